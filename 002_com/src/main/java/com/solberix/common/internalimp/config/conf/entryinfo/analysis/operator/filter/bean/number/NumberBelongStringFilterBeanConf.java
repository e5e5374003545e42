/*
 * Holds a number filter that checks membership in a value list. The listed values are kept in a
 * StringBelongFilterValueBeanConf, a type taken from the string filter package, and createBean
 * converts it into a NumberBelongStringFilterBean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.value.StringBelongFilterValueBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberBelongStringFilterBean;

/**
 * A filter keeping the numbers that are among the given values.
 */
public class NumberBelongStringFilterBeanConf extends AbstractFilterBeanConf {
    private Conf<StringBelongFilterValueBeanConf> filterValue = Holders.obj(null, StringBelongFilterValueBeanConf.class);

    public StringBelongFilterValueBeanConf getFilterValue() {
        return filterValue.get();
    }

    public void setFilterValue(StringBelongFilterValueBeanConf filterValue) {
        this.filterValue.set(filterValue);
    }

    @Override
    protected AbstractFilterBean<?> createBean() {
        NumberBelongStringFilterBean bean = new NumberBelongStringFilterBean();
        // A null value configuration leaves the bean's filter value null. Otherwise
        // StringBelongFilterValueBeanConf.toBean builds the value, so what the list holds is
        // decided there.
        StringBelongFilterValueBeanConf value = getFilterValue();
        bean.setFilterValue(value == null ? null : value.toBean());
        return bean;
    }
}
