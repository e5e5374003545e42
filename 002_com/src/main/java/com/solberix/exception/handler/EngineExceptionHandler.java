package com.solberix.exception.handler;

/**
 * 每个继承RuntimeSpiderException的引擎异常处理器类都可以覆盖本接口，并在引擎启动的时候将该类注册进EngineExceptionHandlerManager单例中
 *
 */
public interface EngineExceptionHandler {
    /**
     * 该异常类型是否是该类所支持的类型
     *
     * @param e 抛出的异常
     * @return true代表支持的类型，外层使用就可以使用处理类来处理
     */
    boolean match(Throwable e);

    /**
     * 处理异常类型
     *
     * @param e 抛出的异常
     * @return 处理结果返回一个RuntimeException
     */
    RuntimeException handle(Throwable e);
}
