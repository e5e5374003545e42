/*
 * Size-limit exception that stores the limit it hit for callers. Its code is 62400006, the same
 * value as OutOfBoundsException.MAXSIZE_ROW_LIMIT.
 */
package com.solberix.exception;

public class OutOfMaxSizeException extends RuntimeEngineException {
    private long maxSize;

    public OutOfMaxSizeException(String msg, long maxSize) {
        super(msg);
        this.setErrorCode(62400006);
        this.maxSize = maxSize;
    }

    public OutOfMaxSizeException(Throwable e, long maxSize) {
        super(e);
        this.setErrorCode(62400006);
        this.maxSize = maxSize;
    }

    public long getMaxSize() {
        return maxSize;
    }
}
