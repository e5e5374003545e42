/*
 * Keeps one field of a field setting step in four holders. toBean copies them into a new
 * FieldSettingBeanItem, which FieldSettingBeanConf collects in its list order.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.fieldsetting;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.field.FieldSettingBeanItem;

/**
 * One field of a field setting step: id, name, type and whether it is used.
 */
public class FieldSettingBeanItemConf extends UniqueKey {
    private Conf<String> itemId = Holders.simple((String) null);
    private Conf<String> name = Holders.simple((String) null);
    /**
     * type and used default to 0 and false. A null held value would fail when its getter unboxes
     * it.
     */
    private Conf<Integer> type = Holders.simple(0);
    private Conf<Boolean> used = Holders.simple(false);

    public String getItemId() {
        return itemId.get();
    }

    public void setItemId(String itemId) {
        this.itemId.set(itemId);
    }

    public String getName() {
        return name.get();
    }

    public void setName(String name) {
        this.name.set(name);
    }

    public int getType() {
        return type.get();
    }

    public void setType(int type) {
        this.type.set(type);
    }

    public boolean isUsed() {
        return used.get();
    }

    public void setUsed(boolean used) {
        this.used.set(used);
    }

    public FieldSettingBeanItem toBean() {
        FieldSettingBeanItem item = new FieldSettingBeanItem();
        // The stored itemId becomes the item's id. The other properties keep their names.
        item.setId(getItemId());
        item.setName(getName());
        item.setType(getType());
        item.setUsed(isUsed());
        return item;
    }
}
