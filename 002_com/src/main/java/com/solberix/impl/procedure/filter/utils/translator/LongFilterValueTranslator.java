/*
 * Converts a Number with longValue, dropping any fraction, for long-typed filters.
 */
package com.solberix.impl.procedure.filter.utils.translator;

public class LongFilterValueTranslator extends NumberFilterValueTranslator<Long> {

    @Override
    public Long translateNumber(Number value) {
        return value.longValue();
    }

}
