/*
 * Core double-dispatch contract over the seven basic projection kinds: aggregate function,
 * aggregate formula, row-level function, row-level formula, plain field, constant and case-when.
 * An implementor supplies one result per kind. AggregateProjectionVisitor makes the row-level
 * kinds throw by default, and ExtendProjectionVisitor adds window and date-function kinds on top.
 */
package com.solberix.api.criterion.projection;

import com.solberix.impl.criterion.projection.ConstantProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.aggregate.AggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.CaseWhenProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateBasicFunctionProjection;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;

public interface ProjectionVisitor<T> {
    //集合聚合函数
    T visit(AggregateBasicFunctionProjection aggregateBasicFunctionProjection);

    //集合聚合公式
    T visit(AggregateFormulaProjection aggregateFormulaProjection);

    //非聚合函数
    T visit(DisaggregateBasicFunctionProjection disaggregateBasicFunctionProjection);

    //非聚合公式
    T visit(DisaggregateFormulaProjection disaggregateFormulaProjection);

    //字段
    T visit(FieldProjection fieldProjection);

    //常量
    T visit(ConstantProjection constantProjection);

    //caseWhen
    T visit(CaseWhenProjection caseWhenProjection);

}
