/*
 * Converts a Number with intValue, dropping any fraction, so 2.9 becomes 2 before the base class
 * comparison.
 */
package com.solberix.impl.procedure.filter.utils.translator;

public class IntegerFilterValueTranslator extends NumberFilterValueTranslator<Integer> {

    public IntegerFilterValueTranslator() {
        super();
    }

    @Override
    public Integer translateNumber(Number value) {
        return value.intValue();
    }


}
