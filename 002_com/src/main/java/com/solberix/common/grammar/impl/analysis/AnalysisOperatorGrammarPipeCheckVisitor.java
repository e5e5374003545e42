/*
 * Sends each operator type to its own pipe checker and returns that checker's
 * GrammarPipeCheckResult. The helpers build one visitor per operator, so preResult is fixed for
 * the life of an instance and is null when visiting the first operator. Every checker gets the
 * shared check context. The select checker is the only one built without preResult; filter, group,
 * add-column, field-setting, sort, join and union checkers all receive the previous step's result.
 */
package com.solberix.common.grammar.impl.analysis;

import com.solberix.burger.api.bean.configuration.table.etl.operator.AddNewColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FieldSettingBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FilterOperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.GroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.JoinBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SortBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.UnionBean;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckContext;
import com.solberix.common.grammar.impl.AbstractOperatorGrammarCheckVisitor;
import com.solberix.common.grammar.impl.analysis.pipe.AddNewColumnOperatorBeanGrammarChecker;
import com.solberix.common.grammar.impl.analysis.pipe.FieldSettingColumnOperatorBeanGrammarChecker;
import com.solberix.common.grammar.impl.analysis.pipe.FilterColumnOperatorBeanGrammarChecker;
import com.solberix.common.grammar.impl.analysis.pipe.GroupColumnOperatorBeanGrammarChecker;
import com.solberix.common.grammar.impl.analysis.pipe.JoinOperatorBeanGrammarChecker;
import com.solberix.common.grammar.impl.analysis.pipe.SelectOperatorBeanGrammarChecker;
import com.solberix.common.grammar.impl.analysis.pipe.SortColumnOperatorBeanGrammarChecker;
import com.solberix.common.grammar.impl.analysis.pipe.UnionOperatorBeanGrammarChecker;

public class AnalysisOperatorGrammarPipeCheckVisitor extends AbstractOperatorGrammarCheckVisitor<GrammarPipeCheckResult> {
    /**
     * This is the result of the operator checked just before this one, or null for the first
     * operator in the list.
     */
    private GrammarPipeCheckResult preResult;
    /**
     * This is the shared context handed unchanged to every checker this visitor builds.
     */
    private GrammarPipeCheckContext context;

    public AnalysisOperatorGrammarPipeCheckVisitor(GrammarPipeCheckResult preResult, GrammarPipeCheckContext context) {
        this.preResult = preResult;
        this.context = context;
    }

    @Override
    public GrammarPipeCheckResult visit(SelectFieldBean operatorBean) {
        // A select is checked without preResult, so whatever it produces does not come from the
        // previous step's result.
        return new SelectOperatorBeanGrammarChecker(context).check(operatorBean);
    }

    @Override
    public GrammarPipeCheckResult visit(FilterOperatorBean operatorBean) {
        // A new checker is built on each visit; between operators, state passes only through
        // preResult and the shared context.
        return new FilterColumnOperatorBeanGrammarChecker(preResult, context).check(operatorBean);
    }

    @Override
    public GrammarPipeCheckResult visit(GroupBean operatorBean) {
        return new GroupColumnOperatorBeanGrammarChecker(preResult, context).check(operatorBean);
    }

    @Override
    public GrammarPipeCheckResult visit(AddNewColumnBean operatorBean) {
        return new AddNewColumnOperatorBeanGrammarChecker(preResult, context).check(operatorBean);
    }

    @Override
    public GrammarPipeCheckResult visit(FieldSettingBean operatorBean) {
        return new FieldSettingColumnOperatorBeanGrammarChecker(preResult, context).check(operatorBean);
    }

    @Override
    public GrammarPipeCheckResult visit(SortBean operatorBean) {
        return new SortColumnOperatorBeanGrammarChecker(preResult, context).check(operatorBean);
    }

    @Override
    public GrammarPipeCheckResult visit(JoinBean operatorBean) {
        // The join checker gets the previous result like the single-input operators do, and any
        // other input it needs must come from the operator bean or the context.
        return new JoinOperatorBeanGrammarChecker(preResult, context).check(operatorBean);
    }

    @Override
    public GrammarPipeCheckResult visit(UnionBean operatorBean) {
        return new UnionOperatorBeanGrammarChecker(preResult, context).check(operatorBean);
    }
}
