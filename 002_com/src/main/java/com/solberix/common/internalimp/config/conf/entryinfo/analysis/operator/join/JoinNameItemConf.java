/*
 * Stores one output column of a join (its own id, source column id, source type, a left-side flag,
 * name and type) and copies each into a JoinNameItem in toBean, which JoinBeanConf applies to
 * every entry of its result list.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.join;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinNameItem;

/**
 * One result field of a join: the column it comes from and which side.
 */
public class JoinNameItemConf extends UniqueKey {
    private Conf<String> itemId = Holders.simple((String) null);
    private Conf<String> columnId = Holders.simple((String) null);
    /**
     * fromType and type are ints starting at 0, and left starts false; all are copied as they are,
     * with no range check.
     */
    private Conf<Integer> fromType = Holders.simple(0);
    private Conf<Boolean> left = Holders.simple(false);
    private Conf<String> name = Holders.simple((String) null);
    private Conf<Integer> type = Holders.simple(0);

    public String getItemId() {
        return itemId.get();
    }

    public void setItemId(String itemId) {
        this.itemId.set(itemId);
    }

    public String getColumnId() {
        return columnId.get();
    }

    public void setColumnId(String columnId) {
        this.columnId.set(columnId);
    }

    public int getFromType() {
        return fromType.get();
    }

    public void setFromType(int fromType) {
        this.fromType.set(fromType);
    }

    public boolean isLeft() {
        return left.get();
    }

    public void setLeft(boolean left) {
        this.left.set(left);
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

    public JoinNameItem toBean() {
        JoinNameItem item = new JoinNameItem();
        // itemId becomes the bean's id, while columnId stays columnId, so the item's own id and
        // the id of the column it comes from are two separate values.
        item.setId(getItemId());
        item.setColumnId(getColumnId());
        item.setFromType(getFromType());
        item.setLeft(isLeft());
        item.setName(getName());
        item.setType(getType());
        return item;
    }
}
