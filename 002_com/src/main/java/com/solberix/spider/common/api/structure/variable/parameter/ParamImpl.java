/*
 * Param backed by a ParameterValue plus a name and parse type, all set once in the constructor
 * with no setters; type, string, object and emptiness queries delegate to the held value.
 */
package com.solberix.spider.common.api.structure.variable.parameter;

import com.solberix.spider.common.api.structure.value.ParameterValue;
import com.solberix.spider.common.api.structure.value.StringParameterValue;
import com.fr.stable.AssistUtils;

public class ParamImpl implements Param {
	private String name;
	private ParamParseType paramParseType;
	private ParameterValue paramValue;

	/**
	 * Private so instances come only from the create factories.
	 */
	private ParamImpl(String name, ParamParseType paramParseType, ParameterValue paramValue) {
		this.name = name;
		this.paramParseType = paramParseType;
		this.paramValue = paramValue;
	}

	public static ParamImpl create(String name, ParamParseType paramParseType, ParameterValue paramValue) {
		return new ParamImpl(name, paramParseType, paramValue);
	}

	/**
	 * This overload and the String one below default the parse type to ParamParseType.DEFAULT; the
	 * String form wraps the text in a StringParameterValue.
	 */
	public static ParamImpl create(String name, ParameterValue paramValue) {
		return new ParamImpl(name, ParamParseType.DEFAULT, paramValue);
	}

	public static ParamImpl create(String name, String value) {
		return new ParamImpl(name, ParamParseType.DEFAULT, StringParameterValue.create(value));
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public ParamType getType() {
		return paramValue.getParamType();
	}

	@Override
	public ParamParseType getParseType() {
		return paramParseType;
	}

	@Override
	public String getStringValue() {
		return paramValue.getStringValue();
	}

	@Override
	public Object getValue() {
		return paramValue.getObjectValue();
	}

	@Override
	public boolean isEmpty() {
		return paramValue.isEmpty();
	}

	@Override
	public ParameterValue getParameterValue() {
		return paramValue;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ParamImpl &&
				AssistUtils.equals(name, ((ParamImpl) o).name) &&
				AssistUtils.equals(paramParseType, ((ParamImpl) o).paramParseType) &&
				AssistUtils.equals(paramValue, ((ParamImpl) o).paramValue);
	}

	@Override
	public int hashCode() {
		return AssistUtils.hashCode(name, paramParseType, paramValue);
	}
}
