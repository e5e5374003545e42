/*
 * A one-argument function whose apply may throw a checked IOException.
 */
package com.solberix.base.lambda;

import java.io.IOException;

public interface IOExceptionFunction<T, R> {

    R apply(T t) throws IOException;

}
