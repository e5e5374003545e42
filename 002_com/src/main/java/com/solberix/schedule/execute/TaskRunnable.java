/*
 * Lifecycle hooks for a task: prepare, execute, success or fail, after, and cancel.
 */
package com.solberix.schedule.execute;

public interface TaskRunnable {

    void prepare();

    void execute() throws Exception;

    void fail(Throwable e);

    void success();

    void after();

    void cancel();
}
