/*
 * Stores the operand of a number-not-equal filter and copies it into a NumberNoEqualFilterBean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberNoEqualFilterBean;

/**
 * A filter keeping the numbers not equal to the value.
 */
public class NumberNoEqualFilterBeanConf extends AbstractFilterBeanConf {
    /**
     * As in the equal filter, the operand stays a string and is neither parsed nor validated here;
     * a null operand reaches the bean as null.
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
        // Each call returns a new bean.
        NumberNoEqualFilterBean bean = new NumberNoEqualFilterBean();
        bean.setFilterValue(getFilterValue());
        return bean;
    }
}
