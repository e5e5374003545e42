/*
 * Maps projections to SummaryOperations in two steps. First, each aggregate kind picks a
 * BasicOperation. Then buildSummaryOperation picks the type-specific builder through
 * TypeSummaryOperationVisitor. Two mappings exist: one for first-pass grouping, keyed on the inner
 * projection's type, and one for post-calculation, keyed on the aggregate's own type, where most
 * aggregates become SUM. Both routes go through parseSummaryOperations, which receives the
 * basic-aggregate mapping as a function.
 */
package com.solberix.api.datamodel.operation.group;

import com.solberix.api.criterion.projection.AggregateFunctionProjectionVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.datamodel.operation.summary.BasicOperation;
import com.solberix.api.datamodel.operation.summary.SummaryOperation;
import com.solberix.api.datamodel.operation.summary.TypeOperation;
import com.solberix.constant.Type;
import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 开放给外部的SummaryOperation的转换类
 */
public enum SummaryOperationFactory {
    /**
     * Single shared instance. The enum declares no fields, so calls do not affect one another
     * through it.
     */
    INSTANCE;

    /**
     * First-pass mapping: each aggregate keeps its matching operation on the inner column's type,
     * except percentile and approximate distinct count.
     */
    public List<SummaryOperation> parseSummaryOperations(final List<Projection> projectionList) {
        return parseSummaryOperations(projectionList, this::parseGroupSummary);
    }

    /**
     * Post-calculation mapping, applied to values that were already summarized once.
     */
    public List<SummaryOperation> parsePostSummaryOperations(final List<Projection> projectionList) {
        return parseSummaryOperations(projectionList, this::parsePostGroupSummary);
    }

    /**
     * The output has one entry per input projection, in the same order. Non-aggregate projections
     * map to null entries rather than being dropped. A null or empty list gives a new empty
     * ArrayList.
     */
    public List<SummaryOperation> parseSummaryOperations(final List<Projection> projectionList,
                                                         Function<AggregateBasicFunctionProjection, SummaryOperation> groupSummaryParseFunction) {
        if (CollectionUtils.isEmpty(projectionList)) {
            return new ArrayList<>();
        }
        return projectionList
                .stream()
                .map(projection -> parseSummaryOperation(projection, groupSummaryParseFunction))
                .collect(Collectors.toList());
    }

    /**
     * Only aggregate projections get an operation. Basic aggregates go through the supplied
     * function, aggregate formulas always become a Double SUM, and every other kind returns null.
     */
    private SummaryOperation parseSummaryOperation(Projection projection, Function<AggregateBasicFunctionProjection, SummaryOperation> groupSummaryParseFunction) {
        return projection.accept(new ProjectionVisitor<SummaryOperation>() {
            @Override
            public SummaryOperation visit(AggregateBasicFunctionProjection aggregateProjection) {
                return groupSummaryParseFunction.apply(aggregateProjection);
            }

            @Override
            public SummaryOperation visit(AggregateFormulaProjection aggregateFormula) {
                return buildSummaryOperation(BasicOperation.SUM, Type.Double);
            }

            @Override
            public SummaryOperation visit(DisaggregateBasicFunctionProjection disaggregateFunctionProjection) {
                return null;
            }

            @Override
            public SummaryOperation visit(DisaggregateFormulaProjection disaggregateFormula) {
                return null;
            }

            @Override
            public SummaryOperation visit(FieldProjection normalProjection) {
                return null;
            }

            @Override
            public SummaryOperation visit(ConstantProjection constantProjection) {
                return null;
            }

            @Override
            public SummaryOperation visit(CaseWhenProjection caseWhenProjection) {
                return null;
            }
        });
    }

    /**
     * Takes the type of the projection being aggregated, not of the aggregate result. For example,
     * a max over a Long column gets the Long max builder.
     */
    private SummaryOperation parseGroupSummary(AggregateBasicFunctionProjection aggregateProjection) {
        final Type subType = aggregateProjection.getProjection().getType();
        return aggregateProjection.acceptAggregate(new AggregateFunctionProjectionVisitor<SummaryOperation>() {
            @Override
            public SummaryOperation visitSum() {
                return buildSummaryOperation(BasicOperation.SUM, subType);
            }

            @Override
            public SummaryOperation visitMax() {
                return buildSummaryOperation(BasicOperation.MAX, subType);
            }

            @Override
            public SummaryOperation visitMin() {
                return buildSummaryOperation(BasicOperation.MIN, subType);
            }

            @Override
            public SummaryOperation visitCount() {
                return buildSummaryOperation(BasicOperation.COUNT, subType);
            }

            @Override
            public SummaryOperation visitDistinctCount() {
                return buildSummaryOperation(BasicOperation.DISTINCT_COUNT, subType);
            }

            @Override
            public SummaryOperation visitStandardDeviation() {
                return buildSummaryOperation(BasicOperation.STANDARD_DEVIATION, subType);
            }

            @Override
            public SummaryOperation visitMedian() {
                return buildSummaryOperation(BasicOperation.MEDIAN, subType);
            }

            @Override
            public SummaryOperation visitSumSquare() {
                return buildSummaryOperation(BasicOperation.SUM_SQUARE, subType);
            }

            @Override
            public SummaryOperation visitVariance() {
                return buildSummaryOperation(BasicOperation.VARIANCE, subType);
            }

            @Override
            public SummaryOperation visitAvg() {
                return buildSummaryOperation(BasicOperation.AVG, subType);
            }

            @Override
            public SummaryOperation visitStringAppend() {
                return buildSummaryOperation(BasicOperation.STRING_APPEND, subType);
            }

            // The seed is not used. Percentile and the approximate distinct count below both map
            // to SUM in this mapping.
            @Override
            public SummaryOperation visitPercentile(double seed) {
                return buildSummaryOperation(BasicOperation.SUM, subType);
            }

            @Override
            public SummaryOperation visitApproximateDistinctCount() {
                return buildSummaryOperation(BasicOperation.SUM, subType);
            }
        });
    }

    /**
     * 获取后计算的汇总方式SummaryOperation
     * <p>
     * 除最大值、最小值和字符串拼接外,其余汇总方式均按求和处理
     */
    private SummaryOperation parsePostGroupSummary(AggregateBasicFunctionProjection aggregateFunctionProjection) {
        // Unlike parseGroupSummary, the type comes from the aggregate projection itself rather
        // than from its inner projection, because the values combined here are aggregate results.
        final Type type = aggregateFunctionProjection.getType();
        return aggregateFunctionProjection.acceptAggregate(new AggregateFunctionProjectionVisitor<SummaryOperation>() {
            @Override
            public SummaryOperation visitSum() {
                return buildSummaryOperation(BasicOperation.SUM, type);
            }

            @Override
            public SummaryOperation visitMax() {
                return buildSummaryOperation(BasicOperation.MAX, type);
            }

            @Override
            public SummaryOperation visitMin() {
                return buildSummaryOperation(BasicOperation.MIN, type);
            }

            // Per-group counts combine by adding: counts 3 and 5 become 8.
            @Override
            public SummaryOperation visitCount() {
                return buildSummaryOperation(BasicOperation.SUM, type);
            }

            @Override
            public SummaryOperation visitDistinctCount() {
                return buildSummaryOperation(BasicOperation.SUM, type);
            }

            // From here through visitAvg the operation is SUM whatever the aggregate kind, so for
            // example two group averages of 2 and 4 combine to 6.
            @Override
            public SummaryOperation visitStandardDeviation() {
                return buildSummaryOperation(BasicOperation.SUM, type);
            }

            @Override
            public SummaryOperation visitMedian() {
                return buildSummaryOperation(BasicOperation.SUM, type);
            }

            @Override
            public SummaryOperation visitSumSquare() {
                return buildSummaryOperation(BasicOperation.SUM, type);
            }

            @Override
            public SummaryOperation visitVariance() {
                return buildSummaryOperation(BasicOperation.SUM, type);
            }

            @Override
            public SummaryOperation visitAvg() {
                return buildSummaryOperation(BasicOperation.SUM, type);
            }

            @Override
            public SummaryOperation visitStringAppend() {
                // String append keeps its own operation, as do max and min. These three combine
                // partial results the same way they combine raw values.
                return buildSummaryOperation(BasicOperation.STRING_APPEND, type);
            }

            @Override
            public SummaryOperation visitPercentile(double seed) {
                return buildSummaryOperation(BasicOperation.SUM, type);
            }

            @Override
            public SummaryOperation visitApproximateDistinctCount() {
                return buildSummaryOperation(BasicOperation.SUM, type);
            }
        });
    }

    /**
     * Dispatches on the type, so TypeSummaryOperationVisitor can pick the builder matching that
     * type for the chosen operation.
     */
    private SummaryOperation buildSummaryOperation(TypeOperation operation, Type type) {
        return type.accept(new TypeSummaryOperationVisitor(operation));
    }
}
