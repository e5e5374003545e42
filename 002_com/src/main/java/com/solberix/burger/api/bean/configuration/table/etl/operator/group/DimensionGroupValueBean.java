/*
 * Abstract base for the ways a dimension groups its field: an int value shared by all subclasses,
 * plus a type each subclass fixes. Jackson writes that type as the "type" property and reads it
 * back to choose the subclass. Equality requires the same runtime class and the same value, and
 * the subclasses build on that.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.group;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fr.third.fasterxml.jackson.annotation.JsonSubTypes;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;
import java.io.Serializable;
import java.util.Objects;

/**
 * How a dimension groups its field, by "type": 1 a single grouping or summary code, 2 a date
 * grouping with a sub grouping, 3 a custom group.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
        // EXISTING_PROPERTY makes Jackson take the id from getType when writing, so each
        // registered name must equal the number its class returns.
        @JsonSubTypes.Type(value = DimensionGroupSingleValueBean.class, name = "1"),
        @JsonSubTypes.Type(value = DimensionGroupDoubleValueBean.class, name = "2"),
        @JsonSubTypes.Type(value = DimensionGroupCustomGroupValueBean.class, name = "3")
})
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class DimensionGroupValueBean implements Serializable {

    private int value;

    // Because the annotation sets visible to true, the type is also handed to the bean on reading.
    // With no setter, ignoreUnknown lets that property pass instead of failing.
    public abstract int getType();

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass keeps a single grouping from equalling a double grouping with the same value.
        // The subclasses' casts depend on this check.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DimensionGroupValueBean that = (DimensionGroupValueBean) o;
        return value == that.value;
    }

    @Override
    public int hashCode() {
        // Only value is hashed here. Subclasses combine this result with their own fields.
        return Objects.hash(value);
    }
}
