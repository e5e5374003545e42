package com.solberix.foundation.api.bean.value.date;

import com.solberix.foundation.api.bean.Bean;
import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Common shape of date values: type 1 static, 2 dynamic, 3 empty; getValue is the wrapped value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public interface DateValueWrapperBean<T> extends Bean {
    int getType();

    T getValue();
}
