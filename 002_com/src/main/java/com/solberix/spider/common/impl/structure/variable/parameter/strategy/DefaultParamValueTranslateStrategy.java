/*
 * Turns a parameter's values into one SQL text fragment. A single value is only quote-escaped,
 * while several values are each quoted, joined with commas and then trimmed at both ends.
 */
package com.solberix.spider.common.impl.structure.variable.parameter.strategy;

import com.solberix.spider.common.api.structure.variable.parameter.ParamParseType;
import com.solberix.spider.common.api.structure.variable.parameter.strategy.ParamValueTranslateStrategy;
import com.solberix.utils.CollectionUtils;

import java.util.List;

public class DefaultParamValueTranslateStrategy implements ParamValueTranslateStrategy {
    @Override
    public String translate(List<Object> values) {
        String finalValue = "";
        // Null or empty input yields the empty string; elements must be non-null, since toString
        // is called on each.
        if (CollectionUtils.isNotEmpty(values)) {
            if (values.size() == 1) {
                finalValue = escapeQuote(values.get(0).toString());
            } else {
                for (int i = 0; i < values.size(); i++) {
                    String str = values.get(i).toString();
                    String showValue = castValueByType(str);
                    finalValue += showValue + ",";
                }
                // For values a and b the loop builds 'a','b', (with the trailing comma); dropping
                // the first character and the last two leaves a','b.
                finalValue = finalValue.substring(1, finalValue.length() - 2);
            }
        }
        return finalValue;
    }

    @Override
    public ParamParseType getType() {
        return ParamParseType.DEFAULT;
    }

    private String castValueByType(String str) {
        return "'" + escapeQuote(str) + "'";
    }

    /**
     * Doubles each single quote, so O'Neil becomes O''Neil.
     */
    private String escapeQuote(String str) {
        return str.replace("'", "''");
    }

}
