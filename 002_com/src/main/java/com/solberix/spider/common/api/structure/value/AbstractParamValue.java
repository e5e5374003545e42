/*
 * Base for a name and value pair that are both final and fixed at construction; ParamSingleValue
 * adds only accept.
 */
package com.solberix.spider.common.api.structure.value;

import com.fr.stable.AssistUtils;

/**
 * A parameter value of type T under a name.
 */
public abstract class AbstractParamValue<T> implements ParamValue {
    private final String name;
    private final T value;

    public AbstractParamValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same class rather than instanceof, so two different subclasses with
        // equal name and value are still unequal.
        return o != null && o.getClass() == getClass()
                && AssistUtils.equals(name, ((AbstractParamValue<?>) o).name)
                && AssistUtils.equals(value, ((AbstractParamValue<?>) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, value);
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
