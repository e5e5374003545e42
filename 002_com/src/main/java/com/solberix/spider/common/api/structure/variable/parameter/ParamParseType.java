/*
 * Parse modes for a parameter, each tied to an integer code that create maps back to a constant.
 */
package com.solberix.spider.common.api.structure.variable.parameter;

public enum ParamParseType {
	DEFAULT(0),
	HANA_SINGLE(1),
	HANA_MULTI(2);

	int value;

	ParamParseType(int value) {
		this.value = value;
	}

	/**
	 * Unknown codes, for example 5 or -1, fall back to DEFAULT.
	 */
	public static ParamParseType create(int value) {
		switch (value) {
			case 0:
				return DEFAULT;
			case 1:
				return HANA_SINGLE;
			case 2:
				return HANA_MULTI;
			default:
				return DEFAULT;
		}
	}

	public int getValue() {
		return value;
	}
}
