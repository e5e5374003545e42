/*
 * Stores the count N of a top-N number filter and copies it into a new NumberTopNFilterBean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberTopNFilterBean;

/**
 * A filter keeping the numbers that are among the first N.
 */
public class NumberTopNFilterBeanConf extends AbstractFilterBeanConf {
    /**
     * N is a nullable Integer that defaults to null. It is forwarded without a bounds check, so a
     * count of 5 reaches the bean as 5, and null as null.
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
        NumberTopNFilterBean bean = new NumberTopNFilterBean();
        bean.setFilterValue(getFilterValue());
        return bean;
    }
}
