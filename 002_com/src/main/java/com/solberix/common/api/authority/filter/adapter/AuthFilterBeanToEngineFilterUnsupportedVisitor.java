/*
 * Converts authority filter beans to EngineFilter by rejecting all of them. Each visit method
 * throws UnsupportedEngineException without reading its bean, so a conversion through this visitor
 * never returns a value. Whichever overload is reached for a bean's concrete type, the result is
 * the same exception. A subclass that overrides only some visit methods keeps the throwing
 * behaviour for the rest, so any bean type it does not handle fails with an exception instead of
 * yielding null.
 */
package com.solberix.common.api.authority.filter.adapter;

import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBeanVisitor;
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
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.exception.UnsupportedEngineException;

public class AuthFilterBeanToEngineFilterUnsupportedVisitor implements AuthFilterBeanVisitor<EngineFilter> {
	/**
	 * AND combinations throw at once, before any child bean is visited, so no part of a combined
	 * filter is converted.
	 */
	@Override
	public EngineFilter visit(AuthAndFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	/**
	 * OR combinations fail the same way, so no partial disjunction is produced either.
	 */
	@Override
	public EngineFilter visit(AuthOrFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	/**
	 * The empty-filter bean is rejected too, because this visitor has no pass-through case for any
	 * bean kind.
	 */
	@Override
	public EngineFilter visit(AuthEmptyFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	/**
	 * The false-filter bean also throws, so no bean kind maps to a constant result here.
	 */
	@Override
	public EngineFilter visit(AuthFalseFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	/**
	 * Date membership and every other date overload below throw, whatever field or values the bean
	 * carries.
	 */
	@Override
	public EngineFilter visit(AuthDateBelongFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthDateEqualFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	/**
	 * Null and not-null checks on dates throw just like the value comparisons, since no overload
	 * inspects its bean.
	 */
	@Override
	public EngineFilter visit(AuthDateNullFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthDateNotBelongFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthDateNotEqualFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthDateNotNullFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	/**
	 * Before and after end the date group, and all eight date overloads throw.
	 */
	@Override
	public EngineFilter visit(AuthDateBeforeFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthDateAfterFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	/**
	 * The number beans start here. Membership, equality, null tests and ordering comparisons all
	 * throw the same exception type, so a caller that catches it covers every number case in one
	 * place.
	 */
	@Override
	public EngineFilter visit(AuthNumberBelongFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthNumberEqualFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthNumberNullFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthNumberNotBelongAuthFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthNumberNotEqualFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthNumberNotNullFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	/**
	 * Greater, greater-or-equal, less-or-equal and less each throw without reading the bound held
	 * in the bean.
	 */
	@Override
	public EngineFilter visit(AuthNumberGreaterFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthNumberGreaterOrEqualFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthNumberLessOrEqualFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthNumberLessFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	/**
	 * The string beans begin here. Membership, containment, null tests and prefix or suffix
	 * matches each throw UnsupportedEngineException.
	 */
	@Override
	public EngineFilter visit(AuthStringBelongFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthStringContainFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthStringNullFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthStringEndWithFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthStringNotBelongFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthStringNotContainFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthStringNotNullFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	/**
	 * Start-with and its negation both throw, and so do the end-with pair, so no string match is
	 * ever built.
	 */
	@Override
	public EngineFilter visit(AuthStringStartWithFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthStringNotStartWithFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthStringNotEndWithFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	/**
	 * The login-based membership overloads for numbers and strings come after the typed groups and
	 * throw in the same way.
	 */
	@Override
	public EngineFilter visit(AuthNumberBelongLoginFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthNumberNotBelongLoginAuthFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	@Override
	public EngineFilter visit(AuthStringBelongLoginFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}

	/**
	 * This is the last overload. Any new abstract visit method added to AuthFilterBeanVisitor must
	 * also be implemented here for this class to keep compiling.
	 */
	@Override
	public EngineFilter visit(AuthStringNotBelongLoginFilterBean filterBean) {

		throw new UnsupportedEngineException();
	}
}
