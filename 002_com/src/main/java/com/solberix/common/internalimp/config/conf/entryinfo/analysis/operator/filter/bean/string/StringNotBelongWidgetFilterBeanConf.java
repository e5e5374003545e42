/*
 * Holds the configured widget id of a not-belong text filter and turns it into the engine's filter
 * bean, with the id wrapped in a widget value.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNotBelongWidgetFilterBean;
import com.solberix.foundation.api.bean.value.widget.BelongWidgetValue;

/**
 * A filter keeping the texts not among the values selected in a widget, named by the widget id.
 */
public class StringNotBelongWidgetFilterBeanConf extends AbstractFilterBeanConf {
    /**
     * Starts as null, so a conf that is never set builds a bean whose widget id is null.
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
        StringNotBelongWidgetFilterBean bean = new StringNotBelongWidgetFilterBean();
        BelongWidgetValue value = new BelongWidgetValue();
        // The stored string is passed on unchanged as the widget id.
        value.setWidgetId(getFilterValue());
        bean.setFilterValue(value);
        return bean;
    }
}
