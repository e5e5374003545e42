/*
 * Turns a formula string into either the field ids it references or the function descriptions
 * found by parsing it. Both paths start from a DirectFormulaExtractHelper built on the formula.
 * The rapid-formula path also hands the helper's name-map keys and a table-calculation visitor to
 * the subclass. The subclass supplies the ExpressionParser that SimpleFormulaParser then drives.
 */
package com.solberix.common.impl.cell;

import com.solberix.common.api.cell.BurgerFormulaCell;
import com.solberix.common.api.vo.formula.FormulaFunctionVO;
import com.solberix.common.api.vo.formula.TableCalFunctionParseResultVO;
import com.solberix.common.impl.cell.formula.DirectFormulaExtractHelper;
import com.solberix.common.impl.cell.formula.SimpleFormulaParser;
import com.solberix.common.impl.cell.formula.TableCalculateFunctionParseVisitor;
import com.solberix.expression.api.parse.ExpressionParser;
import com.solberix.expression.impl.exception.ExpressionParseException;
import com.solberix.utils.StringUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class AbstractBurgerFormulaCell implements BurgerFormulaCell {

    @Override
    public List<String> getFieldIdsFromFormula(String formula) {
        // An empty formula yields an immutable empty list, so callers must not add to the result.
        if (StringUtils.isEmpty(formula)) {
            return Collections.emptyList();
        }
        DirectFormulaExtractHelper directFormulaExtractHelper = new DirectFormulaExtractHelper(formula);
        Map<String, String> nameMap = directFormulaExtractHelper.getNameMap();
        // Only the map's values are returned, copied into a new list; the keys are what
        // parseRapidFormula passes on as parameter names.
        return new ArrayList<>(nameMap.values());
    }

    @Override
    public List<FormulaFunctionVO> parseRapidFormula(String formula) {
        if (StringUtils.isEmpty(formula)) {
            return Collections.emptyList();
        }
        DirectFormulaExtractHelper helper = new DirectFormulaExtractHelper(formula);
        TableCalculateFunctionParseVisitor visitor = new TableCalculateFunctionParseVisitor();
        List<String> paras = new ArrayList<>(helper.getNameMap().keySet());
        ExpressionParser expressionParser = getExpressionParser(helper, visitor, paras);
        SimpleFormulaParser<Object, TableCalFunctionParseResultVO> parser = new SimpleFormulaParser<>(expressionParser, visitor);
        try {
            TableCalFunctionParseResultVO result = parser.parse();
            return result.getFormulaFunctionVOs();
        } catch (ExpressionParseException e) {
            FineLoggerFactory.getLogger().error("parse rapid formula error", e);
            return Collections.emptyList();
        }
    }

    /**
     * get expression parser
     * @param helper formula extract helper
     * @param visitor visitor
     * @param paras paras
     *
     * @return expression parser
     */
    protected abstract ExpressionParser getExpressionParser(DirectFormulaExtractHelper helper, TableCalculateFunctionParseVisitor visitor, List<String> paras);

}
