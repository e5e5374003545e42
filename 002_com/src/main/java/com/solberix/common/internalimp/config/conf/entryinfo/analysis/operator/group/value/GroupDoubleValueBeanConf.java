/*
 * Adds a child value to the parent's group value and builds a DimensionGroupDoubleValueBean
 * carrying it; the parent's toBean sets the group value after this method builds the bean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupDoubleValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupValueBean;

/**
 * A dimension grouped by a group value and a child value.
 */
public class GroupDoubleValueBeanConf extends DimensionSelectValueConf {
    /**
     * Starts at 0, like the parent's group value.
     */
    private Conf<Integer> childValue = Holders.simple(0);

    public int getChildValue() {
        return childValue.get();
    }

    public void setChildValue(int childValue) {
        this.childValue.set(childValue);
    }

    @Override
    protected DimensionGroupValueBean createBean() {
        DimensionGroupDoubleValueBean bean = new DimensionGroupDoubleValueBean();
        // Only the child value is set here.
        bean.setChildValue(getChildValue());
        return bean;
    }
}
