/*
 * Root type of the row permission filters, which are read from and written to JSON with Jackson. A
 * filter's kind travels in the "filterType" property of its own JSON object, and Jackson uses it
 * to pick the concrete class from the list below when reading. Properties the chosen class does
 * not know are skipped instead of failing the read. Work on a filter goes through accept with an
 * AuthFilterBeanVisitor, whose result type T the caller chooses, so a new kind of filter also
 * needs a method on that visitor. Being Serializable, every filter must hold only serializable
 * values.
 */
package com.solberix.burger.api.bean.configuration.auth.filter;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fr.third.fasterxml.jackson.annotation.JsonSubTypes;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;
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
import java.io.Serializable;

/**
 * A row permission filter. The JSON form names the concrete filter in "filterType" (its simple
 * class name); and/or filters nest further filters.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "filterType")
@JsonSubTypes({
        // Only the classes listed here can be named by "filterType"; a new filter class must be
        // added to this list to be readable, and with Jackson's default settings a name outside it
        // fails the read, since ignoring unknown properties does not cover type names. The entries
        // fall into basic and/or, empty and false filters, then date, number and string tests,
        // including tests against a set of values and against login values.
        @JsonSubTypes.Type(AuthAndFilterBean.class),
        @JsonSubTypes.Type(AuthOrFilterBean.class),
        @JsonSubTypes.Type(AuthEmptyFilterBean.class),
        @JsonSubTypes.Type(AuthFalseFilterBean.class),
        @JsonSubTypes.Type(AuthDateBelongFilterBean.class),
        @JsonSubTypes.Type(AuthDateEqualFilterBean.class),
        @JsonSubTypes.Type(AuthDateNullFilterBean.class),
        @JsonSubTypes.Type(AuthDateNotBelongFilterBean.class),
        @JsonSubTypes.Type(AuthDateNotEqualFilterBean.class),
        @JsonSubTypes.Type(AuthDateNotNullFilterBean.class),
        @JsonSubTypes.Type(AuthDateBeforeFilterBean.class),
        @JsonSubTypes.Type(AuthDateAfterFilterBean.class),
        @JsonSubTypes.Type(AuthNumberBelongFilterBean.class),
        @JsonSubTypes.Type(AuthNumberEqualFilterBean.class),
        @JsonSubTypes.Type(AuthNumberNullFilterBean.class),
        @JsonSubTypes.Type(AuthNumberNotBelongAuthFilterBean.class),
        @JsonSubTypes.Type(AuthNumberNotEqualFilterBean.class),
        @JsonSubTypes.Type(AuthNumberNotNullFilterBean.class),
        @JsonSubTypes.Type(AuthNumberGreaterFilterBean.class),
        @JsonSubTypes.Type(AuthNumberGreaterOrEqualFilterBean.class),
        @JsonSubTypes.Type(AuthNumberLessOrEqualFilterBean.class),
        @JsonSubTypes.Type(AuthNumberLessFilterBean.class),
        @JsonSubTypes.Type(AuthNumberBelongLoginFilterBean.class),
        @JsonSubTypes.Type(AuthNumberNotBelongLoginAuthFilterBean.class),
        @JsonSubTypes.Type(AuthStringBelongFilterBean.class),
        @JsonSubTypes.Type(AuthStringContainFilterBean.class),
        @JsonSubTypes.Type(AuthStringNullFilterBean.class),
        @JsonSubTypes.Type(AuthStringEndWithFilterBean.class),
        @JsonSubTypes.Type(AuthStringNotBelongFilterBean.class),
        @JsonSubTypes.Type(AuthStringNotContainFilterBean.class),
        @JsonSubTypes.Type(AuthStringNotNullFilterBean.class),
        @JsonSubTypes.Type(AuthStringStartWithFilterBean.class),
        @JsonSubTypes.Type(AuthStringNotStartWithFilterBean.class),
        @JsonSubTypes.Type(AuthStringNotEndWithFilterBean.class),
        @JsonSubTypes.Type(AuthStringBelongLoginFilterBean.class),
        @JsonSubTypes.Type(AuthStringNotBelongLoginFilterBean.class)
})
@JsonIgnoreProperties(ignoreUnknown = true)
public interface AuthFilterBean extends Serializable {

    <T> T accept(AuthFilterBeanVisitor<T> visitor);
}
