/*
 * Singleton that maps a column type to a new filter value translator on each call; only Double,
 * Int, Long and Float get number translators.
 */
package com.solberix.impl.procedure.filter.utils.translator;

import com.solberix.constant.Type;

public enum  FilterValueTranslatorFactory {

    INSTANCE;

    public FilterValueTranslator getFilterValueTranslator(Type type) {
        switch (type) {
            case Double:
                return new DoubleFilterValueTranslator();
            case Int:
                return new IntegerFilterValueTranslator();
            case Long:
                return new LongFilterValueTranslator();
            case Float:
                return new FloatFilterValueTranslator();
            // Every other type gets the identity translator.
            default:
                return new EmptyFilterValueTranslator();
        }
    }
}
