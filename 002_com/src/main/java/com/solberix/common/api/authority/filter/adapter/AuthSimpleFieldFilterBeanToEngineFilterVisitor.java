/*
 * Turns each simple-field authority filter bean into the matching engine filter for one field
 * source, using the visit overloads it overrides from the unsupported-visitor base. Date beans
 * pass through DateFilterBeanParseUtils to a slot value, and that slot's left or right Calendar
 * becomes epoch milliseconds. Number text becomes a Double, or null when the text is empty. String
 * values and their type code pass through unchanged. The field source given to the constructor is
 * shared by every filter that this instance builds.
 */
package com.solberix.common.api.authority.filter.adapter;

import com.solberix.burger.api.bean.configuration.auth.filter.basic.AuthEmptyFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.basic.AuthFalseFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateAfterFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateBeforeFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateNotBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateNotEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateNotNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberGreaterFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberGreaterOrEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberLessFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberLessOrEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNotBelongAuthFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNotEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNotNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringContainFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringEndWithFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotContainFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotEndWithFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotStartWithFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringStartWithFilterBean;
import com.solberix.common.api.authority.filter.EngineDateAfterFilter;
import com.solberix.common.api.authority.filter.EngineDateBeforeFilter;
import com.solberix.common.api.authority.filter.EngineDateBelongRangeFilter;
import com.solberix.common.api.authority.filter.EngineDateEqualFilter;
import com.solberix.common.api.authority.filter.EngineDateNotBelongRangeFilter;
import com.solberix.common.api.authority.filter.EngineDateNotEqualFilter;
import com.solberix.common.api.authority.filter.EngineFalseFilter;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.api.authority.filter.EngineIsNullFilter;
import com.solberix.common.api.authority.filter.EngineNotNullFilter;
import com.solberix.common.api.authority.filter.EngineNumberBelongRangeFilter;
import com.solberix.common.api.authority.filter.EngineNumberEqualFilter;
import com.solberix.common.api.authority.filter.EngineNumberLargeFilter;
import com.solberix.common.api.authority.filter.EngineNumberNotBelongRangeFilter;
import com.solberix.common.api.authority.filter.EngineNumberNotEqualFilter;
import com.solberix.common.api.authority.filter.EngineNumberSmallFilter;
import com.solberix.common.api.authority.filter.EngineStringBelongFilter;
import com.solberix.common.api.authority.filter.EngineStringContainFilter;
import com.solberix.common.api.authority.filter.EngineStringEndWithFilter;
import com.solberix.common.api.authority.filter.EngineStringIsNullFilter;
import com.solberix.common.api.authority.filter.EngineStringNotBelongFilter;
import com.solberix.common.api.authority.filter.EngineStringNotContainFilter;
import com.solberix.common.api.authority.filter.EngineStringNotEndWithFilter;
import com.solberix.common.api.authority.filter.EngineStringNotNullFilter;
import com.solberix.common.api.authority.filter.EngineStringNotStartWithFilter;
import com.solberix.common.api.authority.filter.EngineStringStartWithFilter;
import com.solberix.common.api.authority.filter.SingleFieldSource;
import com.solberix.foundation.api.bean.value.date.DateRangeValueBean;
import com.solberix.foundation.api.bean.value.date.DateValueWrapperBean;
import com.solberix.foundation.api.bean.value.number.NumberRangeValueBean;
import com.solberix.spider.common.api.structure.value.parser.SingleDateSlotValue;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.NullUtils;

import java.util.Calendar;
import java.util.List;

public class AuthSimpleFieldFilterBeanToEngineFilterVisitor extends AuthFilterBeanToEngineFilterUnsupportedVisitor {

    /**
     * The one field that every produced filter targets; only the constructor assigns it.
     */
    private SingleFieldSource filterSource;

    public AuthSimpleFieldFilterBeanToEngineFilterVisitor(SingleFieldSource filterSource) {
        this.filterSource = filterSource;
    }

    @Override
    public EngineFilter visit(AuthEmptyFilterBean filterBean) {
        // An empty bean produces no engine filter: callers get null in place of a filter object.
        return null;
    }

    @Override
    public EngineFilter visit(AuthFalseFilterBean filterBean) {
        // Always produces a false filter bound to the field source; the bean's contents are not
        // read.
        return new EngineFalseFilter(filterSource);
    }

    @Override
    public EngineFilter visit(AuthDateBelongFilterBean filterBean) {
        DateRangeValueBean filterValue = filterBean.getFilterValue();
        DateValueWrapperBean start = filterValue.getStart();
        DateValueWrapperBean end = filterValue.getEnd();
        // The start bound uses the left calendar of its slot and the end bound uses the right
        // calendar of its slot. Either bound becomes null when the parsed slot or its calendar is
        // missing.
        return new EngineDateBelongRangeFilter(filterSource, translateLeftTime(translateDateFilterBean(start)),
                translateRightTime(translateDateFilterBean(end)));
    }

    @Override
    public EngineFilter visit(AuthDateEqualFilterBean filterBean) {
        DateValueWrapperBean filterValue = filterBean.getFilterValue();
        // Equal, not-equal, before and after all compare against a single value, the left calendar
        // of the slot in milliseconds.
        return new EngineDateEqualFilter(filterSource, translateLeftTime(translateDateFilterBean(filterValue)));
    }

    @Override
    public EngineFilter visit(AuthDateNullFilterBean filterBean) {
        // Date and number null checks both use the generic EngineIsNullFilter; string null checks
        // use their own string-specific class.
        return new EngineIsNullFilter(filterSource);
    }

    @Override
    public EngineFilter visit(AuthDateNotBelongFilterBean filterBean) {
        DateRangeValueBean filterValue = filterBean.getFilterValue();
        DateValueWrapperBean start = filterValue.getStart();
        DateValueWrapperBean end = filterValue.getEnd();
        // Takes the same bounds as the belong case (start from the left calendar, end from the
        // right calendar) but builds the negated range filter.
        return new EngineDateNotBelongRangeFilter(filterSource, translateLeftTime(translateDateFilterBean(start)),
                translateRightTime(translateDateFilterBean(end)));
    }

    @Override
    public EngineFilter visit(AuthDateNotEqualFilterBean filterBean) {
        DateValueWrapperBean filterValue = filterBean.getFilterValue();
        return new EngineDateNotEqualFilter(filterSource, translateLeftTime(translateDateFilterBean(filterValue)));
    }

    @Override
    public EngineFilter visit(AuthDateNotNullFilterBean filterBean) {
        // Both the date and number not-null beans map to the generic EngineNotNullFilter.
        return new EngineNotNullFilter(filterSource);
    }

    @Override
    public EngineFilter visit(AuthDateBeforeFilterBean filterBean) {
        DateValueWrapperBean filterValue = filterBean.getFilterValue();
        return new EngineDateBeforeFilter(filterSource, translateLeftTime(translateDateFilterBean(filterValue)));
    }

    @Override
    public EngineFilter visit(AuthDateAfterFilterBean filterBean) {
        DateValueWrapperBean filterValue = filterBean.getFilterValue();
        return new EngineDateAfterFilter(filterSource, translateLeftTime(translateDateFilterBean(filterValue)));
    }

    @Override
    public EngineFilter visit(AuthNumberBelongFilterBean filterBean) {
        NumberRangeValueBean filterValue = filterBean.getFilterValue();

        // Both bounds are parsed separately, so min "10" with an empty max gives (10.0, null). The
        // closeMin and closeMax flags are passed through as given.
        return new EngineNumberBelongRangeFilter(filterSource, parseDouble(filterValue.getMin()),
                parseDouble(filterValue.getMax()), filterValue.isCloseMin(), filterValue.isCloseMax());
    }

    @Override
    public EngineFilter visit(AuthNumberEqualFilterBean filterBean) {
        // Non-empty text that is not numeric, such as "abc", makes parseDouble throw
        // NumberFormatException out of this visit.
        Double filterValue = parseDouble(filterBean.getFilterValue());
        return new EngineNumberEqualFilter(filterSource, filterValue);
    }

    @Override
    public EngineFilter visit(AuthNumberNullFilterBean filterBean) {
        return new EngineIsNullFilter(filterSource);
    }

    @Override
    public EngineFilter visit(AuthNumberNotBelongAuthFilterBean filterBean) {
        NumberRangeValueBean filterValue = filterBean.getFilterValue();
        // Parses the bounds exactly as the belong case does but builds the not-belong range
        // filter.
        return new EngineNumberNotBelongRangeFilter(filterSource, parseDouble(filterValue.getMin()),
                parseDouble(filterValue.getMax()), filterValue.isCloseMin(), filterValue.isCloseMax());
    }

    @Override
    public EngineFilter visit(AuthNumberNotEqualFilterBean filterBean) {
        Double filterValue = parseDouble(filterBean.getFilterValue());
        return new EngineNumberNotEqualFilter(filterSource, filterValue);
    }

    @Override
    public EngineFilter visit(AuthNumberNotNullFilterBean filterBean) {
        return new EngineNotNullFilter(filterSource);
    }

    @Override
    public EngineFilter visit(AuthNumberGreaterFilterBean filterBean) {
        Double filterValue = parseDouble(filterBean.getFilterValue());
        // Strictly greater maps to EngineNumberLargeFilter with the flag false; greater-or-equal
        // below passes true.
        return new EngineNumberLargeFilter(filterSource, filterValue, false);
    }

    @Override
    public EngineFilter visit(AuthNumberGreaterOrEqualFilterBean filterBean) {
        Double filterValue = parseDouble(filterBean.getFilterValue());
        return new EngineNumberLargeFilter(filterSource, filterValue, true);
    }

    @Override
    public EngineFilter visit(AuthNumberLessOrEqualFilterBean filterBean) {
        Double filterValue = parseDouble(filterBean.getFilterValue());
        // Less-or-equal maps to EngineNumberSmallFilter with the flag true; strictly less below
        // passes false.
        return new EngineNumberSmallFilter(filterSource, filterValue, true);
    }

    @Override
    public EngineFilter visit(AuthNumberLessFilterBean filterBean) {
        Double filterValue = parseDouble(filterBean.getFilterValue());
        return new EngineNumberSmallFilter(filterSource, filterValue, false);
    }

    @Override
    public EngineFilter visit(AuthStringBelongFilterBean filterBean) {
        // The list of values and the int type code both come from the bean's filter value. The
        // login-value visitor instead fixes the type at 1.
        List<String> filterValue = filterBean.getFilterValue().getValue();
        int filterType = filterBean.getFilterValue().getType();
        return new EngineStringBelongFilter(filterSource, filterValue, filterType);
    }

    @Override
    public EngineFilter visit(AuthStringContainFilterBean filterBean) {
        String filterValue = filterBean.getFilterValue();
        return new EngineStringContainFilter(filterSource, filterValue);
    }

    @Override
    public EngineFilter visit(AuthStringNullFilterBean filterBean) {
        // String null checks use the string-specific null filter instead of the generic
        // EngineIsNullFilter used for dates and numbers.
        return new EngineStringIsNullFilter(filterSource);
    }

    @Override
    public EngineFilter visit(AuthStringEndWithFilterBean filterBean) {
        String filterValue = filterBean.getFilterValue();
        return new EngineStringEndWithFilter(filterSource, filterValue);
    }

    @Override
    public EngineFilter visit(AuthStringNotBelongFilterBean filterBean) {
        List<String> filterValue = filterBean.getFilterValue().getValue();
        int filterType = filterBean.getFilterValue().getType();
        // Mirrors the belong case, passing the bean's value list and type code to the negated
        // filter.
        return new EngineStringNotBelongFilter(filterSource, filterValue, filterType);
    }

    @Override
    public EngineFilter visit(AuthStringNotContainFilterBean filterBean) {
        String filterValue = filterBean.getFilterValue();
        return new EngineStringNotContainFilter(filterSource, filterValue);
    }

    @Override
    public EngineFilter visit(AuthStringNotNullFilterBean filterBean) {
        return new EngineStringNotNullFilter(filterSource);
    }

    @Override
    public EngineFilter visit(AuthStringStartWithFilterBean filterBean) {
        String filterValue = filterBean.getFilterValue();
        return new EngineStringStartWithFilter(filterSource, filterValue);
    }

    @Override
    public EngineFilter visit(AuthStringNotStartWithFilterBean filterBean) {
        String filterValue = filterBean.getFilterValue();
        return new EngineStringNotStartWithFilter(filterSource, filterValue);
    }

    private Double parseDouble(String value) {
        // Returns null when isNotEmpty rejects the text; otherwise Double.parseDouble reads it.
        // For example, " 7 " gives 7.0 because surrounding whitespace is trimmed.
        return StringUtils.isNotEmpty(value) ? Double.parseDouble(value) : null;
    }


    @Override
    public EngineFilter visit(AuthStringNotEndWithFilterBean filterBean) {
        String filterValue = filterBean.getFilterValue();
        return new EngineStringNotEndWithFilter(filterSource, filterValue);
    }

    private SingleDateSlotValue translateDateFilterBean(DateValueWrapperBean filterValue) {
        // The parsed slot may be null; the two time translators below accept that.
        return DateFilterBeanParseUtils.translateDateFilterBean(filterValue);
    }

    /**
     * A null slot or a null left calendar yields null; otherwise the calendar's epoch milliseconds
     * are returned.
     */
    private Long translateLeftTime(SingleDateSlotValue slotValue) {
        Calendar calendar = null;
        if (!NullUtils.isNull(slotValue)) {
            calendar = slotValue.getLeft();
        }
        return NullUtils.isNull(calendar) ? null : calendar.getTimeInMillis();
    }

    /**
     * Same as translateLeftTime but reads the slot's right calendar, which the range cases use for
     * their end bound.
     */
    private Long translateRightTime(SingleDateSlotValue slotValue) {
        Calendar calendar = null;
        if (!NullUtils.isNull(slotValue)) {
            calendar = slotValue.getRight();
        }
        return NullUtils.isNull(calendar) ? null : calendar.getTimeInMillis();
    }
}
