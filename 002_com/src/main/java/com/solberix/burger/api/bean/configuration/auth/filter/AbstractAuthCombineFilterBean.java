/*
 * Base for filters that hold a list of child filters, which starts empty. Two beans are equal only
 * when they are of the same concrete class and their child lists are equal element by element in
 * order, so an AND and an OR of the same children differ.
 */
package com.solberix.burger.api.bean.configuration.auth.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A filter made of child filters; the subclass decides whether they combine with AND or OR.
 */
public abstract class AbstractAuthCombineFilterBean implements AuthFilterBean {

    /**
     * The getter returns this list itself, so changes made through it alter the bean and its
     * equality and hash code.
     */
    private List<AuthFilterBean> filterValue = new ArrayList<>();

    public List<AuthFilterBean> getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(List<AuthFilterBean> filterValue) {
        this.filterValue = filterValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AbstractAuthCombineFilterBean that = (AbstractAuthCombineFilterBean) o;
        return Objects.equals(filterValue, that.filterValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(filterValue);
    }
}
