/*
 * Keeps a formula column, the formula text and an integer result type, and turns them into the
 * expression bean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.expression;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.expression.AddExpressionValueBean;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.AbstractAddColumnValueBeanConf;

/**
 * A new column computed by a formula, with the type of its result.
 */
public class AddExpressionValueBeanConf extends AbstractAddColumnValueBeanConf {
    /**
     * The result type defaults to 0 and the formula to null; neither is checked here.
     */
    private Conf<Integer> fieldType = Holders.simple(0);
    private Conf<String> value = Holders.simple((String) null);

    public int getFieldType() {
        return fieldType.get();
    }

    public void setFieldType(int fieldType) {
        this.fieldType.set(fieldType);
    }

    public String getValue() {
        return value.get();
    }

    public void setValue(String value) {
        this.value.set(value);
    }

    @Override
    protected AbstractAddNewColumnValueBean createBean() {
        // Both values go to the bean unchanged, so the formula is neither parsed nor validated at
        // this step. The base toBean then adds name, text and field id.
        AddExpressionValueBean bean = new AddExpressionValueBean();
        bean.setFieldType(getFieldType());
        bean.setValue(getValue());
        return bean;
    }
}
