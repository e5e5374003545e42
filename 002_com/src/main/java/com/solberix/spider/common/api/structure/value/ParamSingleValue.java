/*
 * Wraps one named value of any type, hands itself to the visitor and returns what the visitor
 * gives back.
 */
package com.solberix.spider.common.api.structure.value;

/**
 * Holds one value under a name.
 */
public class ParamSingleValue extends AbstractParamValue<Object> {

    public ParamSingleValue(String name, Object value) {
        super(name, value);
    }

    @Override
    public <T> T accept(ParamValueVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
