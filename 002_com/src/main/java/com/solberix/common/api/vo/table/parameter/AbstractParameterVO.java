package com.solberix.common.api.vo.table.parameter;

import com.fr.stable.AssistUtils;

/**
 * A named parameter of a data source with a value of type T; subclasses give the type code.
 */
public abstract class AbstractParameterVO<T> implements ParameterVO, Cloneable {
    private String name;
    private T value;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        // The type code is compared so parameters with the same name and value but different types
        // differ; two subclasses with the same type code can still be equal.
        return obj instanceof AbstractParameterVO
                && getType() == ((AbstractParameterVO<?>) obj).getType()
                && AssistUtils.equals(name, ((AbstractParameterVO<?>) obj).name)
                && AssistUtils.equals(value, ((AbstractParameterVO<?>) obj).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, value, getType());
    }

    /**
     * A shallow copy: the name and the value are shared.
     */
    @Override
    public ParameterVO clone() {
        try {
            // The class implements Cloneable, so Object.clone cannot throw here.
            return (ParameterVO) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
