/*
 * Stands for a date filter value with no date: it holds no fields, and toBean returns a fresh
 * DateEmptyValueWrapperBean, unlike a filter whose value is left null.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean.value;

import com.solberix.foundation.api.bean.value.date.DateEmptyValueWrapperBean;
import com.solberix.foundation.api.bean.value.date.DateValueWrapperBean;

/**
 * A date filter value with no date.
 */
public class EmptyDateFilterBeanConf extends DateFilterBeanConf {
    @Override
    public DateValueWrapperBean toBean() {
        return new DateEmptyValueWrapperBean();
    }
}
