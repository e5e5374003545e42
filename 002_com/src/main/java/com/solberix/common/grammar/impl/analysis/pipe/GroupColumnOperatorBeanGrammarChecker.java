/*
 * Checks a grouping step. Each dimension and view listed by the group's view is looked up in the
 * previous step's fields and is either reported as missing or mistyped, or emitted as an output
 * field. Unlike the filter check, the result starts empty, so the output holds only the grouped
 * dimensions and views and no earlier field passes through. Each entry is tested with a type-check
 * function derived from its first group value. A passing entry gets an output id from the
 * select-field map or its source table, and an output type derived from that same group value.
 */
package com.solberix.common.grammar.impl.analysis.pipe;

import com.solberix.burger.api.bean.configuration.table.etl.operator.GroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupDoubleValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupSingleValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.GroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckContext;
import com.solberix.common.grammar.impl.analysis.GrammarPipeCheckResult;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldInfo;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class GroupColumnOperatorBeanGrammarChecker extends AbstractOperatorBeanGrammarPipeChecker<GroupBean> {


    public GroupColumnOperatorBeanGrammarChecker(GrammarPipeCheckResult preResult, GrammarPipeCheckContext service) {
        super(preResult, service);
    }

    /**
     * A select-field entry keyed by the display name wins. Otherwise a new id is built from the
     * source field's table and the name. For example, a name with no map entry whose field id
     * belongs to table t becomes createFineFieldId(t, name), so the output stays in the source
     * table.
     */
    private static String getDimensionFieldId(Map<String, String> selectFieldMap, String fieldId, String name) {
        return CollectionUtils.isNotEmptyMap(selectFieldMap) && selectFieldMap.containsKey(name)
                ? selectFieldMap.get(name)
                : ServiceFieldIdUtils.createFineFieldId(ServiceFieldIdUtils.getFineTableNameFromFineFieldId(fieldId), name);
    }

    /**
     * Only the first group value decides. Type code 2 returns FieldTypeChecker.DATE, code 3
     * returns NUMBER for custom group type 1 or 2 and STRING for 3, and code 1 with value 1
     * returns NOT_DATE. Any other combination, including a null custom group, falls back to an
     * exact match with the bean's field type.
     */
    private static Function<Integer, Boolean> getDimensionOriginFieldType(DimensionValueBean dimensionValueBean) {
        int type = dimensionValueBean.getFieldType();
        if (CollectionUtils.isNotEmpty(dimensionValueBean.getValue())) {
            DimensionGroupValueBean selectValue = dimensionValueBean.getValue().get(0);
            if (CompareUtils.isEqual(selectValue.getType(), 2)) {
                return FieldTypeChecker.DATE;
            } else if (CompareUtils.isEqual(selectValue.getType(), 3)) {
                // The cast relies on type code 3 always coming with a
                // DimensionGroupCustomGroupValueBean; a different subclass here throws
                // ClassCastException, and likewise for the code 1 cast below.
                DimensionGroupCustomGroupValueBean customGroupValueBean = (DimensionGroupCustomGroupValueBean) selectValue;
                CustomGroupValueBean group = customGroupValueBean.getGroup();
                if (null != group) {
                    switch (group.getType()) {
                        case 1:
                        case 2:
                            return FieldTypeChecker.NUMBER;
                        case 3:
                            return FieldTypeChecker.STRING;
                        default:
                            break;
                    }
                }
            } else if (CompareUtils.isEqual(selectValue.getType(), 1)) {
                DimensionGroupSingleValueBean singleValueBean = (DimensionGroupSingleValueBean) selectValue;
                if (1 == singleValueBean.getValue()) {
                    return FieldTypeChecker.NOT_DATE;
                }
            }
        }
        return i -> i == type;
    }

    /**
     * Derives the output field's type, again from the first group value only. Code 2 maps child
     * values 7 to 10 and 12 to 15 to 32 and leaves others, such as 11, at the bean's type. Code 3
     * gives 16, and code 1 with value 1 returns the type the previous step reported. Anything else
     * keeps the bean's own type.
     */
    private static int getDimensionFieldType(DimensionValueBean dimensionValueBean, GrammarCheckFieldInfo fieldInfoFromPreResult) {
        int type = dimensionValueBean.getFieldType();
        if (CollectionUtils.isNotEmpty(dimensionValueBean.getValue())) {
            DimensionGroupValueBean selectValue = dimensionValueBean.getValue().get(0);
            if (CompareUtils.isEqual(selectValue.getType(), 2)) {
                DimensionGroupDoubleValueBean doubleValueBean = (DimensionGroupDoubleValueBean) selectValue;
                switch (doubleValueBean.getChildValue()) {
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        type = 32;
                        break;
                }
            } else if (CompareUtils.isEqual(selectValue.getType(), 3)) {
                DimensionGroupCustomGroupValueBean customGroupValueBean = (DimensionGroupCustomGroupValueBean) selectValue;
                type = 16;
            } else if (CompareUtils.isEqual(selectValue.getType(), 1)) {
                DimensionGroupSingleValueBean singleValueBean = (DimensionGroupSingleValueBean) selectValue;
                if (1 == singleValueBean.getValue()) {
                    // When called from check, fieldInfoFromPreResult is non-null here, because
                    // getMissFieldInfo returns null only after it finds the field in the previous
                    // result.
                    return fieldInfoFromPreResult.getFieldType();
                }
            }
        }
        return type;
    }

    /**
     * A summary-count view is checked with FieldTypeChecker.DEFAULT_TYPE instead of the exact
     * match used for other views.
     */
    private static Function<Integer, Boolean> getTargetOriginFieldType(int fieldType, boolean summaryCount) {
        return summaryCount ? FieldTypeChecker.DEFAULT_TYPE : i -> i == fieldType;
    }

    /**
     * A summary-count view outputs 32 whatever its source type, so a counted field of type 16
     * still outputs 32.
     */
    private static int getTargetFieldType(DimensionValueBean valueBean, boolean summaryCount) {
        return summaryCount ? 32 : valueBean.getFieldType();
    }

    /**
     * Returns true only when the first group value has type code 1 and its value is one of three
     * codes listed for the bean's field type. A null bean, an empty value list or a field type
     * outside 16, 32 and 48 gives false. For example, field type 32 with value 15 is true, while
     * field type 16 with value 15 is false.
     */
    private static boolean isSummaryCount(DimensionValueBean dimensionValueBean) {
        if (null != dimensionValueBean && CollectionUtils.isNotEmpty(dimensionValueBean.getValue())) {
            DimensionGroupValueBean selectValue = dimensionValueBean.getValue().get(0);
            int fieldType = selectValue.getType();
            if (CompareUtils.isEqual(fieldType, 1)) {
                DimensionGroupSingleValueBean singleValueBean = (DimensionGroupSingleValueBean) selectValue;
                switch (dimensionValueBean.getFieldType()) {
                    case 16:
                        switch (singleValueBean.getValue()) {
                            case 3:
                            case 4:
                            case 27:
                                return true;
                            default:
                                break;
                        }
                        break;
                    case 32:
                        switch (singleValueBean.getValue()) {
                            case 15:
                            case 16:
                            case 33:
                                return true;
                            default:
                                break;
                        }
                        break;
                    case 48:
                        switch (singleValueBean.getValue()) {
                            case 29:
                            case 30:
                            case 35:
                                return true;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    @Override
    public GrammarPipeCheckResult check(GroupBean operatorBean) {
        // Starts from an empty result rather than the previous one, so the output fields are
        // exactly the dimensions and views that pass.
        GrammarPipeCheckResult result = GrammarPipeCheckResult.createEmpty();
        List<GrammarCheckFieldInfo> currentFields = new ArrayList<>();
        List<MissFieldInfo> currentMissFields = new ArrayList<>();
        if (null != operatorBean && null != operatorBean.getValue()) {
            GroupValueBean groupValueBean = operatorBean.getValue();
            // Dimensions are processed before views, so output and miss lists hold all dimensions
            // first, each group in its listed order.
            List<String> dimensions = groupValueBean.getView().getDimension();
            List<String> views = groupValueBean.getView().getViews();
            Map<String, DimensionValueBean> dimensionValueBeanMap = groupValueBean.getDimensions();
            Map<String, String> selectFieldMap = groupValueBean.getSelectFieldMap();
            //维度
            if (CollectionUtils.isNotEmpty(dimensions)) {
                for (String id : dimensions) {
                    //通过id找到字段
                    DimensionValueBean valueBean = dimensionValueBeanMap.get(id);
                    // Ids absent from the dimension map are skipped, producing neither an output
                    // field nor a miss entry.
                    if (null != valueBean) {
                        String fieldId = valueBean.getId();
                        String fieldName = valueBean.getName();
                        MissFieldInfo currentMissField = getMissFieldInfo(fieldId, fieldName, getDimensionOriginFieldType(valueBean));
                        //如果找到缺失字段
                        if (null != currentMissField) {
                            currentMissFields.add(currentMissField);
                        } else {
                            // The new field records the source field id in a one-element array
                            // next to its output id, which can differ when the select-field map
                            // supplies another id.
                            currentFields.add(GrammarCheckFieldInfo.create(fieldName, getDimensionFieldId(selectFieldMap, fieldId, fieldName),
                                    getDimensionFieldType(valueBean, getFieldInfoFromPreResult(fieldId)), new String[]{fieldId}));
                        }
                    }
                }
            }
            //指标
            if (CollectionUtils.isNotEmpty(views)) {
                for (String id : views) {
                    //通过id找到字段
                    DimensionValueBean valueBean = dimensionValueBeanMap.get(id);
                    if (null != valueBean) {
                        String fieldId = valueBean.getId();
                        String fieldName = valueBean.getName();
                        // The summary-count decision is computed once here and drives both the
                        // type check and the output type below.
                        boolean summaryCount = isSummaryCount(valueBean);
                        MissFieldInfo currentMissField = getMissFieldInfo(fieldId, fieldName, getTargetOriginFieldType(valueBean.getFieldType(), summaryCount));
                        //如果找到缺失字段
                        if (null != currentMissField) {
                            currentMissFields.add(currentMissField);
                        } else {
                            currentFields.add(GrammarCheckFieldInfo.create(fieldName, getDimensionFieldId(selectFieldMap, fieldId, fieldName),
                                    getTargetFieldType(valueBean, summaryCount), new String[]{fieldId}));
                        }
                    }
                }
            }
        }
        //缺失字段
        result.getGrammarCheckResultBean().setMissFieldInfo(currentMissFields);
        // Grouping contributes no formula entries, so the formula list is empty instead of carried
        // over from the previous step.
        result.getGrammarCheckResultBean().setMissFormulateInfo(Collections.emptyList());
        //输出字段
        result.getFieldInfo().setFieldsInfos(currentFields);
        return result;
    }

    /**
     * A miss already recorded earlier for the same id is passed on unchanged. Otherwise a field
     * absent from the previous result is a plain miss, and a field with type 0 or one the checker
     * accepts passes. Any other type gives a type-change entry carrying the found type; for
     * example, a found type 48 checked by i -> i == 32 yields a type change with 48. Null means
     * the field is usable.
     */
    private MissFieldInfo getMissFieldInfo(String fieldId, String fieldName, Function<Integer, Boolean> typeCheckFunc) {
        MissFieldInfo missFieldInPreResult = getMissFieldInPreResult(fieldId);
        if (null != missFieldInPreResult) {
            return missFieldInPreResult;
        } else {
            GrammarCheckFieldInfo fieldInfo = getFieldInfoFromPreResult(fieldId);
            if (null == fieldInfo) {
                return MissFieldInfo.createNormal(fieldId, fieldName);
            } else if (!(fieldInfo.getFieldType() == 0 || typeCheckFunc.apply(fieldInfo.getFieldType()))) {
                return MissFieldInfo.createTypeChange(fieldId, fieldName, fieldInfo.getFieldType());
            } else {
                return null;
            }
        }
    }
}
