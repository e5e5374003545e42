/*
 * Narrows any Number to Float with floatValue, which can lose precision.
 */
package com.solberix.impl.procedure.filter.utils.translator;

public class FloatFilterValueTranslator extends NumberFilterValueTranslator<Float> {
    @Override
    public Float translateNumber(Number value) {
        return value.floatValue();
    }
}
