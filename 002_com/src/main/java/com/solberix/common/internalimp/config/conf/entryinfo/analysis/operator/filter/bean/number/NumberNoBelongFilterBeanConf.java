/*
 * Stores the range of a number-outside-range filter and builds a NumberNoBelongFilterBean from it.
 * It keeps the same NumberValueConf as the in-range filter, so the only difference between the two
 * is the bean class chosen.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.value.NumberValueConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberNoBelongFilterBean;

/**
 * A filter keeping the numbers outside the range.
 */
public class NumberNoBelongFilterBeanConf extends AbstractFilterBeanConf {
    private Conf<NumberValueConf> filterValue = Holders.obj(null, NumberValueConf.class);

    public NumberValueConf getFilterValue() {
        return filterValue.get();
    }

    public void setFilterValue(NumberValueConf filterValue) {
        this.filterValue.set(filterValue);
    }

    @Override
    protected AbstractFilterBean<?> createBean() {
        NumberNoBelongFilterBean bean = new NumberNoBelongFilterBean();
        // A missing range becomes a null filter value; a set range is copied with both bounds and
        // both closed flags.
        NumberValueConf value = getFilterValue();
        bean.setFilterValue(value == null ? null : value.toBean());
        return bean;
    }
}
