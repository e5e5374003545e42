/*
 * Runs a Runnable or Supplier with the session info of the thread that created the wrap, so
 * records built on another thread inherit its user and category.
 */
package com.solberix.api.perform;

import java.util.function.Supplier;

public class PerformWrap<T> implements Runnable, Supplier<T> {

    private Runnable runnable;

    private Supplier<T> supplier;

    private PerformSessionInfo sessionInfo;

    public PerformWrap(Runnable runnable) {
        this.runnable = runnable;
        sessionInfo = PerformRecordBuilder.sessionInfo.get();
    }

    public PerformWrap(Supplier<T> supplier) {
        this.supplier = supplier;
        sessionInfo = PerformRecordBuilder.sessionInfo.get();
    }

    @Override
    public void run() {
        // The slot is removed afterwards, not restored, so running the wrap on its creating thread
        // clears that thread's session info too.
        PerformRecordBuilder.sessionInfo.set(sessionInfo);
        try {
            runnable.run();
        } finally {
            PerformRecordBuilder.sessionInfo.remove();
        }
    }

    @Override
    public T get() {
        PerformRecordBuilder.sessionInfo.set(sessionInfo);
        try {
            return supplier.get();
        } finally {
            PerformRecordBuilder.sessionInfo.remove();
        }
    }


}
