/*
 * Widens any Number to Double with doubleValue for filters on double-typed fields.
 */
package com.solberix.impl.procedure.filter.utils.translator;

public class DoubleFilterValueTranslator extends NumberFilterValueTranslator<Double> {
    @Override
    public Double translateNumber(Number value) {
        return value.doubleValue();
    }
}
