/*
 * Runs a grammar check over a list of operator beans in order. One visitor is built from the
 * inherited field service and the engine fields, and each operator accepts it in turn. Each result
 * goes to addInvalidOperatorBean, then moveNext advances the inherited progress. The table counts
 * as erroneous if any result reports missing info. An exception from any check ends the loop.
 */
package com.solberix.common.grammar.impl.conf;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.grammar.GrammarCheckResultBean;
import com.solberix.common.exception.conf.grammar.FineGrammarCheckException;
import com.solberix.common.grammar.impl.AbstractGrammarCheckHelper;

import java.util.List;

public class ConfAnalysisOperatorGrammarCheckHelper extends AbstractGrammarCheckHelper {
    private List<OperatorBean> operatorBeans;
    private List<FineBusinessField> engineFields;

    public ConfAnalysisOperatorGrammarCheckHelper(List<OperatorBean> operatorBeans, List<FineBusinessField> engineFields) {
        // The operator count is passed to the parent up front as the number of steps, so
        // operatorBeans must not be null.
        super(operatorBeans.size());
        this.operatorBeans = operatorBeans;
        this.engineFields = engineFields;
    }

    @Override
    protected boolean checkTableIsError() throws FineGrammarCheckException {
        boolean isErrorTable = false;
        // One visitor serves every operator, so fields that earlier operators register in
        // fieldService are visible when later operators are checked.
        ConfAnalysisOperatorGrammarCheckVisitor visitor = new ConfAnalysisOperatorGrammarCheckVisitor(fieldService, engineFields);
        for (OperatorBean operator : operatorBeans) {
            try {
                GrammarCheckResultBean checkResult = operator.accept(visitor);
                if (checkResult.isMissInfo()) {
                    isErrorTable = true;
                }
                addInvalidOperatorBean(checkResult);
            } catch (Exception e) {
                throw new FineGrammarCheckException(e, "conf analysis table grammar check errors");
            }
            moveNext();
        }
        return isErrorTable;
    }
}
