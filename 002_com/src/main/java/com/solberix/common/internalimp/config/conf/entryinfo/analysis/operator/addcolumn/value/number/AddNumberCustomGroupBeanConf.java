/*
 * Converts a stored custom-range number grouping column into its bean, leaving the ranges to the
 * held value.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.number;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddNumberCustomGroupBean;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.AbstractAddColumnValueBeanConf;

/**
 * A new column grouping a number field into custom ranges.
 */
public class AddNumberCustomGroupBeanConf extends AbstractAddColumnValueBeanConf {
    private Conf<NumberCustomGroupValueBeanConf> value = Holders.obj(null, NumberCustomGroupValueBeanConf.class);

    public NumberCustomGroupValueBeanConf getValue() {
        return value.get();
    }

    public void setValue(NumberCustomGroupValueBeanConf value) {
        this.value.set(value);
    }

    @Override
    protected AbstractAddNewColumnValueBean createBean() {
        // The held value builds its own bean, ranges included, and that bean is set on the column
        // bean; with no value held, null is set. The base toBean adds name, text and field id
        // afterwards.
        AddNumberCustomGroupBean bean = new AddNumberCustomGroupBean();
        NumberCustomGroupValueBeanConf value = getValue();
        bean.setValue(value == null ? null : value.toBean());
        return bean;
    }
}
