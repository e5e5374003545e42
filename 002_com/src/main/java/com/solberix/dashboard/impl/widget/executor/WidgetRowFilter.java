package com.solberix.dashboard.impl.widget.executor;

import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.base.list.IntList;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.impl.helper.filter.ConditionParseUtils;
import com.solberix.common.impl.helper.filter.FilterBelongType;
import com.solberix.constant.Type;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.control.number.NumberControlWidgetBean;
import com.solberix.dashboard.api.bean.widget.control.string.AbstractStringWidgetBean;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.filter.FilterBean;
import com.solberix.dashboard.api.bean.widget.filter.FilterBeanVisitor;
import com.solberix.dashboard.api.bean.widget.filter.SingleFilterBeanVisitor;
import com.solberix.dashboard.api.bean.widget.filter.basic.CombineFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.basic.EmptyFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.basic.EmptyFormulaFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.basic.FormulaFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.basic.SingleFilterBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.bean.widget.filter.date.AbstractDateFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.number.AbstractNumberFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.AbstractStringFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringFilterBeanVisitor;
import com.solberix.dashboard.api.bean.widget.filter.string.StringBeginWithFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringBeginWithWidgetFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringBelongFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringBelongStringWidgetFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringBelongWidgetFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringBottomNFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringBottomNWidgetFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringContainFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringContainWidgetFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringEndWithFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringEndWithWidgetFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringNoBeginWithFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringNoBelongFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringNoContainFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringNoEndWithFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringNotBeginWithWidgetFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringNotBelongStringWidgetFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringNotBelongWidgetFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringNotContainWidgetFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringNotEndWithWidgetFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringNotNullFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringNullFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringTopNFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.StringTopNWidgetFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.value.string.StringBelongFilterValueBean;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.dashboard.impl.widget.dimension.FineDimension;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.targets.FineTarget;
import com.solberix.exception.RuntimeEngineException;
import com.solberix.expression.api.Expressions;
import com.solberix.foundation.api.bean.value.widget.BelongWidgetValue;
import com.solberix.foundation.api.service.context.BaseContext;
import com.solberix.impl.datamodel.ObjectDataModel;
import com.solberix.impl.procedure.filter.FilterFactory;
import com.solberix.utils.StringUtils;
import com.fr.general.GeneralUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * The rows of a widget's table that pass the widget's filter and the filters of its dimensions,
 * found by the engine: each filter becomes a condition over the table's fields (BaseRestrictions,
 * ConditionParseUtils) and FilterFactory matches the conditions against the rows. Combined
 * filters of type 34 need all their filters to pass, other combined filters one of them. Single
 * filters test their field (or the dimension's field when the filter names none). Top and bottom
 * N keep the rows of the N values of the field ranked first or last by the summary of the
 * filter's target over each value's rows (by the value itself when the widget has no such
 * target). A formula filter keeps the rows for which its formula, over the table's fields named
 * by name or as ${field id}, is true. Widget-bound filters take their values from the selection
 * of the control they name in the widget's dashboard. Number and date filters apply the condition
 * they carry as their value; empty filters, and filters that carry no condition, let every row
 * through.
 */
final class WidgetRowFilter {
    private static final int AND = 34;
    private final AbstractTableWidget<?> widget;
    private final WidgetTableData data;
    private Map<String, WidgetBean> reportWidgets;

    private WidgetRowFilter(AbstractTableWidget<?> widget, WidgetTableData data) {
        this.widget = widget;
        this.data = data;
    }

    static List<List<Object>> filter(AbstractTableWidget<?> widget, WidgetTableData data, List<FineDimension> dimensions) {
        WidgetRowFilter filter = new WidgetRowFilter(widget, data);
        List<Condition> conditions = new ArrayList<>();
        if (widget.getValue() instanceof TableWidgetBean) {
            conditions.add(filter.condition(((TableWidgetBean) widget.getValue()).getFilter(), null));
        }
        for (FineDimension dimension : dimensions) {
            WidgetDimensionBean bean = dimension.getValue();
            conditions.add(filter.condition(bean.getFilter(), bean.getFieldId()));
        }
        List<List<Object>> rows = data.getRows();
        Object[][] values = new Object[rows.size()][];
        for (int i = 0; i < values.length; i++) {
            values[i] = new Object[data.getProjections().size()];
            for (int c = 0; c < values[i].length && c < rows.get(i).size(); c++) {
                values[i][c] = rows.get(i).get(c);
            }
        }
        List<List<Object>> passed = new ArrayList<>();
        for (int row : match(data.getProjections(), conditions, values)) {
            passed.add(rows.get(row));
        }
        return passed;
    }

    /**
     * The indexes of the rows that pass every condition (null conditions are left out).
     */
    private static int[] match(List<Projection> projections, List<Condition> conditions, Object[][] values) {
        BaseCriteriaBuilder criteria = new BaseCriteriaBuilder().setProjections(projections);
        conditions.forEach(criteria::addCondition);
        IntList index = FilterFactory.getFilterIndexOfDataModel(FilterFactory.parseConditionsOfCriteria(criteria.build()), new ObjectDataModel(values));
        int[] rows = new int[index.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = index.get(i);
        }
        return rows;
    }

    /**
     * The filter's condition; null when it lets every row through.
     */
    private Condition condition(FilterBean filter, String defaultFieldId) {
        if (filter == null) {
            return null;
        }
        return filter.accept(new FilterBeanVisitor<Condition>() {
            @Override
            public Condition visit(CombineFilterBean combineFilterBean) {
                boolean and = combineFilterBean.getFilterType() == AND;
                List<Condition> parts = new ArrayList<>();
                if (combineFilterBean.getFilterValue() != null) {
                    for (FilterBean part : combineFilterBean.getFilterValue()) {
                        Condition condition = condition(part, defaultFieldId);
                        if (condition == null && !and) {
                            return null;
                        }
                        parts.add(condition);
                    }
                }
                parts.removeIf(Objects::isNull);
                if (parts.isEmpty()) {
                    return null;
                }
                return and ? BaseRestrictions.and(parts) : BaseRestrictions.or(parts);
            }

            @Override
            public <VALUE> Condition visit(SingleFilterBean<VALUE> singleFilterBean) {
                String fieldId = singleFilterBean.getFieldId() != null ? singleFilterBean.getFieldId() : defaultFieldId;
                return singleFilterBean.accept(new FieldFilter(fieldId, singleFilterBean.getTargetId()));
            }

            @Override
            public Condition visit(EmptyFilterBean bean) {
                return null;
            }

            /**
             * The parser checks the formula's variables, so a formula over a field the table does
             * not have throws ExpressionParseException.
             */
            @Override
            public Condition visit(FormulaFilterBean bean) {
                if (StringUtils.isEmpty(bean.getFilterValue())) {
                    return null;
                }
                Map<String, DisaggregateProjection> paras = new HashMap<>();
                for (FineBusinessField field : data.getFields()) {
                    paras.put(field.getName(), data.projection(field.getId()));
                    paras.put("${" + field.getId() + "}", data.projection(field.getId()));
                }
                Expressions.parser(bean.getFilterValue(), new ArrayList<>(paras.keySet())).parse();
                return BaseRestrictions.formulaCompare(BaseProjections.calculate(bean.getFilterValue(), paras));
            }

            @Override
            public Condition visit(EmptyFormulaFilterBean bean) {
                return null;
            }
        });
    }

    private static Condition carried(SingleFilterBean<?> bean) {
        return bean.getFilterValue() instanceof Condition ? (Condition) bean.getFilterValue() : null;
    }

    private static String text(AbstractStringFilterBean<String> bean) {
        return bean.getFilterValue() == null ? "" : bean.getFilterValue();
    }

    private static List<String> values(StringBelongFilterValueBean value) {
        return value == null ? null : value.getValue();
    }

    private static int type(StringBelongFilterValueBean value) {
        return value == null ? FilterBelongType.BELONG : value.getType();
    }

    /**
     * One condition per value, joined by "or" (any) or "and"; null when there are no values.
     */
    private static Condition each(List<String> values, Function<String, Condition> condition, boolean any) {
        if (values.isEmpty()) {
            return null;
        }
        List<Condition> parts = new ArrayList<>();
        values.forEach(value -> parts.add(condition.apply(value)));
        return any ? BaseRestrictions.or(parts) : BaseRestrictions.and(parts);
    }

    /**
     * The texts selected in the control that the value names, in the dashboard of the widget.
     */
    private List<String> selected(BelongWidgetValue value) {
        WidgetBean named = value == null ? null : reportWidgets().get(value.getWidgetId());
        Object chosen = named instanceof AbstractStringWidgetBean ? ((AbstractStringWidgetBean) named).getValue()
                : named instanceof NumberControlWidgetBean ? ((NumberControlWidgetBean) named).getValue() : null;
        List<String> texts = new ArrayList<>();
        if (chosen instanceof Collection) {
            ((Collection<?>) chosen).stream().filter(Objects::nonNull).forEach(item -> texts.add(item.toString()));
        } else if (chosen != null) {
            texts.add(chosen.toString());
        }
        return texts;
    }

    private Map<String, WidgetBean> reportWidgets() {
        if (reportWidgets == null) {
            String reportId = widget.getWidgetBean().getReportId();
            try {
                reportWidgets = StringUtils.isEmpty(reportId) ? new HashMap<>()
                        : BaseContext.getCurrent().getServiceBean(FineDashBoardService.class).getReportById(reportId).getWidgets();
            } catch (Exception e) {
                throw new RuntimeEngineException(e);
            }
        }
        return reportWidgets;
    }

    /**
     * Keeps the rows of the n values of the field ranked first (top) or last by the summary of
     * the target over their rows, or by the value itself when the widget has no such target.
     */
    private Condition topOrBottom(String fieldId, String targetId, Number n, boolean top) {
        if (n == null) {
            return null;
        }
        Map<Object, List<List<Object>>> groups = new LinkedHashMap<>();
        for (List<Object> row : data.getRows()) {
            groups.computeIfAbsent(data.value(row, fieldId), key -> new ArrayList<>()).add(row);
        }
        FineTarget target = widget.getTargetList().stream().filter(t -> Objects.equals(t.getValue().getId(), targetId)).findFirst().orElse(null);
        DisaggregateProjection field = data.projection(fieldId);
        Projection measure = BaseProjections.field("measure", target == null ? field.getType() : Type.Double);
        Object[][] values = new Object[groups.size()][];
        int i = 0;
        for (Map.Entry<Object, List<List<Object>>> group : groups.entrySet()) {
            values[i++] = new Object[]{target == null ? group.getKey() : EngineDashboardWidgetExecutorCell.summary(data, group.getValue(), target)};
        }
        List<Object> kept = new ArrayList<>();
        List<Object> keys = new ArrayList<>(groups.keySet());
        List<Condition> ranked = new ArrayList<>();
        ranked.add(BaseRestrictions.topOrBottomN(measure, n.longValue(), top));
        for (int row : match(Collections.singletonList(measure), ranked, values)) {
            kept.add(keys.get(row));
        }
        return BaseRestrictions.in(field, kept.toArray());
    }

    private class FieldFilter implements SingleFilterBeanVisitor<Condition> {
        private final String fieldId;
        private final String targetId;

        FieldFilter(String fieldId, String targetId) {
            this.fieldId = fieldId;
            this.targetId = targetId;
        }

        @Override
        public <DATE_VALUE> Condition visit(AbstractDateFilterBean<DATE_VALUE> abstractDateFilterBean) {
            return carried(abstractDateFilterBean);
        }

        @Override
        public <NUMBER_VALUE> Condition visit(AbstractNumberFilterBean<NUMBER_VALUE> abstractNumberFilterBean) {
            return carried(abstractNumberFilterBean);
        }

        @Override
        public <STRING_VALUE> Condition visit(AbstractStringFilterBean<STRING_VALUE> abstractStringFilterBean) {
            return abstractStringFilterBean.accept(new StringFilter(fieldId, targetId));
        }
    }

    private class StringFilter implements StringFilterBeanVisitor<Condition> {
        private final String fieldId;
        private final String targetId;
        private final DisaggregateProjection field;

        StringFilter(String fieldId, String targetId) {
            this.fieldId = fieldId;
            this.targetId = targetId;
            this.field = data.projection(fieldId);
        }

        private Number first(BelongWidgetValue value) {
            List<String> selected = selected(value);
            return selected.isEmpty() ? null : GeneralUtils.objectToNumberReturnNull(selected.get(0));
        }

        @Override
        public Condition visit(StringBottomNWidgetFilterBean bean) {
            return topOrBottom(fieldId, targetId, first(bean.getFilterValue()), false);
        }

        @Override
        public Condition visit(StringTopNWidgetFilterBean bean) {
            return topOrBottom(fieldId, targetId, first(bean.getFilterValue()), true);
        }

        @Override
        public Condition visit(StringEndWithWidgetFilterBean bean) {
            return each(selected(bean.getFilterValue()), value -> ConditionParseUtils.creatStringEndWithCondition(field, value), true);
        }

        @Override
        public Condition visit(StringNotEndWithWidgetFilterBean bean) {
            return each(selected(bean.getFilterValue()), value -> ConditionParseUtils.createStringNotEndWithCondition(field, value), false);
        }

        @Override
        public Condition visit(StringBeginWithWidgetFilterBean bean) {
            return each(selected(bean.getFilterValue()), value -> ConditionParseUtils.createStringBeginWithCondition(field, value), true);
        }

        @Override
        public Condition visit(StringNotBeginWithWidgetFilterBean bean) {
            return each(selected(bean.getFilterValue()), value -> ConditionParseUtils.createStringNotBeginWithCondition(field, value), false);
        }

        @Override
        public Condition visit(StringContainWidgetFilterBean bean) {
            return each(selected(bean.getFilterValue()), value -> ConditionParseUtils.createStringContainCondition(field, value), true);
        }

        @Override
        public Condition visit(StringNotContainWidgetFilterBean bean) {
            return each(selected(bean.getFilterValue()), value -> ConditionParseUtils.createStringNotContainCondition(field, value), false);
        }

        @Override
        public Condition visit(StringBelongWidgetFilterBean bean) {
            return ConditionParseUtils.createStringBelongCondition(field, selected(bean.getFilterValue()), FilterBelongType.BELONG);
        }

        @Override
        public Condition visit(StringNotBelongWidgetFilterBean bean) {
            return ConditionParseUtils.createStringNotBelongCondition(field, selected(bean.getFilterValue()), FilterBelongType.BELONG);
        }

        @Override
        public Condition visit(StringNotBelongStringWidgetFilterBean bean) {
            return ConditionParseUtils.createStringNotBelongCondition(field, selected(bean.getFilterValue()), FilterBelongType.BELONG);
        }

        @Override
        public Condition visit(StringBelongStringWidgetFilterBean bean) {
            return ConditionParseUtils.createStringBelongCondition(field, selected(bean.getFilterValue()), FilterBelongType.BELONG);
        }

        @Override
        public Condition visit(StringBottomNFilterBean bean) {
            return topOrBottom(fieldId, targetId, bean.getFilterValue(), false);
        }

        @Override
        public Condition visit(StringTopNFilterBean bean) {
            return topOrBottom(fieldId, targetId, bean.getFilterValue(), true);
        }

        @Override
        public Condition visit(StringNotNullFilterBean bean) {
            return ConditionParseUtils.createStringNotNullCondition(field);
        }

        @Override
        public Condition visit(StringNullFilterBean bean) {
            return ConditionParseUtils.createStringIsNullCondition(field);
        }

        @Override
        public Condition visit(StringEndWithFilterBean bean) {
            return ConditionParseUtils.creatStringEndWithCondition(field, text(bean));
        }

        @Override
        public Condition visit(StringNoEndWithFilterBean bean) {
            return ConditionParseUtils.createStringNotEndWithCondition(field, text(bean));
        }

        @Override
        public Condition visit(StringBeginWithFilterBean bean) {
            return ConditionParseUtils.createStringBeginWithCondition(field, text(bean));
        }

        @Override
        public Condition visit(StringNoBeginWithFilterBean bean) {
            return ConditionParseUtils.createStringNotBeginWithCondition(field, text(bean));
        }

        @Override
        public Condition visit(StringContainFilterBean bean) {
            return ConditionParseUtils.createStringContainCondition(field, text(bean));
        }

        @Override
        public Condition visit(StringNoContainFilterBean bean) {
            return ConditionParseUtils.createStringNotContainCondition(field, text(bean));
        }

        @Override
        public Condition visit(StringNoBelongFilterBean bean) {
            return ConditionParseUtils.createStringNotBelongCondition(field, values(bean.getFilterValue()), type(bean.getFilterValue()));
        }

        @Override
        public Condition visit(StringBelongFilterBean bean) {
            return ConditionParseUtils.createStringBelongCondition(field, values(bean.getFilterValue()), type(bean.getFilterValue()));
        }
    }
}
