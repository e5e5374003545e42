/*
 * Keeps the excluded date values as a nested StringBelongFilterValueBeanConf and turns them into a
 * DateNoBelongStringFilterBean. The nested conf is the value type the string filters use.
 * createBean converts it through toBean, when one is set, and puts the result on the new filter
 * bean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.value.StringBelongFilterValueBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateNoBelongStringFilterBean;

/**
 * A filter keeping the dates that are not among the given values.
 */
public class DateNoBelongStringFilterBeanConf extends AbstractFilterBeanConf {
    /**
     * Nested config object for the excluded values; it is null until setFilterValue is called.
     */
    private Conf<StringBelongFilterValueBeanConf> filterValue = Holders.obj(null, StringBelongFilterValueBeanConf.class);

    public StringBelongFilterValueBeanConf getFilterValue() {
        return filterValue.get();
    }

    public void setFilterValue(StringBelongFilterValueBeanConf filterValue) {
        this.filterValue.set(filterValue);
    }

    @Override
    protected AbstractFilterBean<?> createBean() {
        DateNoBelongStringFilterBean bean = new DateNoBelongStringFilterBean();
        StringBelongFilterValueBeanConf value = getFilterValue();
        // An unset value list gives the bean null instead of failing on the toBean call.
        bean.setFilterValue(value == null ? null : value.toBean());
        return bean;
    }
}
