/*
 * Collects calls to table calculation functions from a parsed formula tree. Each function node is
 * checked against TableCalAggFunction; a match becomes a FormulaFunctionVO holding the upper-cased
 * name and the values of its direct arguments, while any other function is searched through its
 * children. Matches collect in one list in depth-first, left-to-right order, and getResult wraps
 * that list.
 */
package com.solberix.common.impl.cell.formula;

import com.solberix.base.impl.function.TableCalAggFunction;
import com.solberix.common.api.vo.formula.FormulaFunctionVO;
import com.solberix.common.api.vo.formula.TableCalFunctionParseResultVO;
import com.solberix.expression.impl.parse.node.ConstantNode;
import com.solberix.expression.impl.parse.node.FunctionNode;
import com.solberix.expression.impl.parse.visit.AbstractFormulaParserVisitor;
import com.solberix.expression.impl.parse.visit.FormulaParserVisitor;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * FineFormula字符串函数解析
 */
public class TableCalculateFunctionParseVisitor extends AbstractFormulaParserVisitor<Object, TableCalFunctionParseResultVO> {

    /**
     * Shared by every visit and never cleared, so a second parse with the same instance would
     * append to the first.
     */
    private List<FormulaFunctionVO> formulaFunctionVOList = new ArrayList<>();

    /**
     * Used only for the arguments of a matched function, where a ConstantNode yields its raw
     * constant.
     */
    private FormulaParserVisitor<Object> constantNodeVisitor = getConstantNodeVisitor();

    @Override
    public Object visit(FunctionNode node) {
        // The children of a matched function are not searched, so a table calculation nested
        // inside another one is not recorded on its own.
        if (isTableCalFunction(node)) {
            addFunctionBean(parseTableCalFunction(node));
        } else {
            for (int i = 0; i < node.getChildrenSize(); i++) {
                node.getChildrenNode(i).accept(this);
            }
        }
        return null;
    }

    private FormulaFunctionVO parseTableCalFunction(FunctionNode node) {
        // Upper-casing means calls written in any letter case produce the same function name.
        String functionName = node.getName().toUpperCase();
        List<Object> params = new ArrayList<>();
        for (int i = 0; i < node.getChildrenSize(); i++) {
            params.add(node.getChildrenNode(i).accept(constantNodeVisitor));
        }
        return FormulaFunctionVO.create(functionName, params);
    }

    private boolean isTableCalFunction(FunctionNode node) {
        return TableCalAggFunction.isTableCalFunction(node.getName());
    }

    private FormulaParserVisitor<Object> getConstantNodeVisitor() {
        return new FormulaParserVisitor<Object>() {
            @Override
            public Object visit(ConstantNode node) {
                return node.getConstant();
            }
        };
    }


    /**
     * Null beans are skipped, so the list holds only functions that were built.
     */
    private void addFunctionBean(FormulaFunctionVO functionVO) {
        if (!NullUtils.isNull(functionVO)) {
            formulaFunctionVOList.add(functionVO);
        }
    }

    @Override
    public TableCalFunctionParseResultVO getResult() {
        return new TableCalFunctionParseResultVO(formulaFunctionVOList);
    }
}
