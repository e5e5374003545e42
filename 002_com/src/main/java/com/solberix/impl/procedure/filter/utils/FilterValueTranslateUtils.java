/*
 * Converts an array of filter values to the Java type of the field being filtered, using the
 * translator the factory picks for that type; non-numeric types get the very same array back
 * untouched.
 */
package com.solberix.impl.procedure.filter.utils;

import com.solberix.constant.Type;
import com.solberix.impl.procedure.filter.utils.translator.EmptyFilterValueTranslator;
import com.solberix.impl.procedure.filter.utils.translator.FilterValueTranslator;
import com.solberix.impl.procedure.filter.utils.translator.FilterValueTranslatorFactory;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterValueTranslateUtils {
    public static Object[] translate(Object[] values, Type type) {
        FilterValueTranslator translator = FilterValueTranslatorFactory.INSTANCE.getFilterValueTranslator(type);
        return needTranslator(translator) ? translate(values, translator) : values;
    }

    /**
     * Results are collected with CollectionUtils.putIfNotNull rather than list.add, so numbers a
     * translator rejects as null are dropped and the result can be shorter than values.
     */
    private static Object[] translate(Object[] values, FilterValueTranslator translator) {
        List<Object> list = new ArrayList<Object>();
        for (Object obj : values) {
            CollectionUtils.putIfNotNull(list, translator.translate(obj));
        }
        return list.toArray();
    }

    private static boolean needTranslator(FilterValueTranslator translator) {
        return translator != null && !(translator instanceof EmptyFilterValueTranslator);
    }


}
