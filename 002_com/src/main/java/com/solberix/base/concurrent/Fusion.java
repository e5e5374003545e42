/*
 * Collects CompletableFutures added in order and then waits on every one of them. It gathers the
 * results, feeds them to a consumer, or only waits. Each wait keeps just the first throwable and
 * rethrows it through EngineExceptionHandlerManager once all futures have been waited on.
 */
package com.solberix.base.concurrent;

import com.solberix.exception.handler.EngineExceptionHandlerManager;
import com.solberix.mem.MemHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public final class Fusion<T> {

    private ArrayList<CompletableFuture<T>> futures = new ArrayList<>();

    public Fusion<T> add(CompletableFuture<T> future) {
        futures.add(future);
        return this;
    }

    /**
     * The result list is registered with the thread's MemHelper so that its growth can be reported
     * after each added result. It is released before returning or throwing.
     */
    public List<T> collect() {
        MemHelper memHelper = MemHelper.getDefault();
        memHelper.registerThread();
        List<T> list = new ArrayList<>();
        memHelper.register(list);
        Throwable record = null;
        for (CompletableFuture<T> f : futures) {
            try {
                list.add(f.get());
                // If deltaReport returns false, the list is released and cleared and an
                // OutOfMemoryError is thrown. That error is caught by the catch below and recorded
                // like any other failure, so the loop still waits on the remaining futures.
                if (!memHelper.deltaReport(list)) {
                    memHelper.release(list);
                    list.clear();
                    throw new OutOfMemoryError("[OOM] " + this.getClass() + " collect oom");
                }
            } catch (Throwable e) {
                // Only the first failure is kept; later ones are dropped.
                record = record == null ? e : record;
            }
        }
        memHelper.release(list);
        if (record != null) {
            throw EngineExceptionHandlerManager.INSTANCE.handle(record);
        }
        return list;
    }


    public void await(Consumer<T> consumer) {
        Throwable record = null;
        for (CompletableFuture<T> f : futures) {
            try {
                // Exceptions thrown by the consumer are recorded the same way as failures of the
                // future itself.
                consumer.accept(f.get());
            } catch (Throwable e) {
                record = record == null ? e : record;
            }
        }
        if (record != null) {
            throw EngineExceptionHandlerManager.INSTANCE.handle(record);
        }
    }

    public void await() {
        Throwable record = null;
        for (CompletableFuture<T> f : futures) {
            try {
                f.get();
            } catch (Throwable e) {
                record = record == null ? e : record;
            }
        }
        if (record != null) {
            throw EngineExceptionHandlerManager.INSTANCE.handle(record);
        }
    }
}
