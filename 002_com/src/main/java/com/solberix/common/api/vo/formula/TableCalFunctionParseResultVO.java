/*
 * Wraps a list of FormulaFunctionVO instances as a single result object, with equals and hashCode
 * that depend only on that list.
 */
package com.solberix.common.api.vo.formula;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

import java.util.List;

public class TableCalFunctionParseResultVO implements VO {

    private List<FormulaFunctionVO> formulaFunctionVOs;

    /**
     * The list is stored by reference and there is no setter, so the contents change only if the
     * caller changes the list it passed in.
     */
    public TableCalFunctionParseResultVO(List<FormulaFunctionVO> formulaFunctionVOs) {
        this.formulaFunctionVOs = formulaFunctionVOs;
    }

    public List<FormulaFunctionVO> getFormulaFunctionVOs() {
        return formulaFunctionVOs;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TableCalFunctionParseResultVO
                && AssistUtils.equals(this.formulaFunctionVOs, ((TableCalFunctionParseResultVO) o).formulaFunctionVOs);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(formulaFunctionVOs);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
