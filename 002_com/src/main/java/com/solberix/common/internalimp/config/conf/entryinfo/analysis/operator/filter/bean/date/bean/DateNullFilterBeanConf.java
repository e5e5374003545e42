/*
 * Maps a null date filter directly to a new DateNullFilterBean; it holds no value, since the
 * condition needs none.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean;

import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateNullFilterBean;

/**
 * A filter keeping the dates that are empty.
 */
public class DateNullFilterBeanConf extends AbstractFilterBeanConf {
    @Override
    protected AbstractFilterBean<?> createBean() {
        // A fresh bean is built on each call, so two calls never return the same object.
        return new DateNullFilterBean();
    }
}
