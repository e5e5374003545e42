/*
 * Builds Param instances from a raw object and a ParamType, picking the ParameterValue subtype by
 * type and falling back to an empty value of that type when building throws.
 */
package com.solberix.spider.common.api.structure.variable.parameter;

import com.solberix.spider.common.api.structure.value.EmptyDateParameterValue;
import com.solberix.spider.common.api.structure.value.NumberParameterValue;
import com.solberix.spider.common.api.structure.value.ParameterValue;
import com.solberix.spider.common.api.structure.value.StaticDateParameterValue;
import com.solberix.spider.common.api.structure.value.StringParameterValue;

public class ParamHelper {

	/**
	 * NUMBER and STRING are built from value.toString(), so a null value throws here, while DATE
	 * receives the raw object unchanged.
	 */
	public static ParameterValue getDirectParameterValue(ParamType paramType, Object value) {
		switch (paramType) {
			case NUMBER:
				return NumberParameterValue.create(value.toString());
			case STRING:
				return StringParameterValue.create(value.toString());
			case DATE:
				return StaticDateParameterValue.create(value);
			default:
				return null;
		}
	}

	public static Param createDirectParam(String name, ParamType paramType, Object value) {
		try {
			ParameterValue paraValue = getDirectParameterValue(paramType, value);
			return ParamImpl.create(name, paraValue);
		} catch (Exception e) {
			switch (paramType) {
				case NUMBER:
					return ParamImpl.create(name, NumberParameterValue.createEmpty());
				case DATE:
					return ParamImpl.create(name, new EmptyDateParameterValue());
				default:
					return ParamImpl.create(name, StringParameterValue.createEmpty());
			}
		}
	}

	public static Param createDirectParam(String name, String value) {
		return ParamImpl.create(name, StringParameterValue.create(value));
	}
}
