/*
 * Runs a Callable or Runnable under a label and always logs its elapsed milliseconds at info
 * level. When the task throws, the error is logged and then either swallowed, returning a
 * caller-supplied default, or rethrown, depending on catchException. The static record methods
 * build a catching instance and noCatchRecord a rethrowing one. Runnables are adapted to Callables
 * that return null.
 */
package com.solberix.utils;

import com.solberix.exception.EngineException;
import com.fr.log.FineLoggerFactory;

import java.util.concurrent.Callable;

public class TimeRecorder {
    private String act;
    //通过这一项来决定是否捕获异常
    //若在这一项为false且运行异常时，会抛出该运行时异常，或将其他异常包装为EngineException抛出
    //若在这一项为true且运行异常时，会打印异常日志，并返回传入的默认值
    private boolean catchException;

    /**
     * Defaults to catching, which every static record overload relies on.
     */
    private TimeRecorder(String act) {
        this(act, true);
    }

    public TimeRecorder(String act, boolean catchException) {
        this.act = StringUtils.isEmpty(act) ? "" : act;
        this.catchException = catchException;
    }

    private long getTimeInMills() {
        return System.currentTimeMillis();
    }

    private long getTimeDifference(long time){
        return getTimeInMills() - time;
    }

    /**
     * Returns normally only in catching mode, letting call fall through to the default. Otherwise
     * unchecked exceptions propagate unchanged and checked ones are wrapped in EngineException.
     */
    private void handleException(Exception e) {
        if (catchException) {
            return;
        }
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        } else {
            throw new EngineException(e);
        }
    }


    /**
     * The finally block logs the cost even when handleException throws. The error log comes first,
     * so a failure yields an error line and then a timing line.
     */
    public <T> T call(Callable<T> callable, T defaultResult) {
        long record = getTimeInMills();
        try {
            return callable.call();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("run callable \"" + act + "\" failed", e);
            handleException(e);
            return defaultResult;
        }finally {
            FineLoggerFactory.getLogger().info(act + " cost time : "+ getTimeDifference(record)+"ms");

        }
    }

    public static <T> T record(String act, Callable<T> callable) {
        return new TimeRecorder(act).call(callable, null);
    }

    public static <T> T record(String act, Callable<T> callable, T defaultResult) {
        return new TimeRecorder(act).call(callable, defaultResult);
    }

    public static <T> T noCatchRecord(String act, Callable<T> callable) {
        return new TimeRecorder(act, false).call(callable, null);
    }

    public static <T> T record(String act, Runnable runnable) {
        return new TimeRecorder(act).call(callableAgent(runnable), null);
    }

    public static <T> T noCatchRecord(String act, Runnable runnable) {
        return new TimeRecorder(act, false).call(callableAgent(runnable), null);
    }

    /**
     * Adapts a Runnable, so the Runnable overloads always return null to their callers.
     */
    private static <T> Callable<T> callableAgent(final Runnable runnable) {
        return () -> {
            runnable.run();
            return null;
        };
    }
}
