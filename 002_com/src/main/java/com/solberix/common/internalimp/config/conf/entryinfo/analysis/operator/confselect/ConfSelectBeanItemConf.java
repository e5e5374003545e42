/*
 * Keeps one selected field as an id, a name, a type and a usable flag. toBean copies them into a
 * new ConfSelectBeanItem, which ConfSelectBeanConf places under the field's key.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.confselect;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.field.ConfSelectBeanItem;

/**
 * One field chosen in a field selection step.
 */
public class ConfSelectBeanItemConf extends UniqueKey {
    private Conf<String> itemId = Holders.simple((String) null);
    private Conf<String> name = Holders.simple((String) null);
    /**
     * type and usable default to 0 and false. A null held value would fail when its getter unboxes
     * it.
     */
    private Conf<Integer> type = Holders.simple(0);
    private Conf<Boolean> usable = Holders.simple(false);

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

    public boolean isUsable() {
        return usable.get();
    }

    public void setUsable(boolean usable) {
        this.usable.set(usable);
    }

    public ConfSelectBeanItem toBean() {
        ConfSelectBeanItem item = new ConfSelectBeanItem();
        // The stored itemId becomes the item's id. The other properties keep their names.
        item.setId(getItemId());
        item.setName(getName());
        item.setType(getType());
        item.setUsable(isUsable());
        return item;
    }
}
