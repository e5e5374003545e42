/*
 * Wraps an object's memory size in Size, using the object's own KnownSizeEstimation value (flag
 * true) or the engine's measurement (flag false). The engine is built once, when the class loads.
 * A warning is logged when either path takes more than one second.
 */
package com.solberix.mem.model;

import com.fr.log.FineLoggerFactory;
import com.fr.third.guava.base.Preconditions;

public class SizeOfEstimator {
    private static final long WARNING_INTERVAL = 1000l;
    private static SizeOfEngine sizeOfEngine = SizeOfEngineFactory.buildSizeOfEngine();

    public static Size sizeOf(Object o) {
        // Null is rejected with IllegalArgumentException before timing starts.
        Preconditions.checkArgument(o != null);
        Size size;
        long es = System.currentTimeMillis();
        if (o instanceof KnownSizeEstimation) {
            size = new Size(((KnownSizeEstimation) o).estimatedSize(), true);
        } else {
            size = new Size(sizeOfEngine.sizeOf(o), false);
        }
        long interval = System.currentTimeMillis() - es;
        if (interval > WARNING_INTERVAL) {
            FineLoggerFactory.getLogger().warn("overhead of estimation {} object over limit,time:{}", o.getClass(), interval);
        }
        return size;
    }
}
