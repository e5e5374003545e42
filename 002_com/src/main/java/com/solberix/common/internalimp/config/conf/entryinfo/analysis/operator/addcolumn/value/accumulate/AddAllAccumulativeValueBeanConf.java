/*
 * Converts a stored running-total column into its bean, leaving the details of the total to the
 * held value.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.accumulate;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.AddAllAccumulativeValueBean;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.AbstractAddColumnValueBeanConf;

/**
 * A new column holding the running total of a field over all rows or within groups.
 */
public class AddAllAccumulativeValueBeanConf extends AbstractAddColumnValueBeanConf {
    private Conf<AllAccumulativeValueBeanConf> value = Holders.obj(null, AllAccumulativeValueBeanConf.class);

    public AllAccumulativeValueBeanConf getValue() {
        return value.get();
    }

    public void setValue(AllAccumulativeValueBeanConf value) {
        this.value.set(value);
    }

    @Override
    protected AbstractAddNewColumnValueBean createBean() {
        // The item built depends on the runtime class of the held value. A
        // GroupAccumulativeValueConf gives a rule 1 group item with order and grouping fields,
        // while a plain AllAccumulativeValueBeanConf gives a rule 0 item. A missing value leaves
        // the bean's value null.
        AddAllAccumulativeValueBean bean = new AddAllAccumulativeValueBean();
        AllAccumulativeValueBeanConf value = getValue();
        bean.setValue(value == null ? null : value.toBean());
        return bean;
    }
}
