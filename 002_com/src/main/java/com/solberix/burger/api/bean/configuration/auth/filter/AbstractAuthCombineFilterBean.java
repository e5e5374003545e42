package com.solberix.burger.api.bean.configuration.auth.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter made of child filters; the subclass decides whether they combine with AND or OR.
 */
public abstract class AbstractAuthCombineFilterBean implements AuthFilterBean {

    private List<AuthFilterBean> filterValue = new ArrayList<>();

    public List<AuthFilterBean> getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(List<AuthFilterBean> filterValue) {
        this.filterValue = filterValue;
    }
}
