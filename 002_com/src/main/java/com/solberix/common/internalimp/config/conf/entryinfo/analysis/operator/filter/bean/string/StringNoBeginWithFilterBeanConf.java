/*
 * Stores the text a does-not-begin-with filter matches against and builds a
 * StringNoBeginWithFilterBean carrying it.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNoBeginWithFilterBean;

/**
 * A filter keeping the texts that do not begin with the text.
 */
public class StringNoBeginWithFilterBeanConf extends AbstractFilterBeanConf {
    /**
     * Built with null as its starting value, so a bean made before any set carries a null filter
     * value.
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
        StringNoBeginWithFilterBean bean = new StringNoBeginWithFilterBean();
        // The stored text is passed on unchanged, with no trimming or null check here.
        bean.setFilterValue(getFilterValue());
        return bean;
    }
}
