package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value;

import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupSingleValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupValueBean;

/**
 * A dimension grouped by one group value (for a date, the date part).
 */
public class GroupSingleValueBeanConf extends DimensionSelectValueConf {
    /**
     * Returns a new single value group bean on each call; only the bean type differs from the
     * parent.
     */
    @Override
    protected DimensionGroupValueBean createBean() {
        return new DimensionGroupSingleValueBean();
    }
}
