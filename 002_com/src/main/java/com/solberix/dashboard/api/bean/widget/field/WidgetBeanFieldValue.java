package com.solberix.dashboard.api.bean.widget.field;

import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * How the value of a calculated widget field is obtained, e.g. a formula.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public interface WidgetBeanFieldValue {
}
