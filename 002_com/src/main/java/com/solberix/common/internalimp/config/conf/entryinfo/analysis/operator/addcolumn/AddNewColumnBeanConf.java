/*
 * Turns a stored add-column step into its operator bean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.burger.api.bean.configuration.table.etl.operator.AddNewColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.AbstractAddColumnValueBeanConf;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;

/**
 * Stored form of an add-column step: the new column's value of its kind.
 */
public class AddNewColumnBeanConf extends OperatorBeanConf {
    private Conf<AbstractAddColumnValueBeanConf> value = Holders.obj(null, AbstractAddColumnValueBeanConf.class);

    public AbstractAddColumnValueBeanConf getValue() {
        return value.get();
    }

    public void setValue(AbstractAddColumnValueBeanConf value) {
        this.value.set(value);
    }

    @Override
    public OperatorBean getOperatorBean() {
        // Copies the custom name, comment and source-to-result field name map from the base class.
        // It then converts the stored value through its toBean, whose subclass builds the bean of
        // its kind before the shared name, text and field id are set. With no stored value, the
        // bean's value is left null.
        AddNewColumnBean bean = new AddNewColumnBean();
        bean.setCustomName(getCustomName());
        bean.setComment(getComment());
        bean.setSourceToResultFieldNameMap(getSourceToResultFieldNameMap());
        AbstractAddColumnValueBeanConf value = getValue();
        bean.setValue(value == null ? null : value.toBean());
        return bean;
    }
}
