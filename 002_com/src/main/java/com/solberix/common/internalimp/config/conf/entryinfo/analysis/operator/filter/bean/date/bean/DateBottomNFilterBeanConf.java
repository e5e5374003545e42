/*
 * Stores the count N for a bottom-N date filter and copies it unchanged into a new
 * DateBottomNFilterBean in createBean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateBottomNFilterBean;

/**
 * A filter keeping the dates that are among the last N.
 */
public class DateBottomNFilterBeanConf extends AbstractFilterBeanConf {
    /**
     * Uses Integer rather than int so the count can stay unset, and it starts as null.
     */
    private Conf<Integer> filterValue = Holders.simple((Integer) null);

    public Integer getFilterValue() {
        return filterValue.get();
    }

    public void setFilterValue(Integer filterValue) {
        this.filterValue.set(filterValue);
    }

    @Override
    protected AbstractFilterBean<?> createBean() {
        DateBottomNFilterBean bean = new DateBottomNFilterBean();
        // No range check is made here, so a null, zero or negative count goes to the bean exactly
        // as stored.
        bean.setFilterValue(getFilterValue());
        return bean;
    }
}
