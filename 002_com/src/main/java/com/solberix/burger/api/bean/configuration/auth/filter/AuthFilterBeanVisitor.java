/*
 * Dispatch contract over the auth filter bean classes, with one overload for each of the 36
 * concrete beans. Each bean's accept(visitor) calls visitor.visit(this). Because this has the
 * bean's own static type there, the compiler binds the matching overload, so an implementation
 * receives the concrete bean without instanceof checks. T is chosen by the implementation and
 * comes back unchanged through accept. The shown accept methods only dispatch, so how a filter is
 * evaluated or translated is decided by the implementing visitor. Adding a bean class means adding
 * an overload here, and every implementation then fails to compile until it handles it.
 */
package com.solberix.burger.api.bean.configuration.auth.filter;

import com.solberix.burger.api.bean.configuration.auth.filter.basic.AuthAndFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.basic.AuthEmptyFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.basic.AuthFalseFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.basic.AuthOrFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateAfterFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateBeforeFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateNotBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateNotEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateNotNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberBelongLoginFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberGreaterFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberGreaterOrEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberLessFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberLessOrEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNotBelongAuthFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNotBelongLoginAuthFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNotEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNotNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringBelongLoginFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringContainFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringEndWithFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotBelongLoginFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotContainFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotEndWithFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotStartWithFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringStartWithFilterBean;

/**
 * One visit method per concrete auth filter bean.
 */
public interface AuthFilterBeanVisitor<T> {

    /**
     * The AND and OR beans extend AbstractAuthCombineFilterBean, and their accept does not recurse
     * into children, so an implementation that needs the children must call accept on each one
     * itself.
     */
    T visit(AuthAndFilterBean filterBean);

    T visit(AuthOrFilterBean filterBean);

    /**
     * The Empty and False beans, like every Null and NotNull bean below, use Object as their type
     * argument.
     */
    T visit(AuthEmptyFilterBean filterBean);

    T visit(AuthFalseFilterBean filterBean);

    /**
     * Date group: Belong and NotBelong are typed on DateRangeValueBean. Equal, NotEqual, Before
     * and After are typed on DateValueWrapperBean. Null and NotNull are typed on Object.
     */
    T visit(AuthDateBelongFilterBean filterBean);

    T visit(AuthDateEqualFilterBean filterBean);

    T visit(AuthDateNullFilterBean filterBean);

    T visit(AuthDateNotBelongFilterBean filterBean);

    T visit(AuthDateNotEqualFilterBean filterBean);

    T visit(AuthDateNotNullFilterBean filterBean);

    T visit(AuthDateBeforeFilterBean filterBean);

    T visit(AuthDateAfterFilterBean filterBean);

    /**
     * Number group: Belong and NotBelongAuth are typed on NumberRangeValueBean. Equal, NotEqual,
     * Greater, GreaterOrEqual, Less and LessOrEqual are typed on String, not on a numeric type.
     */
    T visit(AuthNumberBelongFilterBean filterBean);

    T visit(AuthNumberEqualFilterBean filterBean);

    T visit(AuthNumberNullFilterBean filterBean);

    /**
     * This negated overload takes the class named NotBelongAuth, not NotBelong, so implementations
     * must use that exact name.
     */
    T visit(AuthNumberNotBelongAuthFilterBean filterBean);

    T visit(AuthNumberNotEqualFilterBean filterBean);

    T visit(AuthNumberNotNullFilterBean filterBean);

    T visit(AuthNumberGreaterFilterBean filterBean);

    T visit(AuthNumberGreaterOrEqualFilterBean filterBean);

    T visit(AuthNumberLessOrEqualFilterBean filterBean);

    T visit(AuthNumberLessFilterBean filterBean);

    /**
     * The two number login beans are typed on String rather than on NumberRangeValueBean like the
     * plain Belong pair.
     */
    T visit(AuthNumberBelongLoginFilterBean filterBean);

    T visit(AuthNumberNotBelongLoginAuthFilterBean filterBean);

    /**
     * String group: Belong and NotBelong are typed on StringBelongFilterValueBean. Contain,
     * StartWith, EndWith and their negations are typed on String. Null and NotNull are typed on
     * Object.
     */
    T visit(AuthStringBelongFilterBean filterBean);

    T visit(AuthStringContainFilterBean filterBean);

    T visit(AuthStringNullFilterBean filterBean);

    T visit(AuthStringEndWithFilterBean filterBean);

    T visit(AuthStringNotBelongFilterBean filterBean);

    T visit(AuthStringNotContainFilterBean filterBean);

    T visit(AuthStringNotNullFilterBean filterBean);

    T visit(AuthStringStartWithFilterBean filterBean);

    T visit(AuthStringNotStartWithFilterBean filterBean);

    T visit(AuthStringNotEndWithFilterBean filterBean);

    /**
     * The string login beans are typed on String, unlike the plain Belong pair above.
     */
    T visit(AuthStringBelongLoginFilterBean filterBean);

    T visit(AuthStringNotBelongLoginFilterBean filterBean);
}
