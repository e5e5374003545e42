/*
 * Read-only contract for a named parameter, exposing its type, parse mode, string and object
 * forms, emptiness and underlying ParameterValue.
 */
package com.solberix.spider.common.api.structure.variable.parameter;

import com.solberix.spider.common.api.structure.value.ParameterValue;

import java.io.Serializable;

public interface Param extends Serializable {
	String getName();

	ParamType getType();

	ParamParseType getParseType();

	String getStringValue();

	Object getValue();

	boolean isEmpty();

	ParameterValue getParameterValue();
}
