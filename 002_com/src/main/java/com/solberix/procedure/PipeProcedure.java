/*
 * Stage that turns criteria C into C2 for a next procedure and maps that procedure's R2 result to
 * R.
 */
package com.solberix.procedure;

public interface PipeProcedure<C, C2, R2, R> extends Procedure<C, R> {

    C2 nextCriteria(C criteria);

    void setNext(Procedure<? super C2, ? extends R2> next);

}
