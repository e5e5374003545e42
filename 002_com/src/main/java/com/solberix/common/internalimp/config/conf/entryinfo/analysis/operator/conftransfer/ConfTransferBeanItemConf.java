/*
 * Keeps one field of a type transfer step as an id, a name and a target type. toBean copies them
 * into a new ConfTransferBeanItem for ConfTransferBeanConf.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.conftransfer;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.type.ConfTransferBeanItem;

/**
 * One field of a type transfer step and the type it is turned into.
 */
public class ConfTransferBeanItemConf extends UniqueKey {
    private Conf<String> itemId = Holders.simple((String) null);
    private Conf<String> name = Holders.simple((String) null);
    /**
     * Defaults to 0. A null held value would fail when getType unboxes it to int.
     */
    private Conf<Integer> type = Holders.simple(0);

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

    public ConfTransferBeanItem toBean() {
        ConfTransferBeanItem item = new ConfTransferBeanItem();
        // The stored itemId becomes the item's id. Name and type are copied unchanged.
        item.setId(getItemId());
        item.setName(getName());
        item.setType(getType());
        return item;
    }
}
