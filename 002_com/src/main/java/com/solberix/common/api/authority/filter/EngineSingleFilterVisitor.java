/*
 * Declares one visit overload for each concrete single-field filter class: true and false, null
 * checks, date, number, string and object conditions, 28 in all. Each filter's
 * accept(EngineSingleFilterVisitor) calls visitor.visit(this), and the compiler resolves that call
 * to the overload matching the filter's own class. A new filter class therefore needs a new
 * overload here, and every implementation of this interface then has to supply it.
 */
package com.solberix.common.api.authority.filter;

/**
 * T is whatever each visit returns, such as a translated query fragment or a boolean. All 28
 * overloads must share it, because accept returns it directly to the caller.
 */
public interface EngineSingleFilterVisitor<T> {
    /**
     * false
     *
     * @param filter 过滤条件
     * @return 访问结果
     */
    T visit(EngineFalseFilter filter);

    /**
     * true
     *
     * @param filter 过滤条件
     * @return 访问结果
     */
    T visit(EngineTrueFilter filter);


    /**
     * 判断单字段
     */
    T visit(EngineIsNullFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineNotNullFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineDateBelongRangeFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineDateNotBelongRangeFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineDateEqualFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineDateNotEqualFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineDateBeforeFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineDateAfterFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineNumberBelongRangeFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineNumberNotBelongRangeFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineNumberEqualFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineNumberNotEqualFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineNumberLargeFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineNumberSmallFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineStringBelongFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineStringNotBelongFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineStringContainFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineStringNotContainFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineStringIsNullFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineStringNotNullFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineStringEndWithFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineStringNotEndWithFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineStringStartWithFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineStringNotStartWithFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineObjectBelongFilter filter);

    /**
     * 判断单字段
     */
    T visit(EngineObjectNotBelongFilter filter);
}
