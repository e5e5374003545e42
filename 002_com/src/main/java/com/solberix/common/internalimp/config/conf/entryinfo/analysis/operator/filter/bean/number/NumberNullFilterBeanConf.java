/*
 * Builds a NumberNullFilterBean. With no settings to store, createBean just returns a new bean on
 * every call.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number;

import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.number.NumberNullFilterBean;

/**
 * A filter keeping the numbers that are empty.
 */
public class NumberNullFilterBeanConf extends AbstractFilterBeanConf {
    @Override
    protected AbstractFilterBean<?> createBean() {
        return new NumberNullFilterBean();
    }
}
