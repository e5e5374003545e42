/*
 * Keeps a nested DateRangeValueBeanConf as the range of an outside-range date filter and turns it
 * into a DateNoBelongFilterBean. createBean converts the range conf through toBean and sets the
 * result on the new filter bean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.value.DateRangeValueBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateNoBelongFilterBean;

/**
 * A filter keeping the dates outside the range.
 */
public class DateNoBelongFilterBeanConf extends AbstractFilterBeanConf {
    /**
     * Nested config object for the range; it stays null until setFilterValue is called.
     */
    private Conf<DateRangeValueBeanConf> filterValue = Holders.obj(null, DateRangeValueBeanConf.class);

    public DateRangeValueBeanConf getFilterValue() {
        return filterValue.get();
    }

    public void setFilterValue(DateRangeValueBeanConf filterValue) {
        this.filterValue.set(filterValue);
    }

    @Override
    protected AbstractFilterBean<?> createBean() {
        DateNoBelongFilterBean bean = new DateNoBelongFilterBean();
        DateRangeValueBeanConf value = getFilterValue();
        // The null check lets an unset range give a bean with a null value rather than throwing a
        // NullPointerException from toBean.
        bean.setFilterValue(value == null ? null : value.toBean());
        return bean;
    }
}
