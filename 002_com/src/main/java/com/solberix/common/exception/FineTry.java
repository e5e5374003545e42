/*
 * Holds the outcome of an operation, either a value or the exception that stopped it, and can only
 * be built through the two factories because the constructor is private.
 */
package com.solberix.common.exception;

public class FineTry<T> {


    private boolean success;
    private T        value;
    private Exception exception;


    private FineTry(boolean success, T value, Exception exception) {
        this.success = success;
        this.value = value;
        this.exception = exception;
    }

    public static <T> FineTry<T> success(T value) {
        return new FineTry<>(true, value, null);
    }

    public static <T> FineTry<T> fail(Exception e) {
        return new FineTry<>(false, null, e);
    }

    public boolean isSuccess() {
        return this.success;
    }

    /**
     * Returns null on failure rather than throwing, and success(null) also yields null, so check
     * isSuccess first.
     */
    public T get() {
        return this.value;
    }

    public Exception getException() {
        return this.exception;
    }

}
