package com.solberix.dashboard.impl.widget.executor;

import com.solberix.dashboard.api.bean.widget.filter.FilterBean;
import com.solberix.dashboard.api.bean.widget.filter.FilterBeanVisitor;
import com.solberix.dashboard.api.bean.widget.filter.SingleFilterBeanVisitor;
import com.solberix.dashboard.api.bean.widget.filter.basic.CombineFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.basic.EmptyFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.basic.EmptyFormulaFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.basic.FormulaFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.basic.SingleFilterBean;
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

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The rows a widget filter lets through, tested on the rows of the widget's table. Combined
 * filters of type 34 need all their filters to pass, other combined filters one of them. Text
 * filters test the text of the filter's field (or the given field when the filter names none).
 * Filters that need more than one row (top and bottom N), the values of other widgets, a formula,
 * or a number or date condition let every row through; so do empty filters.
 */
final class WidgetRowFilter {
    private static final int AND = 34;
    private static final int BELONG_CHOSEN = 1;
    private static final Predicate<String> ANY = s -> true;

    private WidgetRowFilter() {
    }

    static Predicate<List<Object>> of(FilterBean filter, WidgetTableData data, String defaultFieldId) {
        if (filter == null) {
            return row -> true;
        }
        return filter.accept(new FilterBeanVisitor<Predicate<List<Object>>>() {
            @Override
            public Predicate<List<Object>> visit(CombineFilterBean combineFilterBean) {
                List<Predicate<List<Object>>> parts = new ArrayList<>();
                if (combineFilterBean.getFilterValue() != null) {
                    for (FilterBean part : combineFilterBean.getFilterValue()) {
                        parts.add(of(part, data, defaultFieldId));
                    }
                }
                if (parts.isEmpty()) {
                    return row -> true;
                }
                boolean and = combineFilterBean.getFilterType() == AND;
                return row -> and ? parts.stream().allMatch(p -> p.test(row)) : parts.stream().anyMatch(p -> p.test(row));
            }

            @Override
            public <VALUE> Predicate<List<Object>> visit(SingleFilterBean<VALUE> singleFilterBean) {
                String fieldId = singleFilterBean.getFieldId() != null ? singleFilterBean.getFieldId() : defaultFieldId;
                Predicate<String> text = singleFilterBean.accept(new TextFilter());
                return row -> {
                    Object value = data.value(row, fieldId);
                    return text.test(value == null ? null : value.toString());
                };
            }

            @Override
            public Predicate<List<Object>> visit(EmptyFilterBean bean) {
                return row -> true;
            }

            @Override
            public Predicate<List<Object>> visit(FormulaFilterBean bean) {
                return row -> true;
            }

            @Override
            public Predicate<List<Object>> visit(EmptyFormulaFilterBean bean) {
                return row -> true;
            }
        });
    }

    private static String text(AbstractStringFilterBean<String> bean) {
        return bean.getFilterValue() == null ? "" : bean.getFilterValue();
    }

    private static Predicate<String> belong(StringBelongFilterValueBean value, boolean negate) {
        if (value == null) {
            return ANY;
        }
        List<String> values = value.getValue() == null ? new ArrayList<>() : value.getValue();
        boolean chosen = value.getType() == BELONG_CHOSEN;
        return s -> (values.contains(s) == chosen) != negate;
    }

    private static class TextFilter implements SingleFilterBeanVisitor<Predicate<String>> {
        @Override
        public <DATE_VALUE> Predicate<String> visit(AbstractDateFilterBean<DATE_VALUE> abstractDateFilterBean) {
            return ANY;
        }

        @Override
        public <NUMBER_VALUE> Predicate<String> visit(AbstractNumberFilterBean<NUMBER_VALUE> abstractNumberFilterBean) {
            return ANY;
        }

        @Override
        public <STRING_VALUE> Predicate<String> visit(AbstractStringFilterBean<STRING_VALUE> abstractStringFilterBean) {
            return abstractStringFilterBean.accept(new StringFilter());
        }
    }

    private static class StringFilter implements StringFilterBeanVisitor<Predicate<String>> {
        @Override
        public Predicate<String> visit(StringBottomNWidgetFilterBean bean) {
            return ANY;
        }

        @Override
        public Predicate<String> visit(StringTopNWidgetFilterBean bean) {
            return ANY;
        }

        @Override
        public Predicate<String> visit(StringEndWithWidgetFilterBean bean) {
            return ANY;
        }

        @Override
        public Predicate<String> visit(StringNotEndWithWidgetFilterBean bean) {
            return ANY;
        }

        @Override
        public Predicate<String> visit(StringBeginWithWidgetFilterBean bean) {
            return ANY;
        }

        @Override
        public Predicate<String> visit(StringNotBeginWithWidgetFilterBean bean) {
            return ANY;
        }

        @Override
        public Predicate<String> visit(StringContainWidgetFilterBean bean) {
            return ANY;
        }

        @Override
        public Predicate<String> visit(StringNotContainWidgetFilterBean bean) {
            return ANY;
        }

        @Override
        public Predicate<String> visit(StringBelongWidgetFilterBean bean) {
            return ANY;
        }

        @Override
        public Predicate<String> visit(StringNotBelongWidgetFilterBean bean) {
            return ANY;
        }

        @Override
        public Predicate<String> visit(StringNotBelongStringWidgetFilterBean bean) {
            return ANY;
        }

        @Override
        public Predicate<String> visit(StringBelongStringWidgetFilterBean bean) {
            return ANY;
        }

        @Override
        public Predicate<String> visit(StringBottomNFilterBean bean) {
            return ANY;
        }

        @Override
        public Predicate<String> visit(StringTopNFilterBean bean) {
            return ANY;
        }

        @Override
        public Predicate<String> visit(StringNotNullFilterBean bean) {
            return s -> s != null && !s.isEmpty();
        }

        @Override
        public Predicate<String> visit(StringNullFilterBean bean) {
            return s -> s == null || s.isEmpty();
        }

        @Override
        public Predicate<String> visit(StringEndWithFilterBean bean) {
            return s -> s != null && s.endsWith(text(bean));
        }

        @Override
        public Predicate<String> visit(StringNoEndWithFilterBean bean) {
            return s -> s == null || !s.endsWith(text(bean));
        }

        @Override
        public Predicate<String> visit(StringBeginWithFilterBean bean) {
            return s -> s != null && s.startsWith(text(bean));
        }

        @Override
        public Predicate<String> visit(StringNoBeginWithFilterBean bean) {
            return s -> s == null || !s.startsWith(text(bean));
        }

        @Override
        public Predicate<String> visit(StringContainFilterBean bean) {
            return s -> s != null && s.contains(text(bean));
        }

        @Override
        public Predicate<String> visit(StringNoContainFilterBean bean) {
            return s -> s == null || !s.contains(text(bean));
        }

        @Override
        public Predicate<String> visit(StringNoBelongFilterBean bean) {
            return belong(bean.getFilterValue(), true);
        }

        @Override
        public Predicate<String> visit(StringBelongFilterBean bean) {
            return belong(bean.getFilterValue(), false);
        }
    }
}
