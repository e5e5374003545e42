/*
 * Keeps the settings of a new column taken from a date field (the field id, the field name and the
 * unit) and turns them into a GetFieldTimeValueBean. createBean puts the three values into one
 * GetFieldTimeValueItem and sets that item as the bean's value. The bean gets no other setting
 * from this class.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.time;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.time.GetFieldTimeValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.time.GetFieldTimeValueItem;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.AbstractAddColumnValueBeanConf;

/**
 * A new column holding one part (the unit) of a date field.
 */
public class GetFieldTimeValueBeanConf extends AbstractAddColumnValueBeanConf {
    private Conf<String> itemFieldId = Holders.simple((String) null);
    private Conf<String> fieldName = Holders.simple((String) null);
    private Conf<Integer> unit = Holders.simple(0);

    public String getItemFieldId() {
        return itemFieldId.get();
    }

    public void setItemFieldId(String itemFieldId) {
        this.itemFieldId.set(itemFieldId);
    }

    public String getFieldName() {
        return fieldName.get();
    }

    public void setFieldName(String fieldName) {
        this.fieldName.set(fieldName);
    }

    public int getUnit() {
        // The stored Integer is unboxed to int here, so a null held value would throw
        // NullPointerException in this getter and in createBean.
        return unit.get();
    }

    public void setUnit(int unit) {
        this.unit.set(unit);
    }

    @Override
    protected AbstractAddNewColumnValueBean createBean() {
        // The item is filled first and then attached. The stored itemFieldId goes to the item's
        // fieldId, not to a property of the bean.
        GetFieldTimeValueItem item = new GetFieldTimeValueItem();
        item.setFieldId(getItemFieldId());
        item.setFieldName(getFieldName());
        item.setUnit(getUnit());
        GetFieldTimeValueBean bean = new GetFieldTimeValueBean();
        bean.setValue(item);
        return bean;
    }
}
