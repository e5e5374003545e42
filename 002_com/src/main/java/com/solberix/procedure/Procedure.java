/*
 * Single step that turns criteria of type C into a result of type R.
 */
package com.solberix.procedure;

public interface Procedure<C, R> {

    R process(C criteria);
}
