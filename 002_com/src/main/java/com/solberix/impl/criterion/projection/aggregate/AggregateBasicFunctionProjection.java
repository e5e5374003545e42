/*
 * Describes one aggregate column: a basic aggregate function applied to a single non-aggregated
 * projection, with a result type, an optional alias, an optional condition and extra parameters.
 * It implements both the aggregate-projection interface and the window aggregate-function
 * interface, so ProjectionVisitor, ExtendProjectionVisitor and WindowFunctionVisitor can all
 * dispatch on the same object, and each receives the object itself. acceptAggregate adds a second
 * dispatch on the function constant and calls one visitor method per function, so a visitor learns
 * which aggregate to emit without reading the enum. Only the constructors set the fields; no
 * setters exist.
 */
package com.solberix.impl.criterion.projection.aggregate;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.projection.AggregateFunctionProjectionVisitor;
import com.solberix.api.criterion.projection.ExtendProjectionVisitor;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.projection.aggregate.AggregateFunctionProjection;
import com.solberix.api.criterion.projection.aggregate.BasicAggregateFunction;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.projection.window.function.WindowFunctionVisitor;
import com.solberix.impl.criterion.projection.window.function.aggregate.AggregateFunction;
import com.solberix.utils.CastUtils;
import com.fr.stable.AssistUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 主要负责一些常见聚合函数
 **/
public class AggregateBasicFunctionProjection implements AggregateFunctionProjection, AggregateFunction {
    /**
     * May be null, as the subclass that aggregates a bare column passes null; getName checks for
     * that case before building a derived name.
     */
    private BasicAggregateFunction function;
    private DisaggregateProjection projection;
    private Type type;
    private String alias;
    /**
     * Left null by the constructors that take no condition; it still takes part in equals,
     * hashCode and toString.
     */
    private Condition condition;
    /**
     * Starts as the shared immutable empty map, so constructors that take no parameter map leave a
     * non-null map. The two constructors that take one store the caller's map as given, so a null
     * argument leaves this field null.
     */
    private Map<String, Object> paraMap = Collections.emptyMap();


    /**
     * No condition, and the empty parameter map.
     */
    public AggregateBasicFunctionProjection(BasicAggregateFunction function, DisaggregateProjection projection, Type type, String alias) {
        this.function = function;
        this.projection = projection;
        this.type = type;
        this.alias = alias;
    }

    public AggregateBasicFunctionProjection(BasicAggregateFunction function, DisaggregateProjection projection, Type type, String alias, Condition condition) {
        this.function = function;
        this.projection = projection;
        this.type = type;
        this.alias = alias;
        this.condition = condition;
    }

    public AggregateBasicFunctionProjection(BasicAggregateFunction function, DisaggregateProjection projection, Type type, String alias, Map<String, Object> paraMap) {
        this.function = function;
        this.projection = projection;
        this.type = type;
        this.alias = alias;
        this.paraMap = paraMap;
    }

    /**
     * Sets every field; each of the other constructors is this one with condition null or paraMap
     * left empty.
     */
    public AggregateBasicFunctionProjection(BasicAggregateFunction function, DisaggregateProjection projection, Type type, String alias, Condition condition, Map<String, Object> paraMap) {
        this.function = function;
        this.projection = projection;
        this.type = type;
        this.alias = alias;
        this.condition = condition;
        this.paraMap = paraMap;
    }

    public Condition getCondition() {
        return condition;
    }

    public DisaggregateProjection getProjection() {
        return projection;
    }

    public BasicAggregateFunction getFunction() {
        return function;
    }

    public Map<String, Object> getParaMap() {
        return paraMap;
    }

    @Override
    public String getFunctionName() {
        return function.getName();
    }

    @Override
    public List<DisaggregateProjection> getParas() {
        // Always a one-element immutable list holding the wrapped projection, because the
        // aggregate here is applied to exactly one argument column.
        return Collections.singletonList(projection);
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public <T> T accept(ProjectionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public <T> T accept(ExtendProjectionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public String getName() {
        // A non-null alias wins over the derived name, even when function is null.
        if (alias != null) {
            return alias;
        }

        // Without an alias the name is derived, e.g. function "sum" over field "amount" gives
        // "sum(amount)"; a null function gives the column name alone.
        if (function == null) {
            return projection.getName();
        }
        return getFunctionName() + "(" + projection.getName() + ")";
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when all six fields match. The same sum over the same column is unequal if
        // the aliases differ or the paraMap contents differ.
        return o instanceof AggregateBasicFunctionProjection
                && AssistUtils.equals(function, ((AggregateBasicFunctionProjection) o).function)
                && AssistUtils.equals(projection, ((AggregateBasicFunctionProjection) o).projection)
                && AssistUtils.equals(type, ((AggregateBasicFunctionProjection) o).type)
                && AssistUtils.equals(alias, ((AggregateBasicFunctionProjection) o).alias)
                && AssistUtils.equals(condition, ((AggregateBasicFunctionProjection) o).condition)
                && AssistUtils.equals(paraMap, ((AggregateBasicFunctionProjection) o).paraMap);

    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, which keeps the two consistent in
        // hash-based collections.
        return AssistUtils.hashCode(function, projection, type, alias, condition, paraMap);
    }

    @Override
    public <T> T acceptAggregate(AggregateFunctionProjectionVisitor<T> visitor) {
        // Maps each function constant to its own visitor callback. Apart from percentile, the
        // callbacks take no arguments, so the visitor must already know which projection it is
        // handling.
        switch (function) {
            case SUM:
                return visitor.visitSum();
            case MAX:
                return visitor.visitMax();
            case AVG:
                return visitor.visitAvg();
            case MIN:
                return visitor.visitMin();
            case COUNT:
                return visitor.visitCount();
            case DISTINCT_COUNT:
                return visitor.visitDistinctCount();
            case STANDARD_DEVIATION:
                return visitor.visitStandardDeviation();
            case MEDIAN:
                return visitor.visitMedian();
            case SUM_SQUARE:
                return visitor.visitSumSquare();
            case VARIANCE:
                return visitor.visitVariance();
            case APPEND:
                return visitor.visitStringAppend();
            case PERCENTILE:
                //百分位数
                return visitor.visitPercentile(CastUtils.toDouble(paraMap.get("percentile")));
            case APPROXIMATE_DISTINCT_COUNT:
                return visitor.visitApproximateDistinctCount();
            // Any constant without a case here yields null rather than an exception.
            default:
                return null;
        }
    }

    /**
     * 打印函数
     */
    @Override
    public String toString() {
        // Builds a JSON-like string. Alias, condition and paraMap are wrapped in quotes, so a null
        // alias prints as a quoted null; function, projection and type are appended without
        // quotes.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"function\":").append(function);
        sb.append(",\"projection\":").append(projection);
        sb.append(",\"type\":").append(type);
        sb.append(",\"alias\":\"").append(alias).append('"');
        sb.append(",\"condition\":\"").append(condition).append('"');
        sb.append(",\"paraMap\":\"").append(AssistUtils.toString(paraMap)).append("\"");
        sb.append('}');
        return sb.toString();
    }

    @Override
    public <T> T accept(WindowFunctionVisitor<T> visitor) {
        // Window-function dispatch also hands over this object, so window code sees the same
        // function, projection and parameters as plain aggregation.
        return visitor.visit(this);
    }
}
