/*
 * Converts named raw parameter values into Param objects. For both single values and lists, the
 * strategy collapses the content into one string. The result is wrapped as a StringParameterValue
 * under the original name and the strategy's type.
 */
package com.solberix.spider.common.api.structure.value;

import com.solberix.spider.common.api.structure.variable.parameter.Param;
import com.solberix.spider.common.api.structure.variable.parameter.ParamImpl;
import com.solberix.spider.common.api.structure.variable.parameter.strategy.ParamValueTranslateStrategy;
import com.solberix.utils.ListBuilder;

public class ParamValueTranslateVisitor implements ParamValueVisitor<Param> {
    /**
     * Supplies both the translated text and the ParamType given to each created Param.
     */
    private ParamValueTranslateStrategy strategy;

    public ParamValueTranslateVisitor(ParamValueTranslateStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public Param visit(ParamSingleValue param) {
        // Wraps the single value in a one-element list, so the strategy receives the same list
        // shape as in the multi-value case.
        String value = strategy.translate(new ListBuilder<Object>().add(param.getValue()).build());
        return ParamImpl.create(param.getName(), strategy.getType(), StringParameterValue.create(value));
    }

    @Override
    public Param visit(ParamMultiValue param) {
        // The list is passed to the strategy directly, with no copying or null filtering.
        String value = strategy.translate(param.getValue());
        return ParamImpl.create(param.getName(), strategy.getType(), StringParameterValue.create(value));
    }
}
