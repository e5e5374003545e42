/*
 * Maps a not-null date filter directly to a new DateNotNullFilterBean; it stores no value because
 * the condition needs none.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.bean;

import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.date.DateNotNullFilterBean;

/**
 * A filter keeping the dates that are not empty.
 */
public class DateNotNullFilterBeanConf extends AbstractFilterBeanConf {
    @Override
    protected AbstractFilterBean<?> createBean() {
        // A fresh bean is built on each call, so two calls never return the same object.
        return new DateNotNullFilterBean();
    }
}
