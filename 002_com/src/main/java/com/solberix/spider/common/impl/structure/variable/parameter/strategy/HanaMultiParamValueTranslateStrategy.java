/*
 * Builds a comma-separated list of quoted values for a multi-value parameter.
 */
package com.solberix.spider.common.impl.structure.variable.parameter.strategy;

import com.solberix.spider.common.api.structure.variable.parameter.ParamParseType;
import com.solberix.spider.common.api.structure.variable.parameter.strategy.ParamValueTranslateStrategy;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HanaMultiParamValueTranslateStrategy implements ParamValueTranslateStrategy {
    @Override
    public String translate(List<Object> objects) {
        if (CollectionUtils.isNotEmpty(objects)) {
            List<String> list = new ArrayList<String>();
            // Null elements are skipped, so they add no empty entry to the list.
            for (Object object : objects) {
                if (object != null) {
                    CollectionUtils.putIfNotNull(list, parseSingleValue(object));
                }
            }
            // The quote doubling runs after wrapping and joining, so it also doubles the wrapping
            // quotes: a single value a becomes ''a'', and a quote inside a value is doubled with
            // them.
            return dealWithEscapeCharacter(StringUtils.join(",", list.toArray(new String[list.size()])));
        }
        // Null or empty input yields the empty string.
        return "";
    }

    private String parseSingleValue(Object object) {
        return '\'' + object.toString() + '\'';
    }

    private String dealWithEscapeCharacter(String query) {
        return query.replace("'", "''");
    }

    @Override
    public ParamParseType getType() {
        return ParamParseType.HANA_MULTI;
    }

}
