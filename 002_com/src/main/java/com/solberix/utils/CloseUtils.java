/*
 * Closes one Closeable, several, or a collection of them, skipping nulls and logging each failure
 * instead of throwing, so one failed close never stops the rest.
 */
package com.solberix.utils;

import com.solberix.exception.handler.EngineExceptionHandlerManager;
import com.fr.log.FineLoggerFactory;

import java.io.Closeable;
import java.util.Collection;

public class CloseUtils {

    public static void closeSafety(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error("IO close failed.", EngineExceptionHandlerManager.INSTANCE.handle(e));
        }
    }

    public static void closeSafety(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        // Each element goes through the single-value overload, so null entries are skipped and one
        // failure does not end the loop.
        for (Closeable closeable : closeables) {
            closeSafety(closeable);
        }
    }

    public static void closeSafety(Collection<? extends Closeable> closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            closeSafety(closeable);
        }
    }
}
