package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBean;

/**
 * Stored form of the value of an add-column step; each kind of new column has its own subclass.
 */
public abstract class AbstractAddColumnValueBeanConf extends UniqueKey {
    private Conf<String> name = Holders.simple((String) null);
    private Conf<String> text = Holders.simple((String) null);
    private Conf<String> fieldId = Holders.simple((String) null);

    public String getName() {
        return name.get();
    }

    public void setName(String name) {
        this.name.set(name);
    }

    public String getText() {
        return text.get();
    }

    public void setText(String text) {
        this.text.set(text);
    }

    public String getFieldId() {
        return fieldId.get();
    }

    public void setFieldId(String fieldId) {
        this.fieldId.set(fieldId);
    }

    /**
     * Builds the value bean of this kind, with the name, text and field id every kind has.
     */
    public AddNewColumnValueBean toBean() {
        // The subclass builds its bean first, and the common fields are set afterwards. So any
        // name, text or field id set inside createBean is overwritten here.
        AbstractAddNewColumnValueBean bean = createBean();
        bean.setName(getName());
        bean.setText(getText());
        bean.setFieldId(getFieldId());
        return bean;
    }

    /**
     * Must return a new, non-null bean of the subclass's kind, because toBean sets fields on it
     * straight away.
     */
    protected abstract AbstractAddNewColumnValueBean createBean();
}
