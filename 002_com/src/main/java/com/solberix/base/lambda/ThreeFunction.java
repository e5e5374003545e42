/*
 * A function taking three separately typed arguments and returning one result.
 */
package com.solberix.base.lambda;

public interface ThreeFunction<T1, T2, T3, R> {

    R apply(T1 t1, T2 t2, T3 t3);

}
