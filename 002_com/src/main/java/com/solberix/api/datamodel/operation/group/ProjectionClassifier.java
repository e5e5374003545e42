/*
 * Splits a projection list into summary columns, for aggregate projections, and group columns, for
 * every other kind, recording each projection's position in the list. The split runs in the
 * constructor through a visitor, and the getters then read the two IntLists. Positions come out
 * ascending because the list is walked from index 0. Callers use the summary positions to pick
 * projections back out of the same list, so the positions stay valid only for the list they were
 * built from.
 */
package com.solberix.api.datamodel.operation.group;

import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.base.list.IntList;
import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.utils.CollectionUtils;

import java.util.List;
import java.util.stream.IntStream;

/**
 * 依据projection进行分类 将聚合类型的projection和其他类型区分
 */
public class ProjectionClassifier {
    /**
     * Positions of non-aggregate projections: fields, constants, case-when, and non-aggregate
     * functions or formulas.
     */
    private final IntList groupCols = new IntList();
    /**
     * Positions of aggregate functions and aggregate formulas.
     */
    private final IntList summaryCols = new IntList();

    public ProjectionClassifier(List<Projection> list) {
        classify(list);
    }

    /**
     * A null or empty list leaves both lists empty, so both getters return empty arrays.
     */
    private void classify(List<Projection> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Each lambda call builds a visitor that captures its own index, so the recorded position
        // is that of the projection being visited. Every visit method adds that index to exactly
        // one of the two lists.
        IntStream.range(0, list.size()).forEach(index -> list.get(index).accept(new ProjectionVisitor<Void>() {
            @Override
            public Void visit(CaseWhenProjection caseWhenProjection) {
                groupCols.add(index);
                return null;
            }

            @Override
            public Void visit(AggregateBasicFunctionProjection aggregateProjection) {
                summaryCols.add(index);
                return null;
            }

            @Override
            public Void visit(AggregateFormulaProjection aggregateFormula) {
                summaryCols.add(index);
                return null;
            }

            @Override
            public Void visit(DisaggregateBasicFunctionProjection disaggregateFunctionProjection) {
                groupCols.add(index);
                return null;
            }

            @Override
            public Void visit(DisaggregateFormulaProjection disaggregateFormula) {
                groupCols.add(index);
                return null;
            }

            @Override
            public Void visit(FieldProjection normalProjection) {
                groupCols.add(index);
                return null;
            }

            @Override
            public Void visit(ConstantProjection constantProjection) {
                groupCols.add(index);
                return null;
            }
        }));
    }

    public int[] getGroupCols() {
        return groupCols.toArray();
    }

    public int[] getSummaryCols() {
        return summaryCols.toArray();
    }
}
