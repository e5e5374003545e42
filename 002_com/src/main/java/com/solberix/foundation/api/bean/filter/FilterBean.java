package com.solberix.foundation.api.bean.filter;

import com.solberix.foundation.api.bean.Bean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * One filter condition: a combination, a single-field filter, a formula or an empty filter. The
 * concrete class is written with the bean, so lists of filters read back as the same classes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public interface FilterBean extends Bean {

    int getFilterType();

    Object getFilterValue();

    <T> T accept(FilterBeanVisitor<T> visitor);
}
