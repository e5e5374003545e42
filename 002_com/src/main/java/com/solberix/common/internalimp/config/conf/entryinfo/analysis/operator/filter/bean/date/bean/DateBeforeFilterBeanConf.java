/*
 * Keeps a date-before filter whose value is a nested DateFilterBeanConf. createBean builds the
 * DateBeforeFilterBean with that value, and the inherited toBean then adds the filter, field and
 * target ids.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.value.DateFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateBeforeFilterBean;

/**
 * A filter keeping the dates before the date.
 */
public class DateBeforeFilterBeanConf extends AbstractFilterBeanConf {
    /**
     * Starts as null, so a filter built before setFilterValue carries no value.
     */
    private Conf<DateFilterBeanConf> filterValue = Holders.obj(null, DateFilterBeanConf.class);

    public DateFilterBeanConf getFilterValue() {
        return filterValue.get();
    }

    public void setFilterValue(DateFilterBeanConf filterValue) {
        this.filterValue.set(filterValue);
    }

    @Override
    protected AbstractFilterBean<?> createBean() {
        DateBeforeFilterBean bean = new DateBeforeFilterBean();
        DateFilterBeanConf value = getFilterValue();
        // The nested conf is converted by its own toBean. A missing one gives a null value, not an
        // error.
        bean.setFilterValue(value == null ? null : value.toBean());
        return bean;
    }
}
