/*
 * A named function together with its argument list, whose element type the caller chooses.
 */
package com.solberix.api.criterion.projection;

import java.util.List;

/**
 * 函数
 *
 */
public interface Function<T> {
    String getFunctionName();

    List<T> getParas();
}
