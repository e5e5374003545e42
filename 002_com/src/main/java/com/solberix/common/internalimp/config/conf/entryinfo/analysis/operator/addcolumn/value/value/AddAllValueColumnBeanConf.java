/*
 * Keeps a new summary column as a validity flag plus one nested AllValueValueBeanConf, and turns
 * them into an AddAllValueColumnBean. value.toBean() dispatches on the runtime class of the nested
 * conf. So a GroupAllValueValueConf set here produces its own grouped item, with the order and the
 * grouping fields.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.value;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.AddAllValueColumnBean;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.AbstractAddColumnValueBeanConf;

/**
 * A new column holding a summary of a field over all rows or within groups.
 */
public class AddAllValueColumnBeanConf extends AbstractAddColumnValueBeanConf {
    private Conf<Boolean> valid = Holders.simple(false);
    private Conf<AllValueValueBeanConf> value = Holders.obj(null, AllValueValueBeanConf.class);

    public boolean isValid() {
        return valid.get();
    }

    public void setValid(boolean valid) {
        this.valid.set(valid);
    }

    public AllValueValueBeanConf getValue() {
        return value.get();
    }

    public void setValue(AllValueValueBeanConf value) {
        this.value.set(value);
    }

    @Override
    protected AbstractAddNewColumnValueBean createBean() {
        AddAllValueColumnBean bean = new AddAllValueColumnBean();
        bean.setValid(isValid());
        AllValueValueBeanConf value = getValue();
        // A missing summary conf leaves the bean's value null instead of failing. The valid flag
        // is copied either way.
        bean.setValue(value == null ? null : value.toBean());
        return bean;
    }
}
