/*
 * A boolean supplier with no arguments; trueFunc always yields true.
 */
package com.solberix.base.lambda;

public interface BoolFunc0 {
    boolean apply();

    static BoolFunc0 trueFunc() {
        return () -> true;
    }
}
