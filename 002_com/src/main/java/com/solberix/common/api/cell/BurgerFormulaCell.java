/*
 * Declares formula services: listing the field IDs a formula refers to, parsing a quick-formula
 * expression into function entries, and validating an expression.
 */
package com.solberix.common.api.cell;

import com.solberix.common.api.vo.formula.FormulaExpressionVO;
import com.solberix.common.api.vo.formula.FormulaFunctionVO;
import com.solberix.common.api.vo.formula.FormulaValidationDTO;

import java.util.List;

public interface BurgerFormulaCell {


    /*
    解析公式
     */
    List<String> getFieldIdsFromFormula(String formulaContent);

    /*
    解析快速公式
     */
    List<FormulaFunctionVO> parseRapidFormula(String expression);

    /*
    校验公式是否合法
     */
    FormulaValidationDTO validateExpression(FormulaExpressionVO expressionVO);
}
