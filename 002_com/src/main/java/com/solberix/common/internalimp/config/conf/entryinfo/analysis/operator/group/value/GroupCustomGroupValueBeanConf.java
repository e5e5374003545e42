/*
 * Stores a dimension's custom grouping as a nested CustomGroupValueBeanConf and builds a
 * DimensionGroupCustomGroupValueBean from it; the parent's toBean then adds the shared group
 * value.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.DimensionGroupValueBean;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.group.value.custom.CustomGroupValueBeanConf;

/**
 * A dimension grouped by a custom grouping.
 */
public class GroupCustomGroupValueBeanConf extends DimensionSelectValueConf {
    /**
     * The concrete grouping subclass, null until set.
     */
    private Conf<CustomGroupValueBeanConf> group = Holders.obj(null, CustomGroupValueBeanConf.class);

    public CustomGroupValueBeanConf getGroup() {
        return group.get();
    }

    public void setGroup(CustomGroupValueBeanConf group) {
        this.group.set(group);
    }

    @Override
    protected DimensionGroupValueBean createBean() {
        DimensionGroupCustomGroupValueBean bean = new DimensionGroupCustomGroupValueBean();
        CustomGroupValueBeanConf group = getGroup();
        // With no grouping set the bean gets a null group; otherwise the subclass's own toBean
        // builds the matching bean.
        bean.setGroup(group == null ? null : group.toBean());
        return bean;
    }
}
