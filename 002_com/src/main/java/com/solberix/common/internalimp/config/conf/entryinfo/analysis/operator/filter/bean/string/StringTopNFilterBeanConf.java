/*
 * Stores the count N for a top-N text filter and builds a StringTopNFilterBean carrying it.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringTopNFilterBean;

/**
 * A filter keeping the texts that are among the first N.
 */
public class StringTopNFilterBeanConf extends AbstractFilterBeanConf {
    /**
     * Boxed Integer starting at null, so an unset count stays distinct from zero.
     */
    private Conf<Integer> filterValue = Holders.simple((Integer) null);

    public Integer getFilterValue() {
        return filterValue.get();
    }

    public void setFilterValue(Integer filterValue) {
        this.filterValue.set(filterValue);
    }

    @Override
    protected AbstractFilterBean<?> createBean() {
        StringTopNFilterBean bean = new StringTopNFilterBean();
        // The count is passed on unchecked; a null, zero or negative N reaches the bean unchanged.
        bean.setFilterValue(getFilterValue());
        return bean;
    }
}
