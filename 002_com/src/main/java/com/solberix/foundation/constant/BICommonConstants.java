package com.solberix.foundation.constant;

/**
 * Constants shared by the engine's modules.
 */
public class BICommonConstants {

    /**
     * Error codes reported to the web client; each names one failure.
     */
    public static class ErrorCode {
        /**
         * A folder with the same name already exists (next to absent 61310006 and locked 61310007).
         */
        public static final String GROUP_DUPLICATE = "61310008";
    }
}
