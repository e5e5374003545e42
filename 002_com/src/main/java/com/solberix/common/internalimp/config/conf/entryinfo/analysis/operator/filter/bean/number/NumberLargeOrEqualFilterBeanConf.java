/*
 * Stores the operand of a greater-or-equal number filter and builds a NumberLargeOrEqualFilterBean
 * from it.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.value.NumberSelectedFilterValueBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberLargeOrEqualFilterBean;

/**
 * A filter keeping the numbers greater than or equal to the operand.
 */
public class NumberLargeOrEqualFilterBeanConf extends AbstractFilterBeanConf {
    /**
     * The operand holder starts as null. It has the same type the strict greater-than filter uses,
     * so only the bean class built in createBean tells the two filters apart.
     */
    private Conf<NumberSelectedFilterValueBeanConf> filterValue = Holders.obj(null, NumberSelectedFilterValueBeanConf.class);

    public NumberSelectedFilterValueBeanConf getFilterValue() {
        return filterValue.get();
    }

    public void setFilterValue(NumberSelectedFilterValueBeanConf filterValue) {
        this.filterValue.set(filterValue);
    }

    @Override
    protected AbstractFilterBean<?> createBean() {
        NumberLargeOrEqualFilterBean bean = new NumberLargeOrEqualFilterBean();
        // The null check keeps an unset operand from failing; the operand becomes a null filter
        // value on the bean.
        NumberSelectedFilterValueBeanConf value = getFilterValue();
        bean.setFilterValue(value == null ? null : value.toBean());
        return bean;
    }
}
