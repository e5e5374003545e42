/*
 * Converts numeric filter values to T, giving null for non-Number input or when the converted
 * double differs from the input's.
 */
package com.solberix.impl.procedure.filter.utils.translator;

import com.solberix.utils.CompareUtils;

abstract public class NumberFilterValueTranslator<T extends Number> implements FilterValueTranslator<T> {

    @Override
    public T translate(Object value) {
        if (value instanceof Number) {
            T result = translateNumber((Number) value);
            //防止数值溢出
            return isPrecisionSpillover((Number) value, result) ? result : null;
        }
        return null;
    }

    private boolean isPrecisionSpillover(Number old, T future) {
        return CompareUtils.isEqual(old.doubleValue(), future.doubleValue());
    }

    abstract public T translateNumber(Number value);
}
