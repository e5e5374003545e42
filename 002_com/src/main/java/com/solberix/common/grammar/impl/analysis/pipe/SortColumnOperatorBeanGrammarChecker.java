/*
 * Checks a sort operator in a pipe of grammar checks by looking up each sorted field id in the
 * result of the preceding step. Any id that is already recorded missing there, or that has no
 * field info there, is collected. The collected entries are merged into a copy of the previous
 * result, and that copy's missing-formula list is emptied, so the fields themselves pass on
 * unchanged to the next step.
 */
package com.solberix.common.grammar.impl.analysis.pipe;

import com.solberix.burger.api.bean.configuration.table.etl.operator.SortBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.sort.SortBeanItem;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckContext;
import com.solberix.common.grammar.impl.analysis.GrammarPipeCheckResult;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldInfo;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortColumnOperatorBeanGrammarChecker extends AbstractOperatorBeanGrammarPipeChecker<SortBean> {


    public SortColumnOperatorBeanGrammarChecker(GrammarPipeCheckResult preResult, GrammarPipeCheckContext service) {
        super(preResult, service);
    }

    @Override
    public GrammarPipeCheckResult check(SortBean operatorBean) {
        // A null bean or an empty sort list yields only a copy of the previous result, with its
        // missing-formula entries left as they were.
        if (null != operatorBean
                && CollectionUtils.isNotEmpty(operatorBean.getValue())) {

            List<MissFieldInfo> newMissFields = new ArrayList<>();
            List<SortBeanItem> items = operatorBean.getValue();
            for (SortBeanItem item : items) {
                // Items with a null or empty id are skipped rather than reported.
                if (null != item && StringUtils.isNotEmpty(item.getId())) {
                    String fieldId = item.getId();
                    MissFieldInfo missFieldInfo = checkMissFieldInfo(fieldId);
                    if (null != missFieldInfo) {
                        newMissFields.add(missFieldInfo);
                    }

                }
            }
            GrammarPipeCheckResult current = cloneResultFields(preResult);
            current.getGrammarCheckResultBean().setMissFormulateInfo(Collections.emptyList());
            // New entries are merged with the missing fields copied from the previous step rather
            // than replacing them.
            current.getGrammarCheckResultBean().setMissFieldInfo(mergeMissFields(current.getGrammarCheckResultBean().getMissFieldInfo(), newMissFields));

            //clear formulate result
            current.getGrammarCheckResultBean().setMissFormulateInfo(Collections.emptyList());
            return current;
        }
        //return clone old result
        return cloneResultFields(preResult);


    }


    /**
     * Returns the previous result's entry when the id is already recorded missing there. If the id
     * also has no field info there, a fresh normal entry replaces it. An id that has field info
     * and no prior entry yields null, which means it is not missing.
     */
    private MissFieldInfo checkMissFieldInfo(String fieldId) {
        MissFieldInfo missFieldInfo = null;

        //check if in pre result
        MissFieldInfo missFieldInPreResult = getMissFieldInPreResult(fieldId);
        if (null != missFieldInPreResult) {
            missFieldInfo = missFieldInPreResult;
        }

        GrammarCheckFieldInfo fieldInfo = getFieldInfoFromPreResult(fieldId);
        if (null == fieldInfo) {
            missFieldInfo = MissFieldInfo.createNormal(fieldId);
        }

        return missFieldInfo;
    }


}
