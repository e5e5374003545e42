/*
 * Marker subtype of Comparator that adds no methods of its own.
 */
package com.solberix.utils.comparator;

import java.util.Comparator;

public interface DirectComparator<T> extends Comparator<T> {
}
