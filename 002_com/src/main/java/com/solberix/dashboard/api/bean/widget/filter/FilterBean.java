package com.solberix.dashboard.api.bean.widget.filter;

import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A filter set on a widget or one of its fields: a combination, a single-field filter, a formula
 * or an empty filter. The concrete class is written with the bean, so filters read back as the
 * same classes.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public interface FilterBean {

    int getFilterType();

    /**
     * Object here; AbstractFilterBean narrows it to its type parameter, e.g. a list of child
     * filters for a combination.
     */
    Object getFilterValue();

    <T> T accept(FilterBeanVisitor<T> visitor);
}
