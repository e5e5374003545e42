/*
 * Walks a filter tree and collects the formula expressions that fail validation against the field
 * types of the incoming field set. Combined filters recurse with this same visitor, and formula
 * filters are validated one expression each. Single and empty filters yield empty lists.
 * Validation is delegated to the service, which receives the field-id-to-type function of
 * preFields so it can resolve the fields a formula names.
 */
package com.solberix.common.grammar.impl.analysis.pipe;

import com.solberix.burger.api.bean.configuration.table.grammar.MissFormulateInfo;
import com.solberix.common.api.vo.formula.FormulaValidationDTO;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckConfigService;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldService;
import com.solberix.foundation.api.bean.filter.FilterBean;
import com.solberix.foundation.api.bean.filter.FilterBeanVisitor;
import com.solberix.foundation.api.bean.filter.basic.CombineFilterBean;
import com.solberix.foundation.api.bean.filter.basic.EmptyFilterBean;
import com.solberix.foundation.api.bean.filter.basic.EmptyFormulaFilterBean;
import com.solberix.foundation.api.bean.filter.basic.FormulaFilterBean;
import com.solberix.foundation.api.bean.filter.basic.SingleFilterBean;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class FilterBeanMissFormulateVisitor implements FilterBeanVisitor<List<MissFormulateInfo>> {

    private GrammarCheckFieldService preFields;
    private GrammarPipeCheckConfigService service;

    FilterBeanMissFormulateVisitor(GrammarCheckFieldService preFields, GrammarPipeCheckConfigService service) {
        this.preFields = preFields;
        this.service = service;
    }

    /**
     * Null or empty children give an empty list; otherwise child results are concatenated in child
     * order.
     */
    private List<MissFormulateInfo> getChildMissFieldInfos(List<FilterBean> filterBeans) {
        List<MissFormulateInfo> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(filterBeans)) {
            for (FilterBean filterBean : filterBeans) {
                result.addAll(filterBean.accept(this));
            }
        }
        return result;
    }

    @Override
    public List<MissFormulateInfo> visit(CombineFilterBean combineFilterBean) {
        return getChildMissFieldInfos(combineFilterBean.getFilterValue());
    }

    @Override
    public List<MissFormulateInfo> visit(EmptyFilterBean bean) {
        return new ArrayList<>();
    }

    /**
     * 公式筛选器判断，仅判断公式是否有效
     */
    @Override
    public List<MissFormulateInfo> visit(FormulaFilterBean bean) {
        // Gives at most one entry per formula filter, holding the raw expression and a false flag;
        // a valid formula gives an empty list.
        List<MissFormulateInfo> missFormulateInfos = new ArrayList<>();
        String expression = bean.getFilterValue();
        if (!isFormularLegal(expression)) {
            missFormulateInfos.add(MissFormulateInfo.create(expression, false));
        }
        return missFormulateInfos;
    }

    private boolean isFormularLegal(String expression) {
        try {
            // Only a validation value equal to the string "valid" counts as legal, so any other
            // value, including an unexpected status, marks the formula invalid.
            FormulaValidationDTO validationBean = service.checkFormula(expression, preFields.getFieldIdToTypeFunction());
            return CompareUtils.isEqual(validationBean.getValidation(), "valid");
        } catch (FineEngineException e) {
            FineLoggerFactory.getLogger().error(e, e.getMessage());
            return false;
        }
    }

    @Override
    public List<MissFormulateInfo> visit(EmptyFormulaFilterBean bean) {
        return new ArrayList<>();
    }

    /**
     * Single filters produce no formula entries; their fields are checked by the separate
     * miss-field visitor that the filter operator checker runs over the same filters.
     */
    @Override
    public <VALUE> List<MissFormulateInfo> visit(SingleFilterBean<VALUE> singleFilterBean) {
        return new ArrayList<>();
    }
}
