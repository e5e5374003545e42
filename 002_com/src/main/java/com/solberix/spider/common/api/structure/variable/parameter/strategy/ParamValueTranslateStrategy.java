/*
 * Turns a list of parameter values into one string, with getType naming the ParamParseType it
 * serves.
 */
package com.solberix.spider.common.api.structure.variable.parameter.strategy;

import com.solberix.spider.common.api.structure.variable.parameter.ParamParseType;

import java.util.List;

public interface ParamValueTranslateStrategy {
	String translate(List<Object> values);

	ParamParseType getType();
}
