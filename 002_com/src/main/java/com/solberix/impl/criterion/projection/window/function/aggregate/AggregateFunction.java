/*
 * Marker interface extending WindowFunction without adding any methods of its own.
 */
package com.solberix.impl.criterion.projection.window.function.aggregate;

import com.solberix.impl.criterion.projection.window.function.WindowFunction;

public interface AggregateFunction extends WindowFunction {
}
