/*
 * Converts a stored text custom-group column into its bean, with the groups themselves held in a
 * separate value object.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.string;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddStringCustomGroupValueBean;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.AbstractAddColumnValueBeanConf;

/**
 * A new column grouping a text field into custom groups.
 */
public class AddStringCustomGroupValueBeanConf extends AbstractAddColumnValueBeanConf {
    private Conf<StringCustomGroupValueBeanConf> value = Holders.obj(null, StringCustomGroupValueBeanConf.class);

    public StringCustomGroupValueBeanConf getValue() {
        return value.get();
    }

    public void setValue(StringCustomGroupValueBeanConf value) {
        this.value.set(value);
    }

    @Override
    protected AbstractAddNewColumnValueBean createBean() {
        // The held value's own toBean builds the group bean, which is set on the column bean. When
        // no value is held, null is set, and the base toBean then adds name, text and field id.
        AddStringCustomGroupValueBean bean = new AddStringCustomGroupValueBean();
        StringCustomGroupValueBeanConf value = getValue();
        bean.setValue(value == null ? null : value.toBean());
        return bean;
    }
}
