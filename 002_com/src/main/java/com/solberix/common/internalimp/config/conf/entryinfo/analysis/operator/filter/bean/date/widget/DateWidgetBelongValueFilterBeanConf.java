/*
 * Holds the setting of a date filter whose operand comes from a widget, and turns it into the
 * runtime DateWidgetBelongValueFilterBean. The only stored setting is a widget id string. Each
 * createBean call builds a new bean and a new BelongWidgetValue around that id.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateWidgetBelongValueFilterBean;
import com.solberix.foundation.api.bean.value.widget.BelongWidgetValue;

/**
 * A filter keeping the dates among the values selected in a widget, named by the widget id.
 */
public class DateWidgetBelongValueFilterBeanConf extends AbstractFilterBeanConf {
    /**
     * Widget id, null until set, passed on without any check.
     */
    private Conf<String> filterValue = Holders.simple((String) null);

    public String getFilterValue() {
        return filterValue.get();
    }

    public void setFilterValue(String filterValue) {
        this.filterValue.set(filterValue);
    }

    @Override
    protected AbstractFilterBean<?> createBean() {
        DateWidgetBelongValueFilterBean bean = new DateWidgetBelongValueFilterBean();
        // A null id still yields a BelongWidgetValue, only with a null widget id; for example a
        // filterValue of "w1" gives a value whose widget id is "w1".
        BelongWidgetValue value = new BelongWidgetValue();
        value.setWidgetId(getFilterValue());
        bean.setFilterValue(value);
        return bean;
    }
}
