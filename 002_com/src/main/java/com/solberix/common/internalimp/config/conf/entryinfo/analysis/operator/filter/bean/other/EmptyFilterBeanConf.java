/*
 * Builds an EmptyFilterBean. There are no settings, so createBean returns a new bean on every call
 * without reading any state.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.other;

import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.basic.EmptyFilterBean;

/**
 * A filter with no condition.
 */
public class EmptyFilterBeanConf extends AbstractFilterBeanConf {
    @Override
    protected AbstractFilterBean<?> createBean() {
        return new EmptyFilterBean();
    }
}
