/*
 * Converts one raw filter value to type T, possibly returning null.
 */
package com.solberix.impl.procedure.filter.utils.translator;

public interface FilterValueTranslator<T> {

    T translate(Object value);
}
