/*
 * Gathers the set of field ids that a collection of auth filter beans refer to. The static entry
 * point creates a fresh visitor and passes it to each non-null top-level bean through accept, so
 * the bean's type picks the matching visit overload. And and Or beans recurse into their child
 * lists, while every other bean type adds its own field id to the one HashSet held by that visitor
 * instance. Each visit returns true and nothing reads that value, so the collected set is the only
 * output.
 */
package com.solberix.common.impl.authority;

import com.solberix.burger.api.bean.configuration.auth.filter.AbstractAuthFieldFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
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
import com.solberix.utils.CollectionUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Visitor whose only state is the accumulated field-id set; the constructor is private and the
 * static method makes one per call, so no set is shared between calls.
 */
class AuthFilterBeanVisitorFieldsVisitor implements AuthFilterBeanVisitor<Boolean> {


    /**
     * Every visit call on one instance writes here, including nested ones, so field ids from all
     * levels of a filter tree end up together; being a set, a field used by several filters
     * appears once.
     */
    private Set<String> fieldsInFilters = new HashSet<String>();

    /**
     * Private so callers must go through getFieldsByAuthFilters and always start from an empty
     * set.
     */
    private AuthFilterBeanVisitorFieldsVisitor() {
    }

    /**
     * Returns the union of field ids over all given filter trees. Example: for [And(Or(bean on f1,
     * bean on f2), bean on f1), null] the null entry is skipped, the And and Or recurse, and the
     * result is {f1, f2}. A null or empty collection yields an empty set, never null.
     */
    static Set<String> getFieldsByAuthFilters(Collection<AuthFilterBean> filters) {
        AuthFilterBeanVisitorFieldsVisitor visit = new AuthFilterBeanVisitorFieldsVisitor();
        if (CollectionUtils.isNotEmpty(filters)) {
            filters.forEach(fineAuthFilterBean -> {
                // Null entries are skipped instead of causing a NullPointerException on accept.
                if (fineAuthFilterBean != null) {
                    fineAuthFilterBean.accept(visit);
                }
            });
        }
        // Hands back the visitor's own set rather than a copy; nothing else keeps the visitor
        // afterwards.
        return visit.getFieldsInFilters();
    }

    private Set<String> getFieldsInFilters() {
        return fieldsInFilters;
    }

    /**
     * Shared leaf handler for every field-level bean, including the Empty and False beans, which
     * are also counted as field filters here.
     */
    private boolean updateFieldsWithFilterBean(Set<String> fields, AbstractAuthFieldFilterBean bean) {
        String fieldId = bean.getFieldId();
        // A bean without a field id adds nothing, so the set never contains null.
        if (fieldId != null) {
            fields.add(fieldId);
        }
        // Always true so each leaf visit can return this directly; the value carries no meaning.
        return true;
    }

    /**
     * An And bean has no field of its own; only the fields of its children are collected.
     */
    @Override
    public Boolean visit(AuthAndFilterBean filterBean) {

        visitChild(filterBean.getFilterValue());
        return true;
    }

    /**
     * Handled exactly like And, because the connective joining the children does not matter when
     * only fields are collected.
     */
    @Override
    public Boolean visit(AuthOrFilterBean filterBean) {

        visitChild(filterBean.getFilterValue());
        return true;
    }

    /**
     * Recursion goes through child.accept(this), so nested And/Or groups are walked to any depth
     * into the same set. A null list and null children are skipped.
     */
    private void visitChild(List<AuthFilterBean> childs) {
        if (childs != null) {
            for (AuthFilterBean child : childs) {
                if (null != child) {
                    child.accept(this);
                }
            }
        }
    }

    /**
     * Empty beans still go through the field handler and add their field id when one is set.
     */
    @Override
    public Boolean visit(AuthEmptyFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthFalseFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    /**
     * Date comparisons, null checks and range membership all contribute only their field id; the
     * compared values are ignored.
     */
    @Override
    public Boolean visit(AuthDateBelongFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthDateEqualFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthDateNullFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthDateNotBelongFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthDateNotEqualFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthDateNotNullFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthDateBeforeFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthDateAfterFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    /**
     * Number filters, like the date ones, contribute only their field id.
     */
    @Override
    public Boolean visit(AuthNumberBelongFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthNumberEqualFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthNumberNullFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthNumberNotBelongAuthFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthNumberNotEqualFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthNumberNotNullFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthNumberGreaterFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthNumberGreaterOrEqualFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthNumberLessOrEqualFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthNumberLessFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    /**
     * String filters contribute only their field id, whatever the matching mode.
     */
    @Override
    public Boolean visit(AuthStringBelongFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthStringContainFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthStringNullFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthStringEndWithFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthStringNotBelongFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthStringNotContainFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthStringNotNullFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthStringStartWithFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthStringNotStartWithFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthStringNotEndWithFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    /**
     * Login-based membership filters are still field filters here, and their field id is collected
     * like any other.
     */
    @Override
    public Boolean visit(AuthNumberBelongLoginFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthNumberNotBelongLoginAuthFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthStringBelongLoginFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

    @Override
    public Boolean visit(AuthStringNotBelongLoginFilterBean filterBean) {
        return updateFieldsWithFilterBean(fieldsInFilters, filterBean);
    }

}
