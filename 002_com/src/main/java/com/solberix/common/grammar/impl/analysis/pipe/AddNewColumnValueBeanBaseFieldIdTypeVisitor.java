/*
 * Builds, for each kind of add-column operator, a map from every field id the operator reads to a
 * list of predicates over an integer field type code. A caller can then test each dependency's
 * real type against all predicates in its list. Each visit method takes ids from the operator's
 * value: directly, from group selects, from sort items, or through the service's formula parser.
 * It registers them with insertIdFunction or insertIdsFunction, which append to the per-id list,
 * so one id can collect several predicates. A null value yields an immutable empty map; otherwise
 * each call fills a fresh HashMap.
 */
package com.solberix.common.grammar.impl.analysis.pipe;

import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBeanVisitor;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.EmptyAddNewColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.AddAllAccumulativeValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.AddAllValueColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.CumulativeItemBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.CumulativeSortBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.CumulativeSortItemBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.GroupCumulativeItemBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.expression.AddExpressionValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddAutoGroupColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddNumberCustomGroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddStringCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.NumberAutoGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.NumberCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.StringCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.AddFieldRankColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.AddFieldRankColumnItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.GroupDscRankColumnItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.GroupRankColumnItem;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.time.GetFieldTimeValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.timediff.TimeDiffValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.timediff.TimeDiffValueItem;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckConfigService;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 校验算子的依赖字段类型
 * 根据算子Bean获取依赖字段列表
 */
public class AddNewColumnValueBeanBaseFieldIdTypeVisitor implements AddNewColumnValueBeanVisitor<Map<String, List<Function<Integer, Boolean>>>> {

    /**
     * Used here only to pull field ids out of an expression operator's formula.
     */
    private GrammarPipeCheckConfigService service;

    public AddNewColumnValueBeanBaseFieldIdTypeVisitor(GrammarPipeCheckConfigService service) {
        this.service = service;
    }

    @Override
    public Map<String, List<Function<Integer, Boolean>>> visit(EmptyAddNewColumnBean bean) {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, List<Function<Integer, Boolean>>> visit(GetFieldTimeValueBean bean) {
        // A null value or an empty field id leaves nothing to check, so the source field is only
        // constrained to the DATE code when both are present.
        if (null != bean.getValue()) {
            String fieldId = bean.getValue().getFieldId();

            if (StringUtils.isNotEmpty(fieldId)) {
                Map<String, List<Function<Integer, Boolean>>> result = new HashMap<>();
                insertIdFunction(result, fieldId, FieldTypeChecker.DATE);
                return result;
            }
        }
        return Collections.emptyMap();
    }


    @Override
    public Map<String, List<Function<Integer, Boolean>>> visit(AddExpressionValueBean bean) {
        Map<String, List<Function<Integer, Boolean>>> result = new HashMap<>();
        // Every id in the formula gets DEFAULT_TYPE, which accepts any code, so these entries
        // record that the dependency exists without limiting its type.
        return insertIdsFunction(result, service.getFieldIdsFromFormula(bean.getValue()), FieldTypeChecker.DEFAULT_TYPE);
    }

    @Override
    public Map<String, List<Function<Integer, Boolean>>> visit(TimeDiffValueBean bean) {
        if (null != bean.getValue()) {
            TimeDiffValueItem valueItem = bean.getValue();
            Map<String, List<Function<Integer, Boolean>>> result = new HashMap<>();
            String minuendFieldId = valueItem.getMinuend();
            // Minuend and minus are checked separately, so an id used on both sides ends up as
            // {"x": [DATE, DATE]}; both predicates test the same thing.
            if (isValidFieldId(minuendFieldId)) {
                insertIdFunction(result, minuendFieldId, FieldTypeChecker.DATE);
            }
            String minusFieldId = valueItem.getMinus();
            if (isValidFieldId(minusFieldId)) {
                insertIdFunction(result, minusFieldId, FieldTypeChecker.DATE);
            }
            return result;
        }
        return Collections.emptyMap();
    }

    /**
     * Rejects empty ids and the literal "SYSTEM_TIME", so that value never becomes a map key and
     * is never type-checked.
     */
    private boolean isValidFieldId(String minuendFieldId) {
        return StringUtils.isNotEmpty(minuendFieldId) && !CompareUtils.isEqual("SYSTEM_TIME", minuendFieldId);
    }

    @Override
    public Map<String, List<Function<Integer, Boolean>>> visit(AddFieldRankColumnBean bean) {
        if (null != bean.getValue()) {
            Map<String, List<Function<Integer, Boolean>>> result = new HashMap<>();
            AddFieldRankColumnItem value = bean.getValue();
            // The origin field must not have the code STRING accepts; insertIdFunction silently
            // skips an empty origin.
            insertIdFunction(result, value.getOrigin(), FieldTypeChecker.NOT_STRING);
            // The cast depends on rule 12 always coming with a GroupRankColumnItem (and rule 13
            // with a GroupDscRankColumnItem); any other pairing throws ClassCastException.
            if (value.getRule() == 12) {
                List<String> selects = ((GroupRankColumnItem) value).getSelects();
                if (CollectionUtils.isNotEmpty(selects)) {
                    insertIdsFunction(result, selects, FieldTypeChecker.DEFAULT_TYPE);
                }
            }
            if (value.getRule() == 13) {
                List<String> selects = ((GroupDscRankColumnItem) value).getSelects();
                if (CollectionUtils.isNotEmpty(selects)) {
                    insertIdsFunction(result, selects, FieldTypeChecker.DEFAULT_TYPE);
                }
            }
            return result;
        }
        return Collections.emptyMap();
    }

    @Override
    public Map<String, List<Function<Integer, Boolean>>> visit(AddAllValueColumnBean bean) {
        if (null != bean.getValue()) {
            Map<String, List<Function<Integer, Boolean>>> result = new HashMap<>();
            CumulativeItemBean value = bean.getValue();
            // The field being accumulated must have the code NUMBER accepts.
            insertIdFunction(result, value.getOrigin(), FieldTypeChecker.NUMBER);
            // Rule 1 is expected to carry a GroupCumulativeItemBean, whose group-by selects may
            // have any type.
            if (value.getRule() == 1) {
                List<String> selects = ((GroupCumulativeItemBean) value).getSelects();
                if (CollectionUtils.isNotEmpty(selects)) {
                    insertIdsFunction(result, selects, FieldTypeChecker.DEFAULT_TYPE);
                }
            }
            return result;
        }
        return Collections.emptyMap();
    }

    @Override
    public Map<String, List<Function<Integer, Boolean>>> visit(AddAllAccumulativeValueBean bean) {
        if (null != bean.getValue()) {
            Map<String, List<Function<Integer, Boolean>>> result = new HashMap<>();
            CumulativeItemBean value = bean.getValue();
            insertIdFunction(result, value.getOrigin(), FieldTypeChecker.NUMBER);

            if (value.getRule() == 1) {
                List<String> selects = ((GroupCumulativeItemBean) value).getSelects();
                if (CollectionUtils.isNotEmpty(selects)) {
                    insertIdsFunction(result, selects, FieldTypeChecker.DEFAULT_TYPE);
                }
            }
            // When a sort is set, its getSelects() must be non-null because it is streamed
            // directly; null ids it yields are dropped later by insertIdsFunction.
            CumulativeSortBean sort = value.getSort();
            if (null != sort) {
                List<CumulativeSortItemBean> selectedSorts = sort.getSelects();
                List<String> sortFields = selectedSorts.stream().map(CumulativeSortItemBean::getId).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(sortFields)) {
                    insertIdsFunction(result, sortFields, FieldTypeChecker.DEFAULT_TYPE);
                }
            }
            return result;
        }
        return Collections.emptyMap();
    }

    @Override
    public Map<String, List<Function<Integer, Boolean>>> visit(AddAutoGroupColumnBean bean) {
        // Auto grouping only records its source field when the id is non-empty, constraining it to
        // the NUMBER code.
        if (null != bean.getValue()) {
            Map<String, List<Function<Integer, Boolean>>> result = new HashMap<>();
            NumberAutoGroupValueBean value = bean.getValue();
            String newValue = value.getField();
            if (StringUtils.isNotEmpty(newValue)) {
                insertIdFunction(result, newValue, FieldTypeChecker.NUMBER);
            }
            return result;
        }
        return Collections.emptyMap();
    }

    @Override
    public Map<String, List<Function<Integer, Boolean>>> visit(AddNumberCustomGroupBean bean) {
        if (null != bean.getValue()) {
            Map<String, List<Function<Integer, Boolean>>> result = new HashMap<>();
            NumberCustomGroupValueBean value = bean.getValue();
            String newValue = value.getField();
            if (StringUtils.isNotEmpty(newValue)) {
                insertIdFunction(result, newValue, FieldTypeChecker.NUMBER);
            }
            return result;
        }
        return Collections.emptyMap();
    }

    @Override
    public Map<String, List<Function<Integer, Boolean>>> visit(AddStringCustomGroupValueBean bean) {
        // Custom string grouping requires the source field to have the code STRING accepts.
        if (null != bean.getValue()) {
            Map<String, List<Function<Integer, Boolean>>> result = new HashMap<>();
            StringCustomGroupValueBean value = bean.getValue();
            String newValue = value.getField();
            if (StringUtils.isNotEmpty(newValue)) {
                insertIdFunction(result, newValue, FieldTypeChecker.STRING);
            }
            return result;
        }
        return Collections.emptyMap();
    }

    /**
     * Creates the list for an id on first use, so each id maps to one list that later calls append
     * to; a null or empty id is ignored. Calling it twice with "a" and DATE gives {"a": [DATE,
     * DATE]}. Returns the same map so callers can return it directly.
     */
    private Map<String, List<Function<Integer, Boolean>>> insertIdFunction(Map<String, List<Function<Integer, Boolean>>> result,
                                                                           String fieldId,
                                                                           Function<Integer, Boolean> function) {
        if (StringUtils.isNotEmpty(fieldId)) {
            if (!result.containsKey(fieldId)) {
                result.put(fieldId, new ArrayList<>());
            }
            result.get(fieldId).add(function);
        }
        return result;
    }

    private Map<String, List<Function<Integer, Boolean>>> insertIdsFunction(Map<String, List<Function<Integer, Boolean>>> result,
                                                                            List<String> fieldIds,
                                                                            Function<Integer, Boolean> function) {
        // distinct runs before the null filter, so ["a", "a", null] adds one predicate to "a" and
        // nothing else. Unlike insertIdFunction, empty strings are not filtered out and can become
        // keys. fieldIds itself must not be null.
        fieldIds.stream()
                .distinct()
                .filter(Objects::nonNull)
                .forEach((i) -> {
                    if (!result.containsKey(i)) {
                        result.put(i, new ArrayList<>());
                    }
                    result.get(i).add(function);
                });
        return result;
    }

}
