/*
 * Keeps the text for a does-not-contain date filter in a config holder and copies it into a new
 * DateNoContainFilterBean each time createBean runs.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateNoContainFilterBean;

/**
 * A filter keeping the dates that do not contain the text.
 */
public class DateNoContainFilterBeanConf extends AbstractFilterBeanConf {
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
        DateNoContainFilterBean bean = new DateNoContainFilterBean();
        // No checking happens here, so empty or null text reaches the bean unchanged.
        bean.setFilterValue(getFilterValue());
        return bean;
    }
}
