/*
 * A one-argument function type that adds nothing to java.util.function.Function.
 */
package com.solberix.base.lambda;

import java.util.function.Function;

public interface Func1<T1, TR> extends Function<T1, TR> {
}
