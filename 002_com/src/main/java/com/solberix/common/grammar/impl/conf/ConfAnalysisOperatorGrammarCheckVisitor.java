/*
 * Sends each of four operator bean kinds to a checker that is built fresh on every call and
 * returns that checker's result unchanged. Every checker shares the same field service and reads
 * or changes its field list, so the order of visits matters. Only the select checker also gets the
 * engine fields.
 */
package com.solberix.common.grammar.impl.conf;

import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.CirculateOneFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ColumnRowTransBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfSelectBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfTransferBean;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.grammar.GrammarCheckResultBean;
import com.solberix.common.grammar.impl.AbstractOperatorGrammarCheckVisitor;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldService;

import java.util.List;

public class ConfAnalysisOperatorGrammarCheckVisitor extends AbstractOperatorGrammarCheckVisitor<GrammarCheckResultBean> {
    /**
     * Shared with every checker this visitor creates, so their changes to its field list carry
     * over from one visit to the next.
     */
    private GrammarCheckFieldService fieldService;
    /**
     * Handed only to the select checker.
     */
    private List<FineBusinessField> engineFields;


    public ConfAnalysisOperatorGrammarCheckVisitor(GrammarCheckFieldService fieldService, List<FineBusinessField> engineFields) {
        this.fieldService = fieldService;
        this.engineFields = engineFields;
    }

    @Override
    public GrammarCheckResultBean visit(CirculateOneFieldBean operatorBean) {
        return new CirculateOperatorBeanGrammarChecker(fieldService).check(operatorBean);
    }

    @Override
    public GrammarCheckResultBean visit(ColumnRowTransBean operatorBean) {
        return new ColumnRowTransOperatorBeanGrammarChecker(fieldService).check(operatorBean);
    }

    @Override
    public GrammarCheckResultBean visit(ConfSelectBean operatorBean) {
        // The select checker needs the engine fields to find each selected item's type; the other
        // three checkers look up fields only through the service.
        return new ConfSelectOperatorBeanGrammarChecker(fieldService, engineFields).check(operatorBean);
    }

    @Override
    public GrammarCheckResultBean visit(ConfTransferBean operatorBean) {
        return new ConfTransferOperatorBeanGrammarChecker(fieldService).check(operatorBean);
    }
}
