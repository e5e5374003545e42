/*
 * Holds the widget source for a date-before filter as a nested DateWidgetBeanConf and turns it
 * into a DateBeforeWidgetFilterBean. createBean reads the holder, converts the widget conf through
 * toBean when present, and sets the result on the new bean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.value.DateWidgetBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateBeforeWidgetFilterBean;

/**
 * A filter keeping the dates before the date taken from a date widget.
 */
public class DateBeforeWidgetFilterBeanConf extends AbstractFilterBeanConf {
    /**
     * Nested config object for the widget; it stays null until setFilterValue is called.
     */
    private Conf<DateWidgetBeanConf> filterValue = Holders.obj(null, DateWidgetBeanConf.class);

    public DateWidgetBeanConf getFilterValue() {
        return filterValue.get();
    }

    public void setFilterValue(DateWidgetBeanConf filterValue) {
        this.filterValue.set(filterValue);
    }

    @Override
    protected AbstractFilterBean<?> createBean() {
        DateBeforeWidgetFilterBean bean = new DateBeforeWidgetFilterBean();
        DateWidgetBeanConf value = getFilterValue();
        // The null check means an unset widget gives a bean with a null value rather than a failed
        // toBean call.
        bean.setFilterValue(value == null ? null : value.toBean());
        return bean;
    }
}
