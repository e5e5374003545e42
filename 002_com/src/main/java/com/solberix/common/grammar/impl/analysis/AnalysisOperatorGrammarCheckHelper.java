/*
 * Checks an ordered list of operators one by one. Each operator is visited with a new
 * AnalysisOperatorGrammarPipeCheckVisitor that holds the result of the operator before it, so
 * every check builds on the fields the previous step left behind. For each operator it records one
 * entry through addInvalidOperatorBean: the result itself when it is missing information,
 * otherwise an empty GrammarCheckResultBean. It then calls moveNext on the base class. Any
 * exception is logged and rethrown as FineGrammarCheckException; otherwise the method returns
 * whether any operator was missing information.
 */
package com.solberix.common.grammar.impl.analysis;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.grammar.GrammarCheckResultBean;
import com.solberix.common.exception.conf.grammar.FineGrammarCheckException;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckContext;
import com.solberix.common.grammar.impl.AbstractGrammarCheckHelper;
import com.solberix.common.grammar.impl.exception.GrammarCheckException;
import com.fr.log.FineLoggerFactory;

import java.util.List;

public class AnalysisOperatorGrammarCheckHelper extends AbstractGrammarCheckHelper {
    protected List<OperatorBean> operatorBeans;
    protected GrammarPipeCheckContext context;

    public AnalysisOperatorGrammarCheckHelper(List<OperatorBean> operatorBeans, GrammarPipeCheckContext context) {
        // The base class is sized by the operator count; the loop below calls moveNext once for
        // each operator that finishes its check without throwing.
        super(operatorBeans.size());
        this.operatorBeans = operatorBeans;
        this.context = context;
    }

    @Override
    protected boolean checkTableIsError() throws FineGrammarCheckException {
        // The walk does not stop at the first bad operator, so operators after it are still
        // checked and recorded.
        boolean isErrorTable = false;
        // This is null for the first operator, which has no predecessor; the visitor passes it on
        // to each checker as that checker's input state.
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
                    isErrorTable = true;
                }
            } catch (GrammarCheckException e) {
                FineLoggerFactory.getLogger().error(e, e.getMessage());
                // A known grammar failure and an unexpected one are both wrapped in
                // FineGrammarCheckException, each with its own message, after the same logging.
                throw new FineGrammarCheckException(e, "analysis table grammar check errors");
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e, e.getMessage());
                throw new FineGrammarCheckException(e, "analysis table grammar check unexpect errors");
            }
            // The result is carried forward even when it is missing information, so the next
            // operator is checked against whatever field state this step produced.
            preResult = accept;
            moveNext();
        }
        return isErrorTable;
    }

    /**
     * This is a hook for subclasses; by default the bean is taken from the pipe result unchanged.
     */
    protected GrammarCheckResultBean createOperatorBeanParseResult(GrammarPipeCheckResult accept) {
        return accept.getGrammarCheckResultBean();
    }

    protected void addFieldMissingParseResult(GrammarCheckResultBean parseResult) {
        if (parseResult.isMissInfo()) {
            addInvalidOperatorBean(parseResult);
        } else {
            // A valid operator gets an empty bean, so exactly one entry is added per operator
            // whatever the outcome.
            addInvalidOperatorBean(new GrammarCheckResultBean());
        }
    }
}
