/*
 * Tests ConfBurgerFormulaCell on formula text without starting the fixture. It extracts the field
 * ids referenced as ${...}, validates expressions against two known fields with their type codes,
 * and finds the table-calculation functions inside a formula.
 */
package com.solberix.common.impl.cell.conf;

import com.solberix.common.api.vo.formula.FormulaExpressionVO;
import com.solberix.common.api.vo.formula.FormulaFieldVO;
import com.solberix.common.api.vo.formula.FormulaFunctionVO;
import com.solberix.common.api.vo.formula.FormulaValidationDTO;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

public class ConfBurgerFormulaCellTest {
    private static final ConfBurgerFormulaCell CELL = new ConfBurgerFormulaCell();

    private static FormulaValidationDTO validate(String formula) {
        LinkedHashMap<String, FormulaFieldVO> fields = new LinkedHashMap<>();
        // Only these two ids are known, so any other reference is invalid. AMOUNT's code 32 is
        // also the type expected for "${ord_AMOUNT} * 2".
        fields.put("ord_AMOUNT", FormulaFieldVO.create(32, false, false));
        fields.put("cus_REGION", FormulaFieldVO.create(16, false, false));
        return CELL.validateExpression(FormulaExpressionVO.create(formula, formula, fields));
    }

    @Test
    public void formulaOverKnownFieldsIsValidAndTyped() {
        // Compared as sets, so order and repeats do not matter. The leading "=" and the function
        // call around a field still let its id be found.
        assertEquals(new HashSet<>(Arrays.asList("ord_AMOUNT", "cus_REGION")), new HashSet<>(CELL.getFieldIdsFromFormula("=${ord_AMOUNT} * 2 + LEN(${cus_REGION})")));
        FormulaValidationDTO valid = validate("${ord_AMOUNT} * 2");
        assertEquals("valid", valid.getValidation());
        assertEquals(32, valid.getType());
    }

    @Test
    public void tableCalculationsOfARapidFormulaAreFound() {
        // Lower-case total and rank are reported upper-cased, in order of appearance. RANK is
        // found even inside ABS, while ABS itself is not listed.
        List<FormulaFunctionVO> functions = CELL.parseRapidFormula("=${ord_AMOUNT} / total(${ord_AMOUNT}, 1) + ABS(rank(${ord_AMOUNT}, \"desc\"))");
        assertEquals(Arrays.asList("TOTAL", "RANK"), functions.stream().map(FormulaFunctionVO::getName).collect(Collectors.toList()));
        // RANK's second parameter comes back as desc without its quotes.
        assertEquals("desc", functions.get(1).getParams().get(1));
    }

    @Test
    public void unknownFieldAndBrokenSyntaxAreInvalid() {
        // ord_PRICE is not among the known fields.
        assertEquals("invalid", validate("${ord_PRICE} * 2").getValidation());
        // The opening parenthesis is never closed.
        assertEquals("invalid", validate("${ord_AMOUNT} * (2").getValidation());
    }
}
