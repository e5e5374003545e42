/*
 * Converts the in-memory filter beans of an ETL filter operator into configuration objects, one
 * entry per bean, so the filter tree can be persisted. parseToConf wraps parseToFilters, which
 * hands each bean to parseFilter. parseFilter runs a fresh FilterConfParser visitor and then
 * copies the field, filter and target ids that every filter shares. The parser dispatches through
 * up to three visitor layers: first the filter kind (combine, single, empty, formula), then And/Or
 * or date/number/string, then the concrete operator. Combine filters call back into
 * parseToFilters, so nested trees convert depth first; a filter that throws is logged at debug
 * level and leaves a null in its slot instead of aborting the list.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.FilterOperatorBean;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.FilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.FilterOperatorBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateAfterFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateBeforeFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateBeginWithFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateBelongFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateBelongStringFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateBottomNFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateContainFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateEndWithFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateEqualFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateNoBeginWithFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateNoBelongFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateNoBelongStringFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateNoContainFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateNoEndWithFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateNoEqualFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateNotNullFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateNullFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.DateTopNFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.value.DateDynamicFilterBeanValueConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.value.DateFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.value.DateStaticFilterBeanValueConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.value.EmptyDateFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.DateAfterWidgetFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.DateBeforeWidgetFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.DateBelongWidgetFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.DateEqualWidgetFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.DateNoBelongWidgetFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.DateNoEqualWidgetFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.DateWidgetBelongValueFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.value.DateRangeOffsetConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.value.DateRangeValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.value.DateWidgetBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.value.DateWidgetBeanValueConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.value.DateWidgetIntervalConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.value.DateWidgetPanelConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.NumberBelongFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.NumberBelongStringFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.NumberBelongWidgetFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.NumberBottomNFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.NumberEqualFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.NumberLargeFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.NumberLargeOrEqualFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.NumberNoBelongFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.NumberNoBelongStringFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.NumberNoEqualFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.NumberNotNullFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.NumberNullFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.NumberSmallFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.NumberSmallOrEqualFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.NumberTopNFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.value.NumberSelectedFilterValueBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.value.NumberValueConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.other.EmptyFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.other.EmptyFormulaFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.other.FormulaFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.other.GeneraAndFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.other.GeneraOrFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.StringBeginWithFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.StringBelongFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.StringBelongWidgetFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.StringBottomNFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.StringContainFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.StringEndWithFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.StringNoBeginWithFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.StringNoBelongFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.StringNoContainFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.StringNoEndWithFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.StringNotBelongWidgetFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.StringNotNullFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.StringNullFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.StringTopNFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.value.StringBelongFilterValueBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.CombineFilterBeanVisitor;
import com.solberix.foundation.api.bean.filter.FilterBean;
import com.solberix.foundation.api.bean.filter.FilterBeanVisitor;
import com.solberix.foundation.api.bean.filter.SingleFilterBeanVisitor;
import com.solberix.foundation.api.bean.filter.basic.CombineAndFilterBean;
import com.solberix.foundation.api.bean.filter.basic.CombineFilterBean;
import com.solberix.foundation.api.bean.filter.basic.CombineOrFilterBean;
import com.solberix.foundation.api.bean.filter.basic.EmptyFilterBean;
import com.solberix.foundation.api.bean.filter.basic.EmptyFormulaFilterBean;
import com.solberix.foundation.api.bean.filter.basic.FormulaFilterBean;
import com.solberix.foundation.api.bean.filter.basic.SingleFilterBean;
import com.solberix.foundation.api.bean.filter.date.AbstractDateFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateAfterFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateAfterWidgetFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateBeforeFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateBeforeWidgetFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateBeginWithFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateBelongFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateBelongStringFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateBelongWidgetFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateBottomNFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateContainFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateEndWithFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateEqualFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateEqualWidgetFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateFilterBeanVisitor;
import com.solberix.foundation.api.bean.filter.date.DateNoBeginWithFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateNoBelongFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateNoBelongStringFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateNoBelongWidgetFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateNoContainFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateNoEndWithFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateNoEqualFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateNoEqualWidgetFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateNotNullFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateNullFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateTopNFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateWidgetBelongValueFilterBean;
import com.solberix.foundation.api.bean.filter.number.AbstractNumberFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberBelongFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberBelongStringFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberBelongWidgetFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberBottomNFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberEqualFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberFilterBeanVisitor;
import com.solberix.foundation.api.bean.filter.number.NumberLargeFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberLargeOrEqualFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberNoBelongFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberNoBelongStringFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberNoEqualFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberNotNullFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberNullFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberSmallFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberSmallOrEqualFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberTopNFilterBean;
import com.solberix.foundation.api.bean.filter.string.AbstractStringFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringBeginWithFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringBelongFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringBelongWidgetFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringBottomNFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringContainFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringEndWithFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringFilterBeanVisitor;
import com.solberix.foundation.api.bean.filter.string.StringNoBeginWithFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNoBelongFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNoContainFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNoEndWithFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNotBelongWidgetFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNotNullFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNullFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringTopNFilterBean;
import com.solberix.foundation.api.bean.value.date.DateDynamicValueBean;
import com.solberix.foundation.api.bean.value.date.DateDynamicValueWrapperBean;
import com.solberix.foundation.api.bean.value.date.DateRangeValueBean;
import com.solberix.foundation.api.bean.value.date.DateStaticValueWrapperBean;
import com.solberix.foundation.api.bean.value.date.DateValueWrapperBean;
import com.solberix.foundation.api.bean.value.date.DateWidgetBean;
import com.solberix.foundation.api.bean.value.date.DateWidgetBeanValue;
import com.solberix.foundation.api.bean.value.date.DateWidgetInterval;
import com.solberix.foundation.api.bean.value.date.DateWidgetPanel;
import com.solberix.foundation.api.bean.value.number.NumberSelectedFilterValueBean;
import com.solberix.foundation.api.bean.value.number.NumberValue;
import com.solberix.foundation.api.bean.value.string.StringBelongFilterValueBean;
import com.solberix.foundation.api.bean.value.widget.BelongWidgetValue;
import com.solberix.utils.data.NullUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * No static or instance fields are declared, so each call works only on the beans it is given and
 * the objects it creates.
 */
public class FilterConfUtils {
    /**
     * Entry point for one operator: builds a new FilterOperatorBeanConf whose filter list mirrors
     * bean.getValue() in order. The bean itself is dereferenced without a check, so it must be
     * non-null. A null value list inside it yields an empty filter list rather than null.
     */
    public static FilterOperatorBeanConf parseToConf(FilterOperatorBean bean) {
        FilterOperatorBeanConf conf = new FilterOperatorBeanConf();
        conf.setFilters(parseToFilters(bean.getValue()));
        return conf;
    }

    /**
     * Maps each FilterBean to its conf at the same index, so the result has exactly as many
     * entries as the input. Entries can be null, because a null input element and a filter whose
     * conversion threw both come back as null from parseFilter and are still added. Also called
     * recursively for the children of And/Or filters. Example: [stringBelong, null, combineAnd
     * with two children] gives [StringBelongFilterBeanConf, null, GeneraAndFilterBeanConf holding
     * a two-element list].
     */
    public static List<FilterBeanConf> parseToFilters(List<FilterBean> value) {
        // A missing list becomes a new empty list, never null, so callers and parent combine confs
        // always receive a list.
        if (NullUtils.isNull(value)) {
            return new ArrayList<>();
        }
        List<FilterBeanConf> confList = new ArrayList<>();
        for (FilterBean filter : value) {
            confList.add(parseFilter(filter));
        }
        return confList;
    }

    /**
     * Converts one filter in two stages. The visitor builds the type-specific conf and maps the
     * operator's own value, and then this method copies the ids common to all filters. Returns
     * null for a null filter or when any step throws.
     */
    private static FilterBeanConf parseFilter(FilterBean filter) {
        if (NullUtils.isNull(filter)) {
            return null;
        }
        try {
            // A new parser is created for each filter, but it holds no state. The conf class is
            // chosen entirely by which visit overload the bean's accept method invokes.
            AbstractFilterBeanConf conf = filter.accept(new FilterConfParser());
            // The cast assumes every FilterBean reaching this point extends AbstractFilterBean,
            // which carries the ids. A bean that does not fails with ClassCastException, which the
            // catch below handles.
            AbstractFilterBean bean = (AbstractFilterBean) filter;
            // The ids are set only after the visitor returns, so no visit method needs to copy
            // them. A new filter type only has to map its own value.
            conf.setFieldId(bean.getFieldId());
            conf.setFilterId(bean.getId());
            conf.setTargetId(bean.getTargetId());
            return conf;
        } catch (Exception e) {
            // Any exception is logged at debug level only and then swallowed. This includes a
            // NullPointerException from a visit method that dereferences a missing value. As a
            // result, conversion problems stay silent at normal log levels.
            FineLoggerFactory.getLogger().debug(e.getMessage(), e);
        }
        // Reached only after a caught exception. The caller stores this null in the list like any
        // other result.
        return null;
    }


    /**
     * Top-level visitor for FilterBean. Empty and formula beans map in one step. Combine and
     * single beans are dispatched again through nested anonymous visitors. The private helpers
     * below can be reached from every nesting level because those anonymous visitors are inner
     * classes of this one.
     */
    private static class FilterConfParser implements FilterBeanVisitor<AbstractFilterBeanConf> {

        /**
         * Copies the type, assist and value of a belong-list selection. It is reused by the date
         * and number belong-string filters and their negations, and by the string belong and
         * no-belong filters. A null input maps to null, so an absent value stays absent in the
         * conf.
         */
        private StringBelongFilterValueBeanConf parseStringBelong(StringBelongFilterValueBean filterValue) {
            if (NullUtils.isNull(filterValue)) {
                return null;
            }
            StringBelongFilterValueBeanConf conf = new StringBelongFilterValueBeanConf();
            conf.setType(filterValue.getType());
            conf.setAssist(filterValue.getAssist());
            conf.setValue(filterValue.getValue());
            return conf;
        }

        /**
         * Copies a numeric interval: the min and max bounds plus whether each end is closed. The
         * source exposes isClosemax and isClosemin, and each flag goes to the conf setter for the
         * same end. Used by the number belong and no-belong filters; a null interval stays null.
         */
        private NumberValueConf parseNumberValue(NumberValue filterValue) {
            if (NullUtils.isNull(filterValue)) {
                return null;
            }
            NumberValueConf conf = new NumberValueConf();
            conf.setCloseMax(filterValue.isClosemax());
            conf.setCloseMin(filterValue.isClosemin());
            conf.setMax(filterValue.getMax());
            conf.setMin(filterValue.getMin());
            return conf;
        }


        /**
         * And/Or combinations are resolved by a second visitor so that each gets its own conf
         * class. Both branches copy the filter type and recurse into the child list.
         */
        @Override
        public AbstractFilterBeanConf visit(CombineFilterBean combineFilterBean) {
            return combineFilterBean.accept(new CombineFilterBeanVisitor<AbstractFilterBeanConf>() {
                @Override
                public AbstractFilterBeanConf visit(CombineAndFilterBean generaAndFilterBean) {
                    GeneraAndFilterBeanConf conf = new GeneraAndFilterBeanConf();
                    // The combine bean's filter type goes into the conf's filterValue slot. The
                    // child beans, which come from getFilterValue, go into the filters list.
                    conf.setFilterValue(generaAndFilterBean.getFilterType());
                    // Recurses through the outer static method, so each child passes through
                    // parseFilter and gets its own ids and its own error handling. One failing
                    // child becomes a null element without discarding this And conf.
                    conf.setFilters(parseToFilters(generaAndFilterBean.getFilterValue()));
                    return conf;
                }

                @Override
                public AbstractFilterBeanConf visit(CombineOrFilterBean generaOrFilterBean) {
                    GeneraOrFilterBeanConf conf = new GeneraOrFilterBeanConf();
                    conf.setFilterValue(generaOrFilterBean.getFilterType());
                    // Mirrors the And branch: a null child list becomes empty, and a failing child
                    // becomes a null element.
                    conf.setFilters(parseToFilters(generaOrFilterBean.getFilterValue()));
                    return conf;
                }
            });
        }

        /**
         * Single-field filters are split by the field's data kind (date, number or string), each
         * with its own third-level visitor. The generic value type parameters play no part in the
         * mapping itself.
         */
        @Override
        public <VALUE> AbstractFilterBeanConf visit(SingleFilterBean<VALUE> singleFilterBean) {
            return singleFilterBean.accept(new SingleFilterBeanVisitor<AbstractFilterBeanConf>() {
                @Override
                public <DATE_VALUE> AbstractFilterBeanConf visit(AbstractDateFilterBean<DATE_VALUE> abstractDateFilterBean) {
                    // Date operators are grouped by how their value is converted. Range values go
                    // through parseDateRangeValue, single dates through parseDateFilter, widget
                    // values through parseDateWidget and belong lists through parseStringBelong.
                    // The rest (top/bottom N, contain, begin-with, end-with and their negations)
                    // assign the bean's value with no conversion step in this class.
                    return abstractDateFilterBean.accept(new DateFilterBeanVisitor<AbstractFilterBeanConf>() {
                        @Override
                        public AbstractFilterBeanConf visit(DateNoBelongFilterBean bean) {
                            DateNoBelongFilterBeanConf conf = new DateNoBelongFilterBeanConf();
                            // No-belong takes a start/end range. Each end is converted separately,
                            // so one end may be null while the other is set.
                            conf.setFilterValue(parseDateRangeValue(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateAfterFilterBean bean) {
                            DateAfterFilterBeanConf conf = new DateAfterFilterBeanConf();
                            // After, before, equal and no-equal compare against one date wrapper,
                            // which may be dynamic, static or another kind; see parseDateFilter.
                            conf.setFilterValue(parseDateFilter(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateBeforeFilterBean bean) {
                            DateBeforeFilterBeanConf conf = new DateBeforeFilterBeanConf();
                            conf.setFilterValue(parseDateFilter(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateEqualFilterBean bean) {
                            DateEqualFilterBeanConf conf = new DateEqualFilterBeanConf();
                            conf.setFilterValue(parseDateFilter(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateNoEqualFilterBean bean) {
                            DateNoEqualFilterBeanConf conf = new DateNoEqualFilterBeanConf();
                            conf.setFilterValue(parseDateFilter(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateTopNFilterBean bean) {
                            DateTopNFilterBeanConf conf = new DateTopNFilterBeanConf();
                            // The top-N operand is assigned with no conversion step here; bottom N
                            // below works the same way.
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateBottomNFilterBean bean) {
                            DateBottomNFilterBeanConf conf = new DateBottomNFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateNullFilterBean bean) {
                            // Null and not-null tests carry no operand, so the conf class alone
                            // records the operator.
                            return new DateNullFilterBeanConf();
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateNotNullFilterBean bean) {
                            return new DateNotNullFilterBeanConf();
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateNoEqualWidgetFilterBean bean) {
                            DateNoEqualWidgetFilterBeanConf conf = new DateNoEqualWidgetFilterBeanConf();
                            // The widget variants store a full DateWidgetBeanConf, including the
                            // offset and the start-or-end selector; see parseDateWidget.
                            conf.setFilterValue(parseDateWidget(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateBelongFilterBean bean) {
                            DateBelongFilterBeanConf conf = new DateBelongFilterBeanConf();
                            // Belong uses the same range conversion as no-belong; only the conf
                            // class differs.
                            conf.setFilterValue(parseDateRangeValue(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateAfterWidgetFilterBean bean) {
                            DateAfterWidgetFilterBeanConf conf = new DateAfterWidgetFilterBeanConf();
                            conf.setFilterValue(parseDateWidget(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateBeforeWidgetFilterBean bean) {
                            DateBeforeWidgetFilterBeanConf conf = new DateBeforeWidgetFilterBeanConf();
                            conf.setFilterValue(parseDateWidget(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateEqualWidgetFilterBean bean) {
                            DateEqualWidgetFilterBeanConf conf = new DateEqualWidgetFilterBeanConf();
                            conf.setFilterValue(parseDateWidget(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateNoBelongWidgetFilterBean bean) {
                            DateNoBelongWidgetFilterBeanConf conf = new DateNoBelongWidgetFilterBeanConf();
                            conf.setFilterValue(parseDateWidget(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateBelongWidgetFilterBean bean) {
                            DateBelongWidgetFilterBeanConf conf = new DateBelongWidgetFilterBeanConf();
                            conf.setFilterValue(parseDateWidget(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateBelongStringFilterBean bean) {
                            DateBelongStringFilterBeanConf conf = new DateBelongStringFilterBeanConf();
                            // Date belong-string keeps its selection as a belong-list value,
                            // converted by the same helper that the number and string belong
                            // filters use.
                            conf.setFilterValue(parseStringBelong(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateNoBelongStringFilterBean bean) {
                            DateNoBelongStringFilterBeanConf conf = new DateNoBelongStringFilterBeanConf();
                            conf.setFilterValue(parseStringBelong(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateContainFilterBean bean) {
                            DateContainFilterBeanConf conf = new DateContainFilterBeanConf();
                            // Contain, begin-with and end-with, and their negations, pass their
                            // operand through unchanged.
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;

                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateNoContainFilterBean bean) {
                            DateNoContainFilterBeanConf conf = new DateNoContainFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateBeginWithFilterBean bean) {
                            DateBeginWithFilterBeanConf conf = new DateBeginWithFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;

                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateNoBeginWithFilterBean bean) {
                            DateNoBeginWithFilterBeanConf conf = new DateNoBeginWithFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateNoEndWithFilterBean bean) {
                            DateNoEndWithFilterBeanConf conf = new DateNoEndWithFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateEndWithFilterBean bean) {
                            DateEndWithFilterBeanConf conf = new DateEndWithFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(DateWidgetBelongValueFilterBean dateWidgetBelongValueFilterBean) {
                            DateWidgetBelongValueFilterBeanConf conf = new DateWidgetBelongValueFilterBeanConf();
                            // Only the widget id is kept, not the rest of the widget value.
                            // getFilterValue() is dereferenced directly, so a missing value
                            // throws, and parseFilter then turns this filter into a null entry.
                            conf.setFilterValue(dateWidgetBelongValueFilterBean.getFilterValue().getWidgetId());
                            return conf;
                        }
                    });
                }

                @Override
                public <NUMBER_VALUE> AbstractFilterBeanConf visit(AbstractNumberFilterBean<NUMBER_VALUE> abstractNumberFilterBean) {
                    // Number operators are converted by the shape of their value. Intervals go
                    // through parseNumberValue, belong lists through parseStringBelong and
                    // comparison thresholds through parseNumberSelectValue. Widget links keep only
                    // their id, while equal, no-equal and top/bottom N are assigned directly.
                    return abstractNumberFilterBean.accept(new NumberFilterBeanVisitor<AbstractFilterBeanConf>() {
                        @Override
                        public AbstractFilterBeanConf visit(NumberBelongFilterBean bean) {
                            NumberBelongFilterBeanConf conf = new NumberBelongFilterBeanConf();
                            // Belong and no-belong carry an interval whose ends can each be open
                            // or closed.
                            conf.setFilterValue(parseNumberValue(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(NumberNoBelongFilterBean bean) {
                            NumberNoBelongFilterBeanConf conf = new NumberNoBelongFilterBeanConf();
                            conf.setFilterValue(parseNumberValue(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(NumberBelongStringFilterBean bean) {
                            NumberBelongStringFilterBeanConf conf = new NumberBelongStringFilterBeanConf();
                            conf.setFilterValue(parseStringBelong(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(NumberNoBelongStringFilterBean bean) {
                            NumberNoBelongStringFilterBeanConf conf = new NumberNoBelongStringFilterBeanConf();
                            conf.setFilterValue(parseStringBelong(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(NumberEqualFilterBean bean) {
                            NumberEqualFilterBeanConf conf = new NumberEqualFilterBeanConf();
                            // Equal and no-equal operands are assigned without conversion, unlike
                            // the comparison filters below.
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(NumberNoEqualFilterBean bean) {
                            NumberNoEqualFilterBeanConf conf = new NumberNoEqualFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(NumberLargeFilterBean bean) {
                            NumberLargeFilterBeanConf conf = new NumberLargeFilterBeanConf();
                            // Greater-than, greater-or-equal, less-than and less-or-equal all use
                            // parseNumberSelectValue for their threshold.
                            conf.setFilterValue(parseNumberSelectValue(bean.getFilterValue()));
                            return conf;
                        }

                        // Helper local to the number visitor and used only by the four comparison
                        // filters. It copies the selection type and value, and maps null to null.
                        private NumberSelectedFilterValueBeanConf parseNumberSelectValue(NumberSelectedFilterValueBean filterValue) {
                            if (NullUtils.isNull(filterValue)) {
                                return null;
                            }
                            NumberSelectedFilterValueBeanConf conf = new NumberSelectedFilterValueBeanConf();
                            conf.setType(filterValue.getType());
                            conf.setValue(filterValue.getValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(NumberLargeOrEqualFilterBean bean) {
                            NumberLargeOrEqualFilterBeanConf conf = new NumberLargeOrEqualFilterBeanConf();
                            conf.setFilterValue(parseNumberSelectValue(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(NumberSmallFilterBean bean) {
                            NumberSmallFilterBeanConf conf = new NumberSmallFilterBeanConf();
                            conf.setFilterValue(parseNumberSelectValue(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(NumberSmallOrEqualFilterBean bean) {
                            NumberSmallOrEqualFilterBeanConf conf = new NumberSmallOrEqualFilterBeanConf();
                            conf.setFilterValue(parseNumberSelectValue(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(NumberNullFilterBean bean) {
                            // There is no operand to copy; the conf class alone encodes the null
                            // or not-null test.
                            return new NumberNullFilterBeanConf();
                        }

                        @Override
                        public AbstractFilterBeanConf visit(NumberNotNullFilterBean bean) {
                            return new NumberNotNullFilterBeanConf();
                        }

                        @Override
                        public AbstractFilterBeanConf visit(NumberTopNFilterBean bean) {
                            // Top and bottom N values pass through unconverted, as in the date
                            // visitor.
                            NumberTopNFilterBeanConf conf = new NumberTopNFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(NumberBottomNFilterBean bean) {
                            NumberBottomNFilterBeanConf conf = new NumberBottomNFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(NumberBelongWidgetFilterBean bean) {
                            NumberBelongWidgetFilterBeanConf conf = new NumberBelongWidgetFilterBeanConf();
                            // Keeps only the linked widget id. A null filter value throws here,
                            // and the filter then becomes null in the resulting list.
                            conf.setFilterValue(bean.getFilterValue().getWidgetId());
                            return conf;
                        }
                    });
                }

                @Override
                public <STRING_VALUE> AbstractFilterBeanConf visit(AbstractStringFilterBean<STRING_VALUE> abstractStringFilterBean) {
                    // String operators: belong and no-belong use parseStringBelong, and the two
                    // widget filters keep only the widget id. Null tests carry nothing, and the
                    // remaining operators assign their value unchanged.
                    return abstractStringFilterBean.accept(new StringFilterBeanVisitor<AbstractFilterBeanConf>() {
                        @Override
                        public AbstractFilterBeanConf visit(StringNoBelongFilterBean bean) {
                            StringNoBelongFilterBeanConf conf = new StringNoBelongFilterBeanConf();
                            conf.setFilterValue(parseStringBelong(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(StringBelongFilterBean bean) {
                            StringBelongFilterBeanConf conf = new StringBelongFilterBeanConf();
                            conf.setFilterValue(parseStringBelong(bean.getFilterValue()));
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(StringContainFilterBean bean) {
                            StringContainFilterBeanConf conf = new StringContainFilterBeanConf();
                            // Contain and its negation, like begin-with and end-with below, store
                            // the operand as given.
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(StringNoContainFilterBean bean) {
                            StringNoContainFilterBeanConf conf = new StringNoContainFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(StringBeginWithFilterBean bean) {
                            StringBeginWithFilterBeanConf conf = new StringBeginWithFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(StringNoBeginWithFilterBean bean) {
                            StringNoBeginWithFilterBeanConf conf = new StringNoBeginWithFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(StringEndWithFilterBean bean) {
                            StringEndWithFilterBeanConf conf = new StringEndWithFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(StringNoEndWithFilterBean bean) {
                            StringNoEndWithFilterBeanConf conf = new StringNoEndWithFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;

                        }

                        @Override
                        public AbstractFilterBeanConf visit(StringNullFilterBean bean) {
                            // Null and not-null tests produce a conf with no operand.
                            return new StringNullFilterBeanConf();
                        }

                        @Override
                        public AbstractFilterBeanConf visit(StringNotNullFilterBean bean) {
                            return new StringNotNullFilterBeanConf();
                        }

                        @Override
                        public AbstractFilterBeanConf visit(StringTopNFilterBean bean) {
                            // Top and bottom N values pass through unconverted, as in the date and
                            // number visitors.
                            StringTopNFilterBeanConf conf = new StringTopNFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(StringBottomNFilterBean bean) {
                            StringBottomNFilterBeanConf conf = new StringBottomNFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(StringBelongWidgetFilterBean bean) {
                            StringBelongWidgetFilterBeanConf conf = new StringBelongWidgetFilterBeanConf();
                            // Belong-widget and not-belong-widget both reduce the widget value to
                            // its id. The value object must be present, or the resulting
                            // NullPointerException is caught by parseFilter.
                            conf.setFilterValue(bean.getFilterValue().getWidgetId());
                            return conf;
                        }

                        @Override
                        public AbstractFilterBeanConf visit(StringNotBelongWidgetFilterBean bean) {
                            StringNotBelongWidgetFilterBeanConf conf = new StringNotBelongWidgetFilterBeanConf();
                            conf.setFilterValue(bean.getFilterValue().getWidgetId());
                            return conf;
                        }
                    });
                }
            });
        }

        @Override
        public AbstractFilterBeanConf visit(EmptyFilterBean bean) {
            // An empty filter maps to an empty conf, and parseFilter still copies its ids onto it.
            return new EmptyFilterBeanConf();
        }

        @Override
        public AbstractFilterBeanConf visit(FormulaFilterBean bean) {
            // Formula filters keep the list of referenced formula ids alongside the filter value,
            // and both are assigned unchanged.
            FormulaFilterBeanConf conf = new FormulaFilterBeanConf();
            conf.setFormulaIds(bean.getFormulaIds());
            conf.setFilterValue(bean.getFilterValue());
            return conf;
        }

        @Override
        public AbstractFilterBeanConf visit(EmptyFormulaFilterBean bean) {
            // As with the empty filter, only the conf type is recorded here, and parseFilter adds
            // the ids.
            return new EmptyFormulaFilterBeanConf();
        }

        /**
         * Converts a date range by converting its start and end independently through
         * parseDateFilter. Example: a static start with a dynamic end gives a conf with a
         * DateStaticFilterBeanValueConf start and a DateDynamicFilterBeanValueConf end. Also used
         * for interval widget values.
         */
        private DateRangeValueBeanConf parseDateRangeValue(DateRangeValueBean filterValue) {
            if (NullUtils.isNull(filterValue)) {
                return null;
            }
            DateRangeValueBeanConf conf = new DateRangeValueBeanConf();
            conf.setStart(parseDateFilter(filterValue.getStart()));
            conf.setEnd(parseDateFilter(filterValue.getEnd()));
            return conf;
        }

        /**
         * Picks the conf class from the wrapper's runtime type. Null input returns null, but a
         * non-null wrapper of any type other than dynamic or static returns an
         * EmptyDateFilterBeanConf. This lets readers of the conf tell a missing value from an
         * unrecognized one.
         */
        private DateFilterBeanConf parseDateFilter(DateValueWrapperBean bean) {
            if (NullUtils.isNull(bean)) {
                return null;
            }
            if (bean instanceof DateDynamicValueWrapperBean) {
                // The dynamic branch copies year, quarter, month, week, day, workDay and position,
                // with no hour, minute or second. getValue() is read without a null check, so an
                // empty wrapper throws, and parseFilter then returns null for the whole filter.
                DateDynamicValueWrapperBean dyBean = (DateDynamicValueWrapperBean) bean;
                DateDynamicFilterBeanValueConf conf = new DateDynamicFilterBeanValueConf();
                conf.setDay(dyBean.getValue().getDay());
                conf.setMonth(dyBean.getValue().getMonth());
                conf.setPosition(dyBean.getValue().getPosition());
                conf.setQuarter(dyBean.getValue().getQuarter());
                conf.setWeek(dyBean.getValue().getWeek());
                conf.setWorkDay(dyBean.getValue().getWorkDay());
                conf.setYear(dyBean.getValue().getYear());
                return conf;
            } else if (bean instanceof DateStaticValueWrapperBean) {
                // The static branch copies calendar fields from year and quarter down to the
                // second, but has no week, workDay or position; those exist only on the dynamic
                // branch.
                DateStaticValueWrapperBean dsBean = (DateStaticValueWrapperBean) bean;
                DateStaticFilterBeanValueConf conf = new DateStaticFilterBeanValueConf();
                conf.setDay(dsBean.getValue().getDay());
                conf.setHour(dsBean.getValue().getHour());
                conf.setMinute(dsBean.getValue().getMinute());
                conf.setMonth(dsBean.getValue().getMonth());
                conf.setQuarter(dsBean.getValue().getQuarter());
                conf.setSecond(dsBean.getValue().getSecond());
                conf.setYear(dsBean.getValue().getYear());
                return conf;
            } else {
                // Fallback for wrapper subtypes other than the two above. Unlike null input, it
                // yields a non-null empty conf.
                return new EmptyDateFilterBeanConf();
            }

        }

        /**
         * Converts a widget-bound date by copying the offset, the start-or-end selector and the
         * widget id, then converting the widget's own value with parseDateWidgetValue. Used by the
         * six date widget filters (after, before, equal, no-equal, belong, no-belong). A null
         * widget bean stays null.
         */
        private DateWidgetBeanConf parseDateWidget(DateWidgetBean filterValue) {
            if (NullUtils.isNull(filterValue)) {
                return null;
            }
            DateWidgetBeanConf conf = new DateWidgetBeanConf();
            conf.setOffset(parseDateRangetOffset(filterValue.getOffset()));
            conf.setStartOrEnd(filterValue.getStartOrEnd());
            // The source getter is getWid and the conf setter is setwId; both carry the widget id.
            conf.setwId(filterValue.getWid());
            conf.setWidget(parseDateWidgetValue(filterValue.getWidget()));
            return conf;
        }

        /**
         * Widget values come in two shapes: an interval holding a range, converted through
         * parseDateRangeValue, or a panel holding one date, converted through parseDateFilter. Any
         * other non-null shape returns null here, unlike parseDateFilter, which returns an empty
         * conf for unknown kinds.
         */
        private DateWidgetBeanValueConf parseDateWidgetValue(DateWidgetBeanValue widget) {
            if (NullUtils.isNull(widget)) {
                return null;
            }
            if (widget instanceof DateWidgetInterval) {
                DateWidgetInterval interval = (DateWidgetInterval) widget;
                DateWidgetIntervalConf conf = new DateWidgetIntervalConf();
                conf.setValue(parseDateRangeValue(interval.getValue()));
                return conf;
            } else if (widget instanceof DateWidgetPanel) {
                DateWidgetPanel panel = (DateWidgetPanel) widget;
                DateWidgetPanelConf conf = new DateWidgetPanelConf();
                conf.setValue(parseDateFilter(panel.getValue()));
                return conf;
            } else {
                return null;
            }
        }

        /**
         * Copies a dynamic offset into a DateRangeOffsetConf: year, quarter, month, week, day and
         * position. Unlike the dynamic branch of parseDateFilter, it sets no workDay. A null
         * offset maps to null.
         */
        private DateRangeOffsetConf parseDateRangetOffset(DateDynamicValueBean offset) {
            if (NullUtils.isNull(offset)) {
                return null;
            }
            DateRangeOffsetConf conf = new DateRangeOffsetConf();
            conf.setDay(offset.getDay());
            conf.setMonth(offset.getMonth());
            conf.setPosition(offset.getPosition());
            conf.setQuarter(offset.getQuarter());
            conf.setWeek(offset.getWeek());
            conf.setYear(offset.getYear());
            return conf;
        }
    }


}
