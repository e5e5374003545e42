/*
 * Contract for a typed parameter value: it reports its ParamType, string and object forms, and
 * emptiness, and dispatches to a ParameterValueVisitor.
 */
package com.solberix.spider.common.api.structure.value;

import com.solberix.spider.common.api.structure.variable.parameter.ParamType;

public interface ParameterValue {

    ParamType getParamType();

    String getStringValue();

    Object getObjectValue();

    boolean isEmpty();

    <T> T accept(ParameterValueVisitor<T> valueVisitor);

}
