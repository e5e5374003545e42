/*
 * A stage's work: combines its own criteria with the next stage's result to produce its result.
 */
package com.solberix.procedure.operation;

public interface Operation<C, R2, R> {

    R operate(C criteria, R2 r2);
}
