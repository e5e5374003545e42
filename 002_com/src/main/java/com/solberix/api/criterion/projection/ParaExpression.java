/*
 * Formula text plus values bound to it by parameter name.
 */
package com.solberix.api.criterion.projection;

import java.util.Map;

/**
 * 参数表达式
 *
 */
public interface ParaExpression<T> extends Expression {
    Map<String, T> getParas();
}
