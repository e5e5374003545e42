/*
 * Parameter data types with integer codes; STRING is 1 and NUMBER is 2 despite the declaration
 * order.
 */
package com.solberix.spider.common.api.structure.variable.parameter;

public enum ParamType {
	NUMBER(2),
	STRING(1),
	DATE(3);

	int value;

	ParamType(int value) {
		this.value = value;
	}

	/**
	 * Any code outside 1 to 3, for example 0, resolves to STRING.
	 */
	public static ParamType create(int value) {
		switch (value) {
			case 1:
				return STRING;
			case 2:
				return NUMBER;
			case 3:
				return DATE;
			default:
				return STRING;
		}
	}

	public int getValue() {
		return value;
	}
}
