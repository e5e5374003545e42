/*
 * Tag values stored under valueType, shared by the parser and the visitor so written tags parse
 * back.
 */
package com.solberix.spider.conf.internalimp.config.parameter;

class ParameterTypeKey {
    static final String STRING = "string";
    static final String NUMBER = "number";
    static final String DYNAMIC_DATE = "dynamicDate";
    static final String STATIC_DATE = "staticDate";
    static final String EMPTY_DATE = "emptyDate";
}
