/*
 * Walks a filter tree and returns the filter fields that the incoming field set, preFields, lacks
 * or holds under a different type code. Combined filters recurse through their children with this
 * same visitor. Formula filters are parsed by the service for the field ids they use. Single
 * filters go through a second visitor that picks the type code the field must carry. Empty filters
 * add nothing, and each visit returns a new list that the caller can concatenate.
 */
package com.solberix.common.grammar.impl.analysis.pipe;

import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckConfigService;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldInfo;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldService;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.FilterBean;
import com.solberix.foundation.api.bean.filter.FilterBeanVisitor;
import com.solberix.foundation.api.bean.filter.SingleFilterBeanVisitor;
import com.solberix.foundation.api.bean.filter.basic.CombineFilterBean;
import com.solberix.foundation.api.bean.filter.basic.EmptyFilterBean;
import com.solberix.foundation.api.bean.filter.basic.EmptyFormulaFilterBean;
import com.solberix.foundation.api.bean.filter.basic.FormulaFilterBean;
import com.solberix.foundation.api.bean.filter.basic.SingleFilterBean;
import com.solberix.foundation.api.bean.filter.date.AbstractDateFilterBean;
import com.solberix.foundation.api.bean.filter.number.AbstractNumberFilterBean;
import com.solberix.foundation.api.bean.filter.string.AbstractStringFilterBean;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterBeanMissFieldVisitor implements FilterBeanVisitor<List<MissFieldInfo>> {

    /**
     * Field set produced by the earlier pipeline step; every presence and type lookup in this
     * visitor is made against it by field id.
     */
    private GrammarCheckFieldService preFields;
    /**
     * Used here only to extract the field ids that a formula expression refers to.
     */
    private GrammarPipeCheckConfigService service;

    FilterBeanMissFieldVisitor(GrammarCheckFieldService preFields, GrammarPipeCheckConfigService service) {
        this.preFields = preFields;
        this.service = service;
    }

    /**
     * A null or empty child list gives an empty result. Otherwise entries are appended in child
     * order, so nested combinations flatten into one list and duplicates across children are kept.
     */
    private List<MissFieldInfo> getChildMissFieldInfos(List<FilterBean> filterBeans) {
        List<MissFieldInfo> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(filterBeans)) {
            for (FilterBean filterBean : filterBeans) {
                result.addAll(filterBean.accept(this));
            }
        }
        return result;
    }

    private List<MissFieldInfo> addMissStringField(final AbstractFilterBean filterBean) {
        return addMissField(filterBean, 16);
    }

    private List<MissFieldInfo> addMissNumberField(final AbstractFilterBean filterBean) {
        return addMissField(filterBean, 32);
    }

    private List<MissFieldInfo> addMissDateField(final AbstractFilterBean filterBean) {
        return addMissField(filterBean, 48);
    }

    /**
     * A field missing from preFields yields a plain entry, and a field found with another type
     * code yields a type-change entry carrying the found code. A match yields an empty list. For
     * example, a filter routed through addMissNumberField on a field that preFields lists with
     * code 16 compares 16 with 32 and records a type change with 16.
     */
    private List<MissFieldInfo> addMissField(final AbstractFilterBean filterBean, int type) {
        List<MissFieldInfo> result = new ArrayList<>();
        String fieldId = filterBean.getFieldId();
        GrammarCheckFieldInfo findedFieldInfo = preFields.getFieldInfoByFieldId(fieldId);
        // The name is decoded from the id itself, so it is available even when the field is absent
        // from preFields.
        String fieldName = ServiceFieldIdUtils.getDecodeFieldNameFromFineFieldId(fieldId);
        if (findedFieldInfo == null) {
            result.add(MissFieldInfo.createNormal(fieldId, fieldName));
        } else if (findedFieldInfo.getFieldType() != type) {
            result.add(MissFieldInfo.createTypeChange(fieldId, fieldName, findedFieldInfo.getFieldType()));
        }
        return result;
    }

    @Override
    public List<MissFieldInfo> visit(CombineFilterBean combineFilterBean) {
        return getChildMissFieldInfos(combineFilterBean.getFilterValue());
    }

    @Override
    public List<MissFieldInfo> visit(FormulaFilterBean bean) {
        // Formula fields are checked for presence only, never for type, and their entries carry
        // the id without a decoded name.
        List<String> fieldIdsFromFormular = service.getFieldIdsFromFormula(bean.getFilterValue());
        List<MissFieldInfo> result = new ArrayList<>();
        for (String formulaFieldId : fieldIdsFromFormular) {
            if (null == preFields.getFieldInfoByFieldId(formulaFieldId)) {
                result.add(MissFieldInfo.createNormal(formulaFieldId));
            }
        }
        return result;
    }

    @Override
    public List<MissFieldInfo> visit(EmptyFilterBean bean) {
        return new ArrayList<>();
    }

    @Override
    public List<MissFieldInfo> visit(EmptyFormulaFilterBean bean) {
        return new ArrayList<>();
    }

    /**
     * A second dispatch on the single filter's concrete family picks the expected code: 48 for
     * date filters, 32 for number filters and 16 for string filters.
     */
    @Override
    public <VALUE> List<MissFieldInfo> visit(SingleFilterBean<VALUE> singleFilterBean) {
        return singleFilterBean.accept(new SingleFilterBeanVisitor<List<MissFieldInfo>>() {
            @Override
            public <DATE_VALUE> List<MissFieldInfo> visit(AbstractDateFilterBean<DATE_VALUE> abstractDateFilterBean) {
                return addMissDateField(abstractDateFilterBean);
            }

            @Override
            public <NUMBER_VALUE> List<MissFieldInfo> visit(AbstractNumberFilterBean<NUMBER_VALUE> abstractNumberFilterBean) {
                return addMissNumberField(abstractNumberFilterBean);
            }

            @Override
            public <STRING_VALUE> List<MissFieldInfo> visit(AbstractStringFilterBean<STRING_VALUE> abstractStringFilterBean) {
                return addMissStringField(abstractStringFilterBean);
            }
        });
    }
}
