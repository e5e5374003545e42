/*
 * Holds a named parameter whose value is a list of objects. accept routes it to the visitor's list
 * overload rather than the single-value one.
 */
package com.solberix.spider.common.api.structure.value;

import java.util.List;

public class ParamMultiValue extends AbstractParamValue<List<Object>> {

    public ParamMultiValue(String name, List<Object> value) {
        super(name, value);
    }

    @Override
    public <T> T accept(ParamValueVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
