/*
 * Unchecked execution failure, with a nested subclass that marks failures raised locally.
 */
package com.solberix.exception;

public class DSExecutionException extends RuntimeException {
    public DSExecutionException(String msg) {
        super(msg);
    }

    public DSExecutionException() {
        super();
    }

    public DSExecutionException(Exception e) {
        super(e);
    }

    /**
     * Returns the nested type instead of throwing it, so callers write throw
     * DSExecutionException.local(e). Catch blocks for the outer type still catch it.
     */
    public static DSLocalExecutionException local(Exception e) {
        return new DSLocalExecutionException(e);
    }

    public static class DSLocalExecutionException extends DSExecutionException {
        public DSLocalExecutionException(String msg) {
            super(msg);
        }

        public DSLocalExecutionException() {
            super();
        }

        public DSLocalExecutionException(Exception e) {
            super(e);
        }
    }
}
