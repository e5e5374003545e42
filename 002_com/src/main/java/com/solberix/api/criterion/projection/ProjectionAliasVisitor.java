/*
 * Rebuilds a projection tree with fresh aliases. Each visit creates a new projection of the same
 * kind, carries over function, formula, type and other settings, and takes its alias from the
 * supplier. Child projections are rebuilt through recursive before the parent's alias is drawn, so
 * aliases are handed out in post-order. Leaves such as fields and constants draw exactly one alias
 * each.
 */
package com.solberix.api.criterion.projection;

import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.projection.aggregate.AggregateProjection;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.impl.criterion.projection.disaggregate.WindowProjection;
import com.solberix.impl.criterion.projection.extend.DateFunctionProjection;

import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class ProjectionAliasVisitor implements ExtendProjectionVisitor<Projection> {
    /**
     * Source of every alias, called once for each rebuilt node; a counting supplier therefore
     * yields distinct aliases across the tree.
     */
    private Supplier<String> aliasSupplier;


    public ProjectionAliasVisitor(Supplier aliasSupplier) {
        this.aliasSupplier = aliasSupplier;
    }

    @Override
    public Projection visit(AggregateBasicFunctionProjection aggregateBasicFunctionProjection) {
        // Java evaluates arguments left to right, so the child is rebuilt and draws its alias
        // before this node does. With a supplier yielding a1 then a2, a sum over a field ends with
        // the field as a1 and the sum as a2.
        return new AggregateBasicFunctionProjection(aggregateBasicFunctionProjection.getFunction(), recursive(aggregateBasicFunctionProjection.getProjection()), aggregateBasicFunctionProjection.getType(), aliasSupplier.get(), aggregateBasicFunctionProjection.getParaMap());
    }

    @Override
    public Projection visit(AggregateFormulaProjection aggregateFormulaProjection) {
        Map<String, AggregateProjection> paras = aggregateFormulaProjection.getParas();
        // Each parameter is rebuilt under its original key before the formula's own alias is
        // drawn. recursive returns null for a null entry, and Collectors.toMap rejects null values
        // with NullPointerException.
        Map<String, AggregateProjection> tmp = paras.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, entry -> recursive(entry.getValue())));
        return BaseProjections.aggFormula(aggregateFormulaProjection.getFormula(), tmp, aliasSupplier.get(), aggregateFormulaProjection.getType());
    }

    @Override
    public Projection visit(DisaggregateBasicFunctionProjection disaggregateBasicFunctionProjection) {
        return new DisaggregateBasicFunctionProjection(disaggregateBasicFunctionProjection.getFunction(), recursive(disaggregateBasicFunctionProjection.getProjection()), disaggregateBasicFunctionProjection.getType(), aliasSupplier.get());
    }

    @Override
    public Projection visit(DisaggregateFormulaProjection disaggregateFormulaProjection) {
        Map<String, DisaggregateProjection> paras = disaggregateFormulaProjection.getParas();
        // The same key-preserving rebuild for row-level formulas, reassembled through
        // BaseProjections.calculate.
        Map<String, DisaggregateProjection> tmp = paras.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, entry -> recursive(entry.getValue())));
        return BaseProjections.calculate(disaggregateFormulaProjection.getFormula(), tmp, aliasSupplier.get(),disaggregateFormulaProjection.getType());
    }

    @Override
    public Projection visit(FieldProjection fieldProjection) {
        // Leaf node: only name, type and the new alias carry over.
        return BaseProjections.field(fieldProjection.getFieldName(), fieldProjection.getType(), aliasSupplier.get());
    }

    @Override
    public Projection visit(ConstantProjection constantProjection) {
        // Leaf node: value and type are kept, with a fresh alias.
        return BaseProjections.constant(constantProjection.getValue(), constantProjection.getType(), aliasSupplier.get());
    }

    @Override
    public Projection visit(CaseWhenProjection caseWhenProjection) {
        // Only the wrapped projection is rebuilt; the case-when rules are reused as the getter
        // returns them.
        return BaseProjections.caseWhen(recursive(caseWhenProjection.getProjection()), caseWhenProjection.getCaseWhen(), aliasSupplier.get());
    }

    @Override
    public Projection visit(WindowProjection windowProjection) {
        // Partition, order and frame are copied without being visited, so whatever they contain
        // keeps its previous aliases.
        return new WindowProjection(windowProjection.getFunction(), windowProjection.getPartitionBy(), windowProjection.getOrderBy(), windowProjection.getFrame(), windowProjection.getType(), aliasSupplier.get());
    }

    @Override
    public Projection visit(DateFunctionProjection dateFunctionProjection) {
        return new DateFunctionProjection(dateFunctionProjection.getFunction(), recursive(recursive(dateFunctionProjection.getProjection())), dateFunctionProjection.getType(), aliasSupplier.get());
    }

    /**
     * Null-tolerant entry point: null comes back as null. Otherwise dispatch uses the extended
     * accept overload, since this class is an ExtendProjectionVisitor. The unchecked cast relies
     * on each visit returning a projection of the kind it was given.
     */
    public <T extends Projection> T recursive(T projection) {
        if (projection == null) {
            return null;
        }
        return (T) projection.accept(this);
    }

}
