/*
 * Keeps the text for an ends-with date filter in a config holder and copies it into a new
 * DateEndWithFilterBean each time createBean runs.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateEndWithFilterBean;

/**
 * A filter keeping the dates that end with the text.
 */
public class DateEndWithFilterBeanConf extends AbstractFilterBeanConf {
    /**
     * Starts as null; the cast fixes the holder's element type to String.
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
        DateEndWithFilterBean bean = new DateEndWithFilterBean();
        // The text is passed as stored, so an unset value reaches the bean as null.
        bean.setFilterValue(getFilterValue());
        return bean;
    }
}
