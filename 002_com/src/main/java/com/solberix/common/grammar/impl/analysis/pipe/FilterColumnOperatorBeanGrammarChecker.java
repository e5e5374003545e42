/*
 * Checks a filter operator step by running the miss-field and invalid-formula visitors over each
 * non-null top-level filter. Their findings are folded into a result derived from the previous
 * step's result through cloneResultFields, so only the check lists change. Missing fields found
 * here are first swapped for any entry the previous step already recorded under the same id, then
 * merged with the previous list. Invalid formulas replace the previous formula list.
 */
package com.solberix.common.grammar.impl.analysis.pipe;

import com.solberix.burger.api.bean.configuration.table.etl.operator.FilterOperatorBean;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFormulateInfo;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckContext;
import com.solberix.common.grammar.impl.analysis.GrammarPipeCheckResult;
import com.solberix.foundation.api.bean.filter.FilterBean;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class FilterColumnOperatorBeanGrammarChecker extends AbstractOperatorBeanGrammarPipeChecker<FilterOperatorBean> {
    public FilterColumnOperatorBeanGrammarChecker(GrammarPipeCheckResult preResult, GrammarPipeCheckContext context) {
        super(preResult, context);
    }

    @Override
    public GrammarPipeCheckResult check(FilterOperatorBean operatorBean) {
        // A null operator or an empty filter list returns the previous result's fields without
        // running either visitor.
        if (null != operatorBean && CollectionUtils.isNotEmpty(operatorBean.getValue())) {
            List<FilterBean> filterBeans = operatorBean.getValue();
            // Both visitors look fields up in the same field set from the previous step, and null
            // filters are dropped before either visitor runs.
            FilterBeanMissFieldVisitor missFieldVisitor = new FilterBeanMissFieldVisitor(preResult.getFieldInfo(), context.getService());
            List<MissFieldInfo> newMissFieldInfos = filterBeans.stream()
                    .filter(Objects::nonNull)
                    .map(i -> i.accept(missFieldVisitor))
                    .flatMap(Collection::stream)
                    .collect(Collectors.toList());
            FilterBeanMissFormulateVisitor missFormulateVisitor = new FilterBeanMissFormulateVisitor(preResult.getFieldInfo(), context.getService());
            List<MissFormulateInfo> missFormulateInfos = filterBeans.stream()
                    .filter(Objects::nonNull)
                    .map(i -> i.accept(missFormulateVisitor))
                    .flatMap(Collection::stream)
                    .collect(Collectors.toList());
            return getCurrentCheckResult(newMissFieldInfos, missFormulateInfos);
        }
        return cloneResultFields(preResult);
    }

    private GrammarPipeCheckResult getCurrentCheckResult(List<MissFieldInfo> newMissFieldInfos, List<MissFormulateInfo> missFormulateInfos) {
        GrammarPipeCheckResult result = cloneResultFields(preResult);
        // Example: if the previous step recorded a type change for id a and this step finds a and
        // b missing, the list handed to mergeMissFields holds the earlier entry for a and the new
        // one for b.
        result.getGrammarCheckResultBean().setMissFieldInfo(mergeMissFields(result.getGrammarCheckResultBean().getMissFieldInfo(), updateMissFieldsByPre(newMissFieldInfos)));
        // Formula findings are set rather than merged, so only this operator's invalid formulas
        // remain in the result.
        result.getGrammarCheckResultBean().setMissFormulateInfo(new ArrayList<>(missFormulateInfos));
        return result;
    }

    private List<MissFieldInfo> updateMissFieldsByPre(List<MissFieldInfo> fieldInfo) {
        // With no previous result, no result bean or no previous miss entries, the new entries are
        // returned exactly as the visitor found them.
        if (null != preResult && null != preResult.getGrammarCheckResultBean() && CollectionUtils.isNotEmpty(preResult.getGrammarCheckResultBean().getMissFieldInfo())) {
            return fieldInfo
                    .stream()
                    .map(i -> updateMissFieldByPre(preResult.getGrammarCheckResultBean().getMissFieldInfo(), i))
                    .collect(Collectors.toList());
        }
        return fieldInfo;
    }

    /**
     * A linear scan returns the first earlier entry whose field id equals the new one, keeping the
     * earlier detail; otherwise the new entry is kept.
     */
    private static MissFieldInfo updateMissFieldByPre(Collection<MissFieldInfo> preMissFieldInfos, MissFieldInfo fieldInfo) {
        for (MissFieldInfo pre : preMissFieldInfos) {
            if (CompareUtils.isEqual(pre.getFieldId(), fieldInfo.getFieldId())) {
                return pre;
            }
        }
        return fieldInfo;
    }
}
