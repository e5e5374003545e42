/*
 * Checks formulas and reports their result type and whether they aggregate. validateExpression
 * extracts the field references with DirectFormulaExtractHelper and checks that each is in the
 * given fields. It then parses the formula and evaluates it with one sample value per field type,
 * and typeOf maps the value to a Type. getExpressionParser builds the parser the base class uses,
 * passing the visitor on to it.
 */
package com.solberix.common.impl.cell.conf;

import com.fr.log.FineLoggerFactory;
import com.solberix.common.api.vo.formula.FormulaExpressionVO;
import com.solberix.common.api.vo.formula.FormulaFieldVO;
import com.solberix.common.api.vo.formula.FormulaValidationDTO;
import com.solberix.common.impl.cell.AbstractBurgerFormulaCell;
import com.solberix.common.impl.cell.formula.DirectFormulaExtractHelper;
import com.solberix.common.impl.cell.formula.TableCalculateFunctionParseVisitor;
import com.solberix.constant.Type;
import com.solberix.expression.api.Expressions;
import com.solberix.expression.api.calculate.ExpressionCalculator;
import com.solberix.expression.api.calculate.result.ResultTypes;
import com.solberix.expression.api.parse.ExpressionParser;
import com.solberix.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The formula cell: formulas are parsed by the engine's expression parser, whose tree is handed to
 * the visitor. A formula is valid when it parses, refers only to the given fields and computes a
 * value from sample values of the fields' types; its type is the type of that value.
 */
public class ConfBurgerFormulaCell extends AbstractBurgerFormulaCell {
    /**
     * Field type codes as returned by FormulaFieldVO.getType; sampleValue matches on them, and any
     * other code is treated like STRING_TYPE.
     */
    private static final int STRING_TYPE = 16;
    private static final int NUMBER_TYPE = 32;
    private static final int DATE_TYPE = 48;
    /**
     * Message keys for invalid results: one for a formula that fails to parse or evaluate, one for
     * a reference to a field not in the fields map.
     */
    private static final String INVALID_FORMULA = "BI-Formula_Invalid";
    private static final String ABSENT_FIELD = "BI-Formula_Field_Absent";

    @Override
    protected ExpressionParser getExpressionParser(DirectFormulaExtractHelper helper, TableCalculateFunctionParseVisitor visitor, List<String> paras) {
        return Expressions.parser(helper.getFormula(), paras, visitor);
    }

    @Override
    public FormulaValidationDTO validateExpression(FormulaExpressionVO expressionVO) {
        if (expressionVO == null || StringUtils.isEmpty(expressionVO.getFormula())) {
            return FormulaValidationDTO.createInvalid();
        }
        Map<String, FormulaFieldVO> fields = expressionVO.getFieldsMap();
        DirectFormulaExtractHelper helper = new DirectFormulaExtractHelper(expressionVO.getFormula());
        Map<String, String> nameMap = helper.getNameMap();
        boolean aggregate = false;
        // nameMap maps the formula's variable names to field ids. The first missing field, or any
        // reference at all when the fields map is null, returns ABSENT_FIELD at once. The formula
        // counts as aggregate when any referenced field is.
        for (String fieldId : nameMap.values()) {
            FormulaFieldVO field = fields == null ? null : fields.get(fieldId);
            if (field == null) {
                return FormulaValidationDTO.createFormulaValidationDTO(ABSENT_FIELD, false, Type.String, false);
            }
            aggregate |= field.isAggregate();
        }
        try {
            // Parsing with the variable names first rejects syntax errors and unknown names before
            // anything is evaluated.
            Expressions.parser(helper.getFormula(), new ArrayList<>(nameMap.keySet())).parse();
            ExpressionCalculator calculator = Expressions.calculator(helper.getFormula());
            for (Map.Entry<String, String> name : nameMap.entrySet()) {
                // fields.get cannot return null here, since the loop above returned for any
                // missing id.
                calculator.addVariable(name.getKey(), sampleValue(fields.get(name.getValue()).getType()));
            }
            // The value's runtime type decides the result type: a formula that returns a
            // NUMBER_TYPE field unchanged evaluates to 1D, a Number, hence Type.Double.
            Object value = calculator.eval(ResultTypes.object());
            return FormulaValidationDTO.createFormulaValidationDTO("", true, typeOf(value), aggregate);
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().debug("formula {} is invalid: {}", expressionVO.getFormula(), e.getMessage());
            return FormulaValidationDTO.createFormulaValidationDTO(INVALID_FORMULA, false, Type.String, aggregate);
        }
    }

    private static Object sampleValue(int fieldType) {
        switch (fieldType) {
            case NUMBER_TYPE:
                return 1D;
            case DATE_TYPE:
                return new Date();
            case STRING_TYPE:
            default:
                return "a";
        }
    }

    private static Type typeOf(Object value) {
        if (value instanceof Number) {
            return Type.Double;
        }
        if (value instanceof Date) {
            return Type.Date;
        }
        if (value instanceof Boolean) {
            return Type.Bool;
        }
        return Type.String;
    }
}
