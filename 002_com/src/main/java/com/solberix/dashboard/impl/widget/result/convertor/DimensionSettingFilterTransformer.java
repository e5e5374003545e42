/*
 * Builds a Predicate<String> that tests dimension values from a dashboard filter description.
 * Three nested visitors do the dispatch: the public transform sorts FilterBean kinds, single
 * filters go on to a SingleFilterBeanVisitor, and string filters reach a StringFilterBeanVisitor.
 * Only the begin-with, end-with, contain and belong filters, with their negated forms, produce
 * working predicates. Every other filter kind throws UnsupportedEngineException while transform is
 * running, before any value is tested. Predicates that compare a value first pass it through
 * format, so a null input is tested as "".
 */
package com.solberix.dashboard.impl.widget.result.convertor;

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
import com.solberix.dashboard.api.bean.widget.filter.string.StringFilterBeanVisitor;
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
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.StringUtils;

import java.util.List;
import java.util.function.Predicate;

public class DimensionSettingFilterTransformer {
    /**
     * Entry point. A null filter, an empty filter and an empty formula filter all give a predicate
     * that rejects every value, so an unset filter hides everything rather than showing
     * everything.
     */
    public Predicate<String> transform(FilterBean filterBean) {
        if (filterBean == null) {
            return s -> false;
        }
        // The visitor's result is cast to a raw Predicate, which is unchecked, so every visit
        // method must return a predicate that accepts strings.
        return (Predicate) filterBean.accept(new FilterBeanVisitor<Predicate<String>>() {
            @Override
            public Predicate<String> visit(EmptyFormulaFilterBean emptyFormulaFilterBean) {
                return s -> false;
            }

            @Override
            public Predicate<String> visit(EmptyFilterBean emptyFilterBean) {
                return s -> false;
            }

            @Override
            public <VALUE> Predicate<String> visit(SingleFilterBean<VALUE> singleFilterBean) {
                // The argument's static type is SingleFilterBean, so Java overload resolution
                // picks the private transform(SingleFilterBean<?>) and not this public method; the
                // call does not recurse.
                return DimensionSettingFilterTransformer.this.transform(singleFilterBean);
            }

            @Override
            public Predicate<String> visit(CombineFilterBean combineFilterBean) {
                // Combined and formula filters are rejected here. Since the throw happens during
                // transform, a caller learns of the failure before any value is filtered.
                throw DimensionSettingFilterTransformer.this.unsupportedException(combineFilterBean);
            }

            @Override
            public Predicate<String> visit(FormulaFilterBean formulaFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(formulaFilterBean);
            }
        });
    }

    /**
     * Second level of dispatch: only string filters continue, and number and date filters fail at
     * once because dimension settings are tested as plain strings here.
     */
    private Predicate<String> transform(SingleFilterBean<?> singleFilterBean) {
        return (Predicate) singleFilterBean.accept(new SingleFilterBeanVisitor<Predicate<String>>() {
            @Override
            public <STRING_VALUE> Predicate<String> visit(AbstractStringFilterBean<STRING_VALUE> abstractStringFilterBean) {
                // As above, overload resolution sends this to the private
                // transform(AbstractStringFilterBean<?>), the third and last level.
                return DimensionSettingFilterTransformer.this.transform(abstractStringFilterBean);
            }

            @Override
            public <NUMBER_VALUE> Predicate<String> visit(AbstractNumberFilterBean<NUMBER_VALUE> abstractNumberFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(abstractNumberFilterBean);
            }

            @Override
            public <DATE_VALUE> Predicate<String> visit(AbstractDateFilterBean<DATE_VALUE> abstractDateFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(abstractDateFilterBean);
            }
        });
    }

    /**
     * Third level, mapping each concrete string filter to a test. In the visitor below, every
     * widget-linked variant, top-N, bottom-N, null and not-null filter throws, and each remaining
     * filter captures its filter value once, when transform runs.
     */
    private Predicate<String> transform(AbstractStringFilterBean<?> abstractStringFilterBean) {
        return (Predicate) abstractStringFilterBean.accept(new StringFilterBeanVisitor<Predicate<String>>() {
            @Override
            public Predicate<String> visit(StringBottomNWidgetFilterBean stringBottomNWidgetFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(stringBottomNWidgetFilterBean);
            }

            @Override
            public Predicate<String> visit(StringTopNWidgetFilterBean stringTopNWidgetFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(stringTopNWidgetFilterBean);
            }

            @Override
            public Predicate<String> visit(StringEndWithWidgetFilterBean stringEndWithWidgetFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(stringEndWithWidgetFilterBean);
            }

            @Override
            public Predicate<String> visit(StringNotEndWithWidgetFilterBean stringNotEndWithWidgetFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(stringNotEndWithWidgetFilterBean);
            }

            @Override
            public Predicate<String> visit(StringBeginWithWidgetFilterBean stringBeginWithWidgetFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(stringBeginWithWidgetFilterBean);
            }

            @Override
            public Predicate<String> visit(StringNotBeginWithWidgetFilterBean stringNotBeginWithWidgetFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(stringNotBeginWithWidgetFilterBean);
            }

            @Override
            public Predicate<String> visit(StringContainWidgetFilterBean stringContainWidgetFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(stringContainWidgetFilterBean);
            }

            @Override
            public Predicate<String> visit(StringNotContainWidgetFilterBean stringNotContainWidgetFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(stringNotContainWidgetFilterBean);
            }

            @Override
            public Predicate<String> visit(StringBelongWidgetFilterBean stringBelongWidgetFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(stringBelongWidgetFilterBean);
            }

            @Override
            public Predicate<String> visit(StringNotBelongWidgetFilterBean stringNotBelongWidgetFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(stringNotBelongWidgetFilterBean);
            }

            @Override
            public Predicate<String> visit(StringNotBelongStringWidgetFilterBean stringNotBelongStringWidgetFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(stringNotBelongStringWidgetFilterBean);
            }

            @Override
            public Predicate<String> visit(StringBelongStringWidgetFilterBean stringBelongStringWidgetFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(stringBelongStringWidgetFilterBean);
            }

            @Override
            public Predicate<String> visit(StringBottomNFilterBean stringBottomNFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(stringBottomNFilterBean);
            }

            @Override
            public Predicate<String> visit(StringTopNFilterBean stringTopNFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(stringTopNFilterBean);
            }

            @Override
            public Predicate<String> visit(StringNotNullFilterBean stringNotNullFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(stringNotNullFilterBean);
            }

            @Override
            public Predicate<String> visit(StringNullFilterBean stringNullFilterBean) {
                throw DimensionSettingFilterTransformer.this.unsupportedException(stringNullFilterBean);
            }

            @Override
            public Predicate<String> visit(StringEndWithFilterBean stringEndWithFilterBean) {
                // An empty filter value accepts everything, the same answer endsWith("") would
                // give, and it also keeps a missing value out of the lambda. With "ab", "cab"
                // passes, while "abc" and a null input (tested as "") fail.
                String str = stringEndWithFilterBean.getFilterValue();
                if (StringUtils.isEmpty(str)) {
                    return s -> true;
                }
                return s -> DimensionSettingFilterTransformer.this.format(s).endsWith(str);
            }

            @Override
            public Predicate<String> visit(StringNoEndWithFilterBean stringNoEndWithFilterBean) {
                // The negated form mirrors the positive one, so an empty value rejects everything,
                // matching !endsWith(""). With "ab", "abc" and a null input pass, and "cab" fails.
                String str = stringNoEndWithFilterBean.getFilterValue();
                if (StringUtils.isEmpty(str)) {
                    return s -> false;
                }
                return s -> !DimensionSettingFilterTransformer.this.format(s).endsWith(str);
            }

            @Override
            public Predicate<String> visit(StringBeginWithFilterBean stringBeginWithFilterBean) {
                // Same empty-value rule as end-with: an empty prefix accepts all. With "ab", "abc"
                // passes, and "cab" and a null input fail.
                String str = stringBeginWithFilterBean.getFilterValue();
                if (StringUtils.isEmpty(str)) {
                    return s -> true;
                }
                return s -> DimensionSettingFilterTransformer.this.format(s).startsWith(str);
            }

            @Override
            public Predicate<String> visit(StringNoBeginWithFilterBean stringNoBeginWithFilterBean) {
                // An empty prefix rejects everything, the negation of the rule above; otherwise a
                // null input, tested as "", passes because "" starts with no non-empty prefix.
                String str = stringNoBeginWithFilterBean.getFilterValue();
                if (StringUtils.isEmpty(str)) {
                    return s -> false;
                }
                return s -> !DimensionSettingFilterTransformer.this.format(s).startsWith(str);
            }

            @Override
            public Predicate<String> visit(StringContainFilterBean stringContainFilterBean) {
                // Substring test. An empty value accepts all, and with "b", "abc" passes and "ac"
                // fails.
                String str = stringContainFilterBean.getFilterValue();
                if (StringUtils.isEmpty(str)) {
                    return s -> true;
                }
                return s -> DimensionSettingFilterTransformer.this.format(s).contains(str);
            }

            @Override
            public Predicate<String> visit(StringNoContainFilterBean stringNoContainFilterBean) {
                // An empty value rejects all. With "b", "ac" and a null input pass, and "abc"
                // fails.
                String str = stringNoContainFilterBean.getFilterValue();
                if (StringUtils.isEmpty(str)) {
                    return s -> false;
                }
                return s -> !DimensionSettingFilterTransformer.this.format(s).contains(str);
            }

            @Override
            public Predicate<String> visit(StringNoBelongFilterBean stringNoBelongFilterBean) {
                // A missing value bean or an empty list makes this filter reject every value, the
                // opposite default to StringBelongFilterBean below.
                StringBelongFilterValueBean stringBelongFilterValueBean = stringNoBelongFilterBean.getFilterValue();
                if (stringBelongFilterValueBean == null || CollectionUtils.isEmpty(stringBelongFilterValueBean.getValue())) {
                    return s -> false;
                }
                // The predicate holds the list returned here, obtained once at transform time, and
                // does not call getValue() again for each tested value.
                List<String> copy = CollectionUtils.copy(stringBelongFilterValueBean.getValue());
                // Type 1 excludes the listed values, and any other type keeps only them; this is
                // the reverse of the belong filter below. With list ["a","b"] and type 1, "a"
                // fails, and "c" and a null input pass unless the list holds "".
                if (stringBelongFilterValueBean.getType() == 1) {
                    return s -> !copy.contains(DimensionSettingFilterTransformer.this.format(s));
                }
                return s -> copy.contains(DimensionSettingFilterTransformer.this.format(s));
            }

            @Override
            public Predicate<String> visit(StringBelongFilterBean stringBelongFilterBean) {
                // A missing value bean or an empty list accepts every value, so an unfilled belong
                // filter does not narrow the result.
                StringBelongFilterValueBean stringBelongFilterValueBean = stringBelongFilterBean.getFilterValue();
                if (stringBelongFilterValueBean == null || CollectionUtils.isEmpty(stringBelongFilterValueBean.getValue())) {
                    return s -> true;
                }
                List<String> copy = CollectionUtils.copy(stringBelongFilterValueBean.getValue());
                // Type 1 keeps only listed values, and any other type excludes them. With list
                // ["a","b"] and type 1, "b" passes and "c" fails, and a null input passes only if
                // the list contains "".
                if (stringBelongFilterValueBean.getType() == 1) {
                    return s -> copy.contains(DimensionSettingFilterTransformer.this.format(s));
                }
                return s -> !copy.contains(DimensionSettingFilterTransformer.this.format(s));
            }
        });
    }

    /**
     * Builds, and does not throw, the exception; callers throw the result, so their visit methods
     * need no return value. The message uses filterBean.toString(), so the argument must not be
     * null, which holds here because every caller passes the bean being visited.
     */
    private RuntimeException unsupportedException(FilterBean filterBean) {
        return new UnsupportedEngineException("unsupported setting filter : " + filterBean.toString());
    }

    // Null values are matched as empty strings.
    private String format(String str) {
        // Because of this mapping, a null input fails every non-empty begin, end and contain test,
        // and passes their negations.
        return str == null ? "" : str;
    }
}
