/*
 * Holds the stored settings of an AND group of filters and turns them into a CombineAndFilterBean.
 * The group's filter type and its child filter settings sit in two config holders, and createBean
 * reads both through the getters, so children set before a build are the ones converted.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.other;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.FilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.basic.CombineAndFilterBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A group of filters of which all must pass.
 */
public class GeneraAndFilterBeanConf extends AbstractFilterBeanConf {
    private Conf<Integer> filterValue = Holders.simple(0);
    private ObjectColConf<Collection<FilterBeanConf>> filters = Holders.objCollection(new ArrayList<FilterBeanConf>(), FilterBeanConf.class, true);

    public int getFilterValue() {
        return filterValue.get();
    }

    public void setFilterValue(int filterValue) {
        this.filterValue.set(filterValue);
    }

    public List<FilterBeanConf> getFilters() {
        Collection<FilterBeanConf> stored = filters.get();
        // Returns a fresh copy, so editing the returned list leaves the stored one untouched; a
        // null store stays null.
        return stored == null ? null : new ArrayList<FilterBeanConf>(stored);
    }

    public void setFilters(List<FilterBeanConf> filters) {
        this.filters.set(filters);
    }

    /**
     * The group's filter type is kept in the filter value; the child filters are kept apart.
     */
    @Override
    protected AbstractFilterBean<?> createBean() {
        CombineAndFilterBean bean = new CombineAndFilterBean();
        bean.setFilterType(getFilterValue());
        List<FilterBeanConf> filters = getFilters();
        // Each child becomes its own bean in the same order and null children stay null, so [a,
        // null, b] gives [a's bean, null, b's bean]; a null list sets a null value and an empty
        // list an empty one.
        bean.setFilterValue(filters == null ? null : filters.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        return bean;
    }
}
