/*
 * Grammar compiler for a table configuration that picks one of two check helpers once, in the
 * constructor, and hands both checks to it. If the operator list starts with a ConfSelectBean
 * whose value map is non-empty, the operator-based helper receives the operators and engine
 * fields. Otherwise the free-configuration helper receives the engine and configuration fields.
 * isCompileError and grammarCheck only forward to that helper, so their results depend wholly on
 * which branch init took.
 */
package com.solberix.common.grammar.api;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfSelectBean;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.grammar.InvalidOperatorBean;
import com.solberix.common.exception.conf.grammar.FineGrammarCheckException;
import com.solberix.common.grammar.api.compiler.AbstractGrammarCompiler;
import com.solberix.common.grammar.impl.AbstractGrammarCheckHelper;
import com.solberix.common.grammar.impl.conf.BasicTableGrammarCheckHelper;
import com.solberix.common.grammar.impl.conf.ConfAnalysisOperatorGrammarCheckHelper;
import com.solberix.utils.CollectionUtils;

import java.util.List;

public class BasicTableCompiler extends AbstractGrammarCompiler {
    private List<OperatorBean> operatorBeans;
    private List<FineBusinessField> engineFields;
    private List<FineBusinessField> confFields;
    /**
     * Assigned once in init and never replaced, so every check call goes to the same helper.
     */
    private AbstractGrammarCheckHelper grammarCheckHelper;

    public BasicTableCompiler(List<OperatorBean> operatorBeans, List<FineBusinessField> engineFields, List<FineBusinessField> confFields) {
        this.operatorBeans = operatorBeans;
        this.engineFields = engineFields;
        this.confFields = confFields;
        // init must run after the three fields are set, because it reads them to build the helper.
        init();
    }

    /**
     * is按算子分析->true  is自由配置表 false
     */
    private void init() {
        // For example, a null or empty list, or one whose first element is a ConfSelectBean with
        // an empty value map, falls through to the free-configuration helper.
        if (containValidOperators(this.operatorBeans)){
            //graph
            grammarCheckHelper = new ConfAnalysisOperatorGrammarCheckHelper(this.operatorBeans, this.engineFields);
        }else{
            //free
            grammarCheckHelper = new BasicTableGrammarCheckHelper(this.engineFields, this.confFields);
        }
    }

    @Override
    public boolean isCompileError() throws FineGrammarCheckException {
        // Any grammar-check exception from the helper propagates unchanged.
        return grammarCheckHelper.isErrorTable();
    }

    @Override
    public List<InvalidOperatorBean> grammarCheck() throws FineGrammarCheckException {
        // Returns the helper's invalid-operator list as is, without copying or filtering.
        return grammarCheckHelper.getInvalidOperatorBeans();
    }

    /**
     * 是否包含有效算子
     */
    private boolean containValidOperators(List<OperatorBean> operatorBeans){
        if (CollectionUtils.isNotEmpty(operatorBeans)){
            // Only the first operator decides the branch; later operators are never inspected.
            OperatorBean firstOperatorBean = operatorBeans.get(0);
            if (firstOperatorBean instanceof ConfSelectBean){
                // A leading ConfSelectBean with an empty value map counts as having no valid
                // operators.
                return CollectionUtils.isNotEmptyMap(((ConfSelectBean)firstOperatorBean).getValue());
            }
        }
        return false;
    }
}
