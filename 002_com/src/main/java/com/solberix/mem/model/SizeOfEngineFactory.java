/*
 * Builds the engine SizeOfEstimator uses, returning a new FlashSizeOf on each call.
 */
package com.solberix.mem.model;

public class SizeOfEngineFactory {

    public static final String ENGINE_KEY = "com.solberix.sizeofengine.class";

    public static SizeOfEngine buildSizeOfEngine() {
        return new FlashSizeOf();
    }

}
