/*
 * Keeps the text for a begins-with date filter in a config holder and, in createBean (which
 * overrides the AbstractFilterBeanConf hook), copies it into a new DateBeginWithFilterBean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateBeginWithFilterBean;

/**
 * A filter keeping the dates that begin with the text.
 */
public class DateBeginWithFilterBeanConf extends AbstractFilterBeanConf {
    /**
     * Starts as null; the cast gives the holder its String type, since a bare null carries none.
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
        DateBeginWithFilterBean bean = new DateBeginWithFilterBean();
        // The text is passed as stored, so an unset value reaches the bean as null.
        bean.setFilterValue(getFilterValue());
        return bean;
    }
}
