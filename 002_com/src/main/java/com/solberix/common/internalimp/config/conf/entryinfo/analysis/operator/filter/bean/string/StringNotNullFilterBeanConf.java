/*
 * Has no settings of its own: createBean returns a new StringNotNullFilterBean on each call, with
 * nothing to copy into it, so every build gives an independent bean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string;

import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.string.StringNotNullFilterBean;

/**
 * A filter keeping the texts that are not empty.
 */
public class StringNotNullFilterBeanConf extends AbstractFilterBeanConf {
    @Override
    protected AbstractFilterBean<?> createBean() {
        return new StringNotNullFilterBean();
    }
}
