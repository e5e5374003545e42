package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter;

import com.fr.config.utils.UniqueKey;
import com.solberix.foundation.api.bean.filter.FilterBean;

/**
 * Stored form of a filter of a filter step; each kind of filter has its own subclass.
 */
public abstract class FilterBeanConf extends UniqueKey {
    /**
     * Builds the filter bean this conf stands for.
     */
    public abstract FilterBean toBean();
}
