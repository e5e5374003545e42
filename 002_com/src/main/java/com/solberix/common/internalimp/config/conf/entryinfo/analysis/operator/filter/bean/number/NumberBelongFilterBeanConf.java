/*
 * Holds the range of a number-in-range filter as a nested NumberValueConf and builds a
 * NumberBelongFilterBean from it in createBean. NumberNoBelongFilterBeanConf uses the same range
 * type to build the opposite filter.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.value.NumberValueConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberBelongFilterBean;

/**
 * A filter keeping the numbers in the range.
 */
public class NumberBelongFilterBeanConf extends AbstractFilterBeanConf {
    private Conf<NumberValueConf> filterValue = Holders.obj(null, NumberValueConf.class);

    public NumberValueConf getFilterValue() {
        return filterValue.get();
    }

    public void setFilterValue(NumberValueConf filterValue) {
        this.filterValue.set(filterValue);
    }

    @Override
    protected AbstractFilterBean<?> createBean() {
        NumberBelongFilterBean bean = new NumberBelongFilterBean();
        // If no range was set, the bean gets a null value. Otherwise the bounds and closed flags
        // are copied as they stand; for example, min "1", max "5" and closeMin true become min
        // "1", max "5", closemin true and closemax false.
        NumberValueConf value = getFilterValue();
        bean.setFilterValue(value == null ? null : value.toBean());
        return bean;
    }
}
