/*
 * Visitor with one overload per concrete ParameterValue class: dynamic, static and empty dates,
 * string, and number. Callers handle each case separately.
 */
package com.solberix.spider.common.api.structure.value;

public interface ParameterValueVisitor<T> {

    T visit(DynamicDateParameterValue value);

    T visit(StaticDateParameterValue value);

    T visit(EmptyDateParameterValue value);

    T visit(StringParameterValue value);

    T visit(NumberParameterValue value);
}
