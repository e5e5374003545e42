/*
 * This fail-fast variant of the analysis operator check stops at the first operator whose result
 * is missing information and returns true. Operators after that one are not visited, and no entry
 * is recorded for them. isErrorTable runs the check directly, so each call walks the operators
 * again. Asking for the list of invalid operators always throws. Exceptions are wrapped in
 * FineGrammarCheckException without the logging that the parent helper does.
 */
package com.solberix.common.grammar.impl.analysis;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.grammar.GrammarCheckResultBean;
import com.solberix.burger.api.bean.configuration.table.grammar.InvalidOperatorBean;
import com.solberix.common.exception.conf.grammar.FineGrammarCheckException;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckContext;
import com.solberix.common.grammar.impl.exception.GrammarCheckException;

import java.util.List;

public class AnalysisOperatorGrammarCheckSimpleHelper extends AnalysisOperatorGrammarCheckHelper {

    public AnalysisOperatorGrammarCheckSimpleHelper(List<OperatorBean> operatorBeans, GrammarPipeCheckContext context) {
        super(operatorBeans, context);
    }

    @Override
    public boolean isErrorTable() throws FineGrammarCheckException {
        // This delegates straight to the fail-fast walk below, so each call repeats the whole
        // check.
        return checkTableIsError();
    }

    @Override
    public List<InvalidOperatorBean> getInvalidOperatorBeans() throws FineGrammarCheckException {
        // This always throws; callers of the simple check can only ask whether the table is in
        // error.
        throw new FineGrammarCheckException("getting invalid operators in simple check is not supported");
    }

    @Override
    protected boolean checkTableIsError() throws FineGrammarCheckException {
        GrammarPipeCheckResult preResult = null;
        GrammarPipeCheckResult accept;
        for (OperatorBean bean : operatorBeans) {
            try {
                AnalysisOperatorGrammarPipeCheckVisitor grammarCheck = new AnalysisOperatorGrammarPipeCheckVisitor(preResult, context);
                accept = bean.accept(grammarCheck);
                GrammarCheckResultBean result = createOperatorBeanParseResult(accept);
                addFieldMissingParseResult(result);
                if (result.isMissInfo()) {
                    logCheckResultBean(result);
                    // This returns before preResult and moveNext are updated, so the base position
                    // stays on the failing operator. For example, with three operators where the
                    // second is missing information, moveNext runs once and the third is never
                    // checked.
                    return true;
                }
            } catch (GrammarCheckException e) {
                // These are wrapped without the error logging that the parent helper does before
                // it rethrows.
                throw new FineGrammarCheckException(e, "analysis table grammar check errors");
            } catch (Exception e) {
                throw new FineGrammarCheckException(e, "analysis table grammar check unexpect errors");
            }
            preResult = accept;
            moveNext();
        }
        // Reached only when every operator passed; an empty operator list also gives false.
        return false;
    }
}
