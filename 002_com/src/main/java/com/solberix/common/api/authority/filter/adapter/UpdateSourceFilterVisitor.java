/*
 * Rebuilds a single-field filter so that it points at a different field source while keeping its
 * operator and operands. The replacement source is fixed once in the constructor. Each visit
 * method reads the operands, if any, of the filter it receives through that filter's getters. It
 * then passes them, with the stored source, to the constructor of the same filter class. The
 * incoming filter is not changed by this code; the caller uses the filter returned from accept
 * instead.
 */
package com.solberix.common.api.authority.filter.adapter;

import com.solberix.common.api.authority.filter.EngineDateAfterFilter;
import com.solberix.common.api.authority.filter.EngineDateBeforeFilter;
import com.solberix.common.api.authority.filter.EngineDateBelongRangeFilter;
import com.solberix.common.api.authority.filter.EngineDateEqualFilter;
import com.solberix.common.api.authority.filter.EngineDateNotBelongRangeFilter;
import com.solberix.common.api.authority.filter.EngineDateNotEqualFilter;
import com.solberix.common.api.authority.filter.EngineFalseFilter;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.api.authority.filter.EngineIsNullFilter;
import com.solberix.common.api.authority.filter.EngineNotNullFilter;
import com.solberix.common.api.authority.filter.EngineNumberBelongRangeFilter;
import com.solberix.common.api.authority.filter.EngineNumberEqualFilter;
import com.solberix.common.api.authority.filter.EngineNumberLargeFilter;
import com.solberix.common.api.authority.filter.EngineNumberNotBelongRangeFilter;
import com.solberix.common.api.authority.filter.EngineNumberNotEqualFilter;
import com.solberix.common.api.authority.filter.EngineNumberSmallFilter;
import com.solberix.common.api.authority.filter.EngineObjectBelongFilter;
import com.solberix.common.api.authority.filter.EngineObjectNotBelongFilter;
import com.solberix.common.api.authority.filter.EngineSingleFilterVisitor;
import com.solberix.common.api.authority.filter.EngineStringBelongFilter;
import com.solberix.common.api.authority.filter.EngineStringContainFilter;
import com.solberix.common.api.authority.filter.EngineStringEndWithFilter;
import com.solberix.common.api.authority.filter.EngineStringIsNullFilter;
import com.solberix.common.api.authority.filter.EngineStringNotBelongFilter;
import com.solberix.common.api.authority.filter.EngineStringNotContainFilter;
import com.solberix.common.api.authority.filter.EngineStringNotEndWithFilter;
import com.solberix.common.api.authority.filter.EngineStringNotNullFilter;
import com.solberix.common.api.authority.filter.EngineStringNotStartWithFilter;
import com.solberix.common.api.authority.filter.EngineStringStartWithFilter;
import com.solberix.common.api.authority.filter.EngineTrueFilter;
import com.solberix.common.api.authority.filter.SingleFieldSource;

/*
 * 根据新的filterSource更新原有filter的filterSource
 */
public class UpdateSourceFilterVisitor implements EngineSingleFilterVisitor<EngineFilter> {
    /**
     * Replacement source given to every filter built here. It is not checked for null, and
     * EngineFilterToConditionVisitor turns a single filter with a null source into no condition at
     * all.
     */
    private SingleFieldSource newFilterSource;

    /**
     * One instance can serve any number of visits, since the source is its only state.
     */
    public UpdateSourceFilterVisitor(SingleFieldSource newFilterSource) {
        this.newFilterSource = newFilterSource;
    }

    /**
     * Filters without operands (false, true, null checks) need only the new source, so nothing but
     * the type of the incoming filter matters.
     */
    @Override
    public EngineFilter visit(EngineFalseFilter engineFilter) {
        return new EngineFalseFilter(newFilterSource);
    }

    @Override
    public EngineFilter visit(EngineTrueFilter engineFilter) {
        return new EngineTrueFilter(newFilterSource);
    }

    @Override
    public EngineFilter visit(EngineIsNullFilter engineFilter) {
        return new EngineIsNullFilter(newFilterSource);
    }

    @Override
    public EngineFilter visit(EngineNotNullFilter engineFilter) {
        return new EngineNotNullFilter(newFilterSource);
    }

    @Override
    public EngineFilter visit(EngineDateBelongRangeFilter engineFilter) {
        return new EngineDateBelongRangeFilter(newFilterSource, engineFilter.getStart(), engineFilter.getEnd());
    }

    @Override
    public EngineFilter visit(EngineDateNotBelongRangeFilter engineFilter) {
        return new EngineDateNotBelongRangeFilter(newFilterSource, engineFilter.getStart(), engineFilter.getEnd());
    }

    @Override
    public EngineFilter visit(EngineDateEqualFilter engineFilter) {
        // Only the datetime operand is copied. The fixed comparison constant used when this filter
        // becomes a condition lives in EngineFilterToConditionVisitor, not in the filter.
        return new EngineDateEqualFilter(newFilterSource, engineFilter.getDatetime());
    }

    @Override
    public EngineFilter visit(EngineDateNotEqualFilter engineFilter) {
        return new EngineDateNotEqualFilter(newFilterSource, engineFilter.getDatetime());
    }

    @Override
    public EngineFilter visit(EngineDateBeforeFilter engineFilter) {
        return new EngineDateBeforeFilter(newFilterSource, engineFilter.getDatetime());
    }

    @Override
    public EngineFilter visit(EngineDateAfterFilter engineFilter) {
        return new EngineDateAfterFilter(newFilterSource, engineFilter.getDatetime());
    }

    @Override
    public EngineFilter visit(EngineNumberBelongRangeFilter engineFilter) {
        // The argument order here is source, min, max, closeMin, closeMax, while
        // ConditionParseUtils takes min, closeMin, max, closeMax. Keep the two orders apart when
        // editing either call. Example: min 0, max 10, closeMin false, closeMax true land in the
        // same positions of the new filter.
        return new EngineNumberBelongRangeFilter(newFilterSource, engineFilter.getMin(), engineFilter.getMax(), engineFilter.isCloseMin(), engineFilter.isCloseMax());
    }

    @Override
    public EngineFilter visit(EngineNumberNotBelongRangeFilter engineFilter) {
        return new EngineNumberNotBelongRangeFilter(newFilterSource, engineFilter.getMin(), engineFilter.getMax(), engineFilter.isCloseMin(), engineFilter.isCloseMax());
    }

    @Override
    public EngineFilter visit(EngineNumberEqualFilter engineFilter) {
        return new EngineNumberEqualFilter(newFilterSource, engineFilter.getValue());
    }

    @Override
    public EngineFilter visit(EngineNumberNotEqualFilter engineFilter) {
        return new EngineNumberNotEqualFilter(newFilterSource, engineFilter.getValue());
    }

    @Override
    public EngineFilter visit(EngineNumberLargeFilter engineFilter) {
        // The value and the isClose flag are both copied, so the comparison keeps the same bound
        // and flag on the new source.
        return new EngineNumberLargeFilter(newFilterSource, engineFilter.getValue(), engineFilter.isClose());
    }

    @Override
    public EngineFilter visit(EngineNumberSmallFilter engineFilter) {
        return new EngineNumberSmallFilter(newFilterSource, engineFilter.getValue(), engineFilter.isClose());
    }

    @Override
    public EngineFilter visit(EngineStringBelongFilter engineFilter) {
        // The value collection and its type are handed over exactly as the getters return them; no
        // copy is made here.
        return new EngineStringBelongFilter(newFilterSource, engineFilter.getValues(), engineFilter.getType());
    }

    @Override
    public EngineFilter visit(EngineStringNotBelongFilter engineFilter) {
        return new EngineStringNotBelongFilter(newFilterSource, engineFilter.getValues(), engineFilter.getType());
    }

    @Override
    public EngineFilter visit(EngineStringContainFilter engineFilter) {
        return new EngineStringContainFilter(newFilterSource, engineFilter.getValue());
    }

    @Override
    public EngineFilter visit(EngineStringNotContainFilter engineFilter) {
        return new EngineStringNotContainFilter(newFilterSource, engineFilter.getValue());
    }

    @Override
    public EngineFilter visit(EngineStringIsNullFilter engineFilter) {
        // String null checks are separate classes from EngineIsNullFilter and EngineNotNullFilter
        // and must be rebuilt as their own type, because the condition visitor maps them to
        // different ConditionParseUtils calls.
        return new EngineStringIsNullFilter(newFilterSource);
    }

    @Override
    public EngineFilter visit(EngineStringNotNullFilter engineFilter) {
        return new EngineStringNotNullFilter(newFilterSource);
    }

    @Override
    public EngineFilter visit(EngineStringEndWithFilter engineFilter) {
        return new EngineStringEndWithFilter(newFilterSource, engineFilter.getValue());
    }

    @Override
    public EngineFilter visit(EngineStringNotEndWithFilter engineFilter) {
        return new EngineStringNotEndWithFilter(newFilterSource, engineFilter.getValue());
    }

    @Override
    public EngineFilter visit(EngineStringStartWithFilter engineFilter) {
        return new EngineStringStartWithFilter(newFilterSource, engineFilter.getValue());
    }

    @Override
    public EngineFilter visit(EngineStringNotStartWithFilter engineFilter) {
        return new EngineStringNotStartWithFilter(newFilterSource, engineFilter.getValue());
    }

    @Override
    public EngineFilter visit(EngineObjectBelongFilter engineFilter) {
        // Object membership copies getValue() and getType(), unlike the string variant, which uses
        // getValues(); match the right getter when adding a kind.
        return new EngineObjectBelongFilter(newFilterSource, engineFilter.getValue(), engineFilter.getType());
    }

    @Override
    public EngineFilter visit(EngineObjectNotBelongFilter engineFilter) {
        return new EngineObjectNotBelongFilter(newFilterSource, engineFilter.getValue(), engineFilter.getType());
    }
}
