/*
 * Answers formula queries with fixed empty results: no expression is parsed or checked. Field-id
 * and function lookups give the shared immutable empty list, and validation gives a fresh result
 * object.
 */
package com.solberix.common.impl.cell.empty;

import com.solberix.common.api.cell.BurgerFormulaCell;
import com.solberix.common.api.vo.formula.FormulaExpressionVO;
import com.solberix.common.api.vo.formula.FormulaFunctionVO;
import com.solberix.common.api.vo.formula.FormulaValidationDTO;

import java.util.Collections;
import java.util.List;

public class EmptyBurgerFormulaCell implements BurgerFormulaCell {
    @Override
    public List<String> getFieldIdsFromFormula(String formulaExpression) {
        return Collections.emptyList();
    }

    @Override
    public List<FormulaFunctionVO> parseRapidFormula(String formulaExpression) {
        return Collections.emptyList();
    }

    /**
     * A new default-constructed result is built on each call, so callers never share one instance.
     */
    @Override
    public FormulaValidationDTO validateExpression(FormulaExpressionVO expression) {
        return new FormulaValidationDTO();
    }


}
