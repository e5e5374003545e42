/*
 * Holds the stored settings of an equal-width number grouping as three string values (interval,
 * maximum and minimum), each in its own config holder, and turns them into a
 * NumberAutoGroupValueBean through toBean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.custom;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.NumberAutoGroupValueBean;

/**
 * A number dimension grouped into intervals of equal width.
 */
public class NumberAutoGroupValueBeanConf extends CustomGroupValueBeanConf {
    /**
     * Interval, maximum and minimum are kept as strings rather than numbers and start as null;
     * nothing here parses or checks them.
     */
    private Conf<String> groupInterval = Holders.simple((String) null);
    private Conf<String> max = Holders.simple((String) null);
    private Conf<String> min = Holders.simple((String) null);

    public String getGroupInterval() {
        return groupInterval.get();
    }

    public void setGroupInterval(String groupInterval) {
        this.groupInterval.set(groupInterval);
    }

    public String getMax() {
        return max.get();
    }

    public void setMax(String max) {
        this.max.set(max);
    }

    public String getMin() {
        return min.get();
    }

    public void setMin(String min) {
        this.min.set(min);
    }

    @Override
    public CustomGroupValueBean toBean() {
        NumberAutoGroupValueBean bean = new NumberAutoGroupValueBean();
        // Each string is copied as it is, so the bean gets null for any value that was never set.
        bean.setGroupInterval(getGroupInterval());
        bean.setMax(getMax());
        bean.setMin(getMin());
        return bean;
    }
}
