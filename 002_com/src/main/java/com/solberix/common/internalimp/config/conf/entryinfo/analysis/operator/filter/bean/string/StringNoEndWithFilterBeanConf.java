/*
 * Stores the text a does-not-end-with filter matches against and builds a
 * StringNoEndWithFilterBean carrying it.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNoEndWithFilterBean;

/**
 * A filter keeping the texts that do not end with the text.
 */
public class StringNoEndWithFilterBeanConf extends AbstractFilterBeanConf {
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
        StringNoEndWithFilterBean bean = new StringNoEndWithFilterBean();
        // The stored text is handed over unchanged, with no trimming or null check here.
        bean.setFilterValue(getFilterValue());
        return bean;
    }
}
