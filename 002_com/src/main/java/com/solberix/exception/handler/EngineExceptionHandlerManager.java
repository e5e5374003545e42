/*
 * Keeps one enum-backed list of registered exception handlers and turns any Throwable into a
 * RuntimeException. handle asks each handler, in registration order, whether it matches, and the
 * first match does the conversion. With no match, a RuntimeException passes through unchanged and
 * any other Throwable is wrapped. A handler only takes effect once registered, and clear removes
 * every handler.
 */
package com.solberix.exception.handler;

import java.util.ArrayList;
import java.util.List;

/**
 * EngineExceptionHandler的管理器，其中分配了处理引擎异常的处理类，方便处理不同异常使用不同的处理方式
 *
 */
public enum EngineExceptionHandlerManager {
    //单例
    INSTANCE;

    /**
     * Order matters: the earliest registered handler that matches wins, and the same handler can
     * be added more than once.
     */
    private List<EngineExceptionHandler> exceptionHandlers = new ArrayList<EngineExceptionHandler>();

    /**
     * 注册一个引擎异常处理类进引擎异常处理器管理器
     *
     * @param exceptionHandler 需要注册的引擎异常处理类
     */
    public void register(EngineExceptionHandler exceptionHandler) {
        this.exceptionHandlers.add(exceptionHandler);
    }

    /**
     * 处理异常
     *
     * @param throwable 需处理的异常
     * @return 处理后的RuntimeException class
     */
    public RuntimeException handle(Throwable throwable) {
        EngineExceptionHandler exceptionHandler = findHandler(throwable);
        if (exceptionHandler != null) {
            //找到了相应的异常处理器做处理
            return exceptionHandler.handle(throwable);
        }
        // Fallback when no handler matched: an unchecked exception is returned as is, so its type
        // and stack survive.
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        // Checked exceptions and Errors are wrapped, with the original kept as the cause.
        return new RuntimeException(throwable);
    }

    public void clear() {
        this.exceptionHandlers.clear();
    }

    /**
     * 寻找能处理该异常的异常处理类
     *
     * @param throwable 被抛出的异常
     * @return 能够处理该异常的异常处理类
     */
    private EngineExceptionHandler findHandler(Throwable throwable) {
        for (EngineExceptionHandler exceptionHandler : this.exceptionHandlers) {
            if (exceptionHandler.match(throwable)) {
                return exceptionHandler;
            }
        }
        return null;
    }
}
