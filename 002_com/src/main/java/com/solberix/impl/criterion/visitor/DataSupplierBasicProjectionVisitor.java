/*
 * Turns a projection tree into DataSupplier objects that read values, resolving references against
 * a fixed projection list. A projection found in the list becomes FieldData carrying its index in
 * that list. A formula becomes FormulaData whose parameters are converted recursively with this
 * same visitor, and a constant not in the list becomes ConstantData. Case-when and aggregate
 * projections, and function projections absent from the list, throw UnsupportedEngineException.
 */
package com.solberix.impl.criterion.visitor;

import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.expression.api.Expressions;
import com.solberix.expression.api.calculate.ExpressionCalculator;
import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.impl.procedure.filter.supplier.ConstantData;
import com.solberix.impl.procedure.filter.supplier.DataSupplier;
import com.solberix.impl.procedure.filter.supplier.FieldData;
import com.solberix.impl.procedure.filter.supplier.FormulaData;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DataSupplierBasicProjectionVisitor implements ProjectionVisitor<DataSupplier> {
    /**
     * Column positions are found with indexOf, which compares projections with equals, so when
     * equal entries repeat the first one's index is used.
     */
    private List<Projection> projectionList;

    public DataSupplierBasicProjectionVisitor(List<Projection> projectionList) {
        this.projectionList = projectionList;
    }

    @Override
    public DataSupplier visit(CaseWhenProjection caseWhenProjection) {
        // Case-when projections are rejected outright, so they must not reach this visitor.
        throw new UnsupportedEngineException("DataSupplierBasicProjectionVisitor don't support case when projection");
    }

    @Override
    public DataSupplier visit(AggregateBasicFunctionProjection aggregateBasicFunctionProjection) {
        throw new UnsupportedEngineException("DataSupplierBasicProjectionVisitor don't support aggregate projection");
    }

    @Override
    public DataSupplier visit(AggregateFormulaProjection aggregateFormulaProjection) {
        throw new UnsupportedEngineException("DataSupplierBasicProjectionVisitor don't support aggregate projection");

    }

    @Override
    public DataSupplier visit(DisaggregateBasicFunctionProjection disaggregateBasicFunctionProjection) {
        //只支持已在projection list中的函数字段
        if (projectionList.contains(disaggregateBasicFunctionProjection)) {
            // The contains check guarantees indexOf finds a match here; for example, a list [a,
            // f(x)] gives f(x) the index 1.
            int index = projectionList.indexOf(disaggregateBasicFunctionProjection);
            return new FieldData(index, disaggregateBasicFunctionProjection.getType());
        }
        throw new UnsupportedEngineException("DataSupplierBasicProjectionVisitor don't support function projection");
    }

    @Override
    public DataSupplier visit(DisaggregateFormulaProjection disaggregateFormulaProjection) {
        ExpressionCalculator expressionCalculator = Expressions.calculator(disaggregateFormulaProjection.getFormula());
        // Each formula parameter is converted by this same visitor, so a nested formula recurses,
        // and an unsupported parameter, such as a function projection not in the list, throws out
        // of the whole conversion.
        Map<String, DataSupplier> dataSupplierMap = disaggregateFormulaProjection.getParas().entrySet().stream().collect(
                Collectors.toMap(Map.Entry::getKey, v -> {
                    DisaggregateProjection disaggregateProjection = v.getValue();
                    return disaggregateProjection.accept(this);
                }));
        return new FormulaData(expressionCalculator, dataSupplierMap, disaggregateFormulaProjection.getType());

    }

    @Override
    public DataSupplier visit(FieldProjection fieldProjection) {
        // There is no membership check here, so the FieldData index is whatever indexOf returns,
        // which is -1 when the field is not in the list.
        int index = projectionList.indexOf(fieldProjection);
        return new FieldData(index, fieldProjection.getType());
    }

    @Override
    public DataSupplier visit(ConstantProjection constantProjection) {
        //不在projection list中的常量就直接new constantdata
        if (projectionList.contains(constantProjection)) {
            // A constant already in the list is read from its column instead of being embedded;
            // for example, a list [c] with c equal to this constant yields FieldData at index 0.
            int index = projectionList.indexOf(constantProjection);
            return new FieldData(index, constantProjection.getType());
        }
        // Otherwise the value is embedded directly and needs no column.
        return new ConstantData(constantProjection.getValue(), constantProjection.getType());
    }
}
