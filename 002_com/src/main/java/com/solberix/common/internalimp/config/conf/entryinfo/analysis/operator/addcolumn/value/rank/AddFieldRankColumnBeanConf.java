/*
 * Converts a stored rank column into its bean, leaving the details of the rank to the held item.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.rank;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.AddFieldRankColumnBean;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.AbstractAddColumnValueBeanConf;

/**
 * A new column holding the rank of a field.
 */
public class AddFieldRankColumnBeanConf extends AbstractAddColumnValueBeanConf {
    private Conf<AddFieldRankColumnItemConf> value = Holders.obj(null, AddFieldRankColumnItemConf.class);

    public AddFieldRankColumnItemConf getValue() {
        return value.get();
    }

    public void setValue(AddFieldRankColumnItemConf value) {
        this.value.set(value);
    }

    @Override
    protected AbstractAddNewColumnValueBean createBean() {
        // The held item picks the item class from its rule, for instance a group item for rules 12
        // and 13. A missing item leaves the bean's value null, and the base toBean adds name, text
        // and field id.
        AddFieldRankColumnBean bean = new AddFieldRankColumnBean();
        AddFieldRankColumnItemConf value = getValue();
        bean.setValue(value == null ? null : value.toBean());
        return bean;
    }
}
