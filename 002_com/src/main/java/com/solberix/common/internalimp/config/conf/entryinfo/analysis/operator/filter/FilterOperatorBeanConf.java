/*
 * Keeps a filter step as a list of FilterBeanConf. getOperatorBean builds a FilterOperatorBean
 * from the common step properties and the converted filters. Each filter becomes a FilterBean
 * through the toBean of its runtime subclass; a DateAfterFilterBeanConf, for example, yields a
 * DateAfterFilterBean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FilterOperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stored form of a filter step: its filters in their order.
 */
public class FilterOperatorBeanConf extends OperatorBeanConf {
    /**
     * The element type is the abstract FilterBeanConf, so the list can hold any of its subclasses.
     * Its starting value is an empty ArrayList.
     */
    private ObjectColConf<Collection<FilterBeanConf>> filters = Holders.objCollection(new ArrayList<FilterBeanConf>(), FilterBeanConf.class, true);

    public List<FilterBeanConf> getFilters() {
        Collection<FilterBeanConf> stored = filters.get();
        return stored == null ? null : new ArrayList<FilterBeanConf>(stored);
    }

    public void setFilters(List<FilterBeanConf> filters) {
        this.filters.set(filters);
    }

    @Override
    public OperatorBean getOperatorBean() {
        FilterOperatorBean bean = new FilterOperatorBean();
        bean.setCustomName(getCustomName());
        bean.setComment(getComment());
        bean.setSourceToResultFieldNameMap(getSourceToResultFieldNameMap());
        List<FilterBeanConf> filters = getFilters();
        // The filters go into the bean's value with order and nulls kept. With no stored list, the
        // value is null.
        bean.setValue(filters == null ? null : filters.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        return bean;
    }
}
