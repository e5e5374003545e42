/*
 * Grammar compiler for one analysis table: it builds an operator check helper from the table's
 * operators and answers both queries through it. The helper computes its result once, so
 * grammarCheck and isCompileError share that cached outcome.
 */
package com.solberix.common.grammar.api.compiler;

import com.solberix.burger.api.bean.configuration.table.AnalysisTableBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.grammar.InvalidOperatorBean;
import com.solberix.common.exception.conf.grammar.FineGrammarCheckException;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckContext;
import com.solberix.common.grammar.impl.AbstractGrammarCheckHelper;
import com.solberix.common.grammar.impl.analysis.AnalysisOperatorGrammarCheckHelper;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AnalysisTableCompiler extends AbstractGrammarCompiler {
    private AnalysisTableBean bean;
    private GrammarPipeCheckContext checkContext;

    private AbstractGrammarCheckHelper grammarCheckHelper;

    public AnalysisTableCompiler(AnalysisTableBean bean, GrammarPipeCheckContext checkContext) {
        this.bean = bean;
        this.checkContext = checkContext;
        init();
    }

    /**
     * When isNotEmpty reports no operators, the helper stays null and the table counts as
     * error-free with no invalid operators.
     */
    private void init() {
        List<OperatorBean> operatorBeans = bean.getOperators();
        if (CollectionUtils.isNotEmpty(operatorBeans)){
            grammarCheckHelper = new AnalysisOperatorGrammarCheckHelper(operatorBeans, checkContext);
        }
    }

    @Override
    public List<InvalidOperatorBean> grammarCheck() throws FineGrammarCheckException {
        // A new empty list is returned each call when there is no helper, so callers may modify
        // it.
        if (grammarCheckHelper != null) return grammarCheckHelper.getInvalidOperatorBeans();
        return new ArrayList<>();
    }

    @Override
    public boolean isCompileError() throws FineGrammarCheckException {
        if (grammarCheckHelper != null) return grammarCheckHelper.isErrorTable();
        return false;
    }
}
