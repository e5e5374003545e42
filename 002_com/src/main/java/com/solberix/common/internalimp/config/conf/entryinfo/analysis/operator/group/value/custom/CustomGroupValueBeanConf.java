package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.custom;

import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueBean;

/**
 * Stored form of the custom grouping of a dimension; each kind of grouping has its own subclass.
 */
public abstract class CustomGroupValueBeanConf extends UniqueKey {
    /**
     * Every subclass shown builds a new bean on each call from its stored values.
     */
    public abstract CustomGroupValueBean toBean();
}
