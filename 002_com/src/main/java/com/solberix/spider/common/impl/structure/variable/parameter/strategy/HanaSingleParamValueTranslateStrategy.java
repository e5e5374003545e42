/*
 * Produces a single-value parameter text from the first list element's toString only. No quoting
 * or escaping is applied, later elements are ignored, and a null or empty list or a null first
 * element gives the empty string.
 */
package com.solberix.spider.common.impl.structure.variable.parameter.strategy;

import com.solberix.spider.common.api.structure.variable.parameter.ParamParseType;
import com.solberix.spider.common.api.structure.variable.parameter.strategy.ParamValueTranslateStrategy;
import com.solberix.utils.CollectionUtils;

import java.util.List;

public class HanaSingleParamValueTranslateStrategy implements ParamValueTranslateStrategy{
    @Override
    public String translate(List<Object> objects) {
        if (CollectionUtils.isNotEmpty(objects)) {
            Object object = objects.get(0);
            if(object != null) {
                return object.toString();
            }
        }
        return "";
    }

    @Override
    public ParamParseType getType() {
        return ParamParseType.HANA_SINGLE;
    }
}
