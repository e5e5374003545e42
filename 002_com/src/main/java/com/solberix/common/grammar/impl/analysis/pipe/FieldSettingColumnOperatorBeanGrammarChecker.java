/*
 * Applies a field-setting operator to the field list from the previous pipe step, renaming fields
 * or dropping those marked unused. check walks the items, carries over fields already missing
 * upstream, builds renamed copies of used fields that keep their type and origin ids, and collects
 * ids to drop. updateCurrentFields then rebuilds the list in the previous order.
 * createCurrentResult wraps that list in a fresh result with no missing-formula entries.
 */
package com.solberix.common.grammar.impl.analysis.pipe;

import com.solberix.burger.api.bean.configuration.table.etl.operator.FieldSettingBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.field.FieldSettingBeanItem;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckContext;
import com.solberix.common.grammar.impl.analysis.GrammarPipeCheckResult;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldInfo;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class FieldSettingColumnOperatorBeanGrammarChecker extends AbstractOperatorBeanGrammarPipeChecker<FieldSettingBean> {

    public FieldSettingColumnOperatorBeanGrammarChecker(GrammarPipeCheckResult preResult, GrammarPipeCheckContext service) {
        super(preResult, service);
    }

    @Override
    public GrammarPipeCheckResult check(FieldSettingBean operatorBean) {
        // With nothing configured, the step passes the previous result through as a copy.
        if (null == operatorBean || null == operatorBean.getValue() || CollectionUtils.isEmpty(operatorBean.getValue())) {
            return cloneResultFields(preResult);
        }
        List<MissFieldInfo> newMissFieldInfo = new ArrayList<>();
        List<GrammarCheckFieldInfo> newFields = new ArrayList<>();
        List<String> notUsedFieldIds = new ArrayList<>();
        for (FieldSettingBeanItem item : operatorBean.getValue()) {
            if (null == item || StringUtils.isEmpty(item.getId())) {
                continue;
            }
            String fieldId = item.getId();
            // A field the previous result already reports as missing is reported again and also
            // put on the drop list, so it cannot reappear in the output fields.
            MissFieldInfo missFieldInPreResult = getMissFieldInPreResult(fieldId);
            if (null != missFieldInPreResult) {
                newMissFieldInfo.add(missFieldInPreResult);
                notUsedFieldIds.add(item.getId());
                continue;
            }
            // An id found neither among missing nor previous fields contributes nothing.
            GrammarCheckFieldInfo fieldInfo = getFieldInfoFromPreResult(fieldId);
            if (null != fieldInfo) {
                if (item.isUsed()) {
                    String name = getName(item);
                    // The copy keeps the same field id so updateCurrentFields can match it to the
                    // previous entry by id.
                    GrammarCheckFieldInfo currentField = GrammarCheckFieldInfo.create(name, item.getId(), fieldInfo.getFieldType());
                    currentField.setOriginFieldIds(fieldInfo.getOriginFieldIds());
                    newFields.add(currentField);
                } else {
                    notUsedFieldIds.add(item.getId());
                }
            }
        }
        List<GrammarCheckFieldInfo> fieldInfos = updateCurrentFields(preResult.getFieldInfo().getFieldsInfos(), newFields, notUsedFieldIds);
        return createCurrentResult(newMissFieldInfo, fieldInfos);
    }

    /**
     * An empty configured name falls back to a name decoded from the field id.
     */
    private String getName(FieldSettingBeanItem item) {
        return StringUtils.isNotEmpty(item.getName()) ? item.getName() : ServiceFieldIdUtils.getDecodeFieldNameFromFineFieldId(item.getId());
    }

    /**
     * Output order and membership follow preFieldInfos: dropped ids are removed, ids with a set
     * entry are replaced by the first such entry, and the rest are kept. Set entries whose id is
     * absent upstream add nothing. Example: previous [a, b, c], set [b'], dropped [c] gives [a,
     * b']. Null or empty preFieldInfos gives an empty list.
     */
    static List<GrammarCheckFieldInfo> updateCurrentFields(List<GrammarCheckFieldInfo> preFieldInfos, List<GrammarCheckFieldInfo> setFieldInfos, List<String> notUsedFieldIds) {
        List<GrammarCheckFieldInfo> newFieldInfos = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(preFieldInfos)) {
            preFieldInfos.forEach(i -> {
                String preFieldId = i.getFieldId();
                if (notUsedFieldIds.contains(preFieldId)) {
                    return;
                }
                if (CollectionUtils.isNotEmpty(setFieldInfos)) {
                    Optional<GrammarCheckFieldInfo> first = setFieldInfos.stream().filter(setinfo -> CompareUtils.isEqual(setinfo.getFieldId(), preFieldId)).findFirst();
                    if (first.isPresent()) {
                        newFieldInfos.add(first.get());
                        return;
                    }
                }
                newFieldInfos.add(i);
            });

        }
        return newFieldInfos;
    }

    @NotNull
    private GrammarPipeCheckResult createCurrentResult(List<MissFieldInfo> newMissFieldInfo, List<GrammarCheckFieldInfo> newFields) {
        // Starts from an empty result and merges its missing-field list with the ones gathered in
        // check.
        GrammarPipeCheckResult currentResult = GrammarPipeCheckResult.createEmpty();
        currentResult.getGrammarCheckResultBean().setMissFieldInfo(mergeMissFields(currentResult.getGrammarCheckResultBean().getMissFieldInfo(), newMissFieldInfo));
        currentResult.getGrammarCheckResultBean().setMissFormulateInfo(Collections.emptyList());
        currentResult.getFieldInfo().setFieldsInfos(newFields);
        return currentResult;
    }
}
