package com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fr.third.fasterxml.jackson.annotation.JsonSubTypes;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;
import java.io.Serializable;

/**
 * A custom group, by "type": 1 numbers in equal intervals, 2 numbers in custom ranges, 3 named
 * groups of text values.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
        // Each name must match the number its subclass returns from getType. Jackson reads the
        // existing "type" property to pick the subclass.
        @JsonSubTypes.Type(value = NumberAutoGroupValueBean.class, name = "1"),
        @JsonSubTypes.Type(value = NumberCustomGroupValueBean.class, name = "2"),
        @JsonSubTypes.Type(value = StringCustomGroupValueBean.class, name = "3")
})
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class CustomGroupValueBean implements Serializable {

    // Subclasses have no setter for type. On reading, ignoreUnknown skips the "type" value. On
    // writing, this getter becomes the "type" property.
    public abstract int getType();
}
