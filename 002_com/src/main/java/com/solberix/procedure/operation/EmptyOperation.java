/*
 * Shared singleton Operation that ignores its criteria and downstream result and always returns
 * null. It is raw-typed, so it fits any Operation slot.
 */
package com.solberix.procedure.operation;

public class EmptyOperation implements Operation{
    private static EmptyOperation ourInstance = new EmptyOperation();

    public static EmptyOperation getInstance() {
        return ourInstance;
    }

    EmptyOperation() {
    }

    @Override
    public Object operate(Object criteria, Object r2) {
        return null;
    }
}
