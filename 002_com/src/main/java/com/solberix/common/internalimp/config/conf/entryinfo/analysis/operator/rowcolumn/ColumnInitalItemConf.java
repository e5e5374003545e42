/*
 * Stores one value entry of a row to column transform (old value, new value and a selected flag)
 * and copies them into a ColumnInitalItem in toBean. ColumnTransBeanConf uses it for both its
 * initial fields and its values lists.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.rowcolumn;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.trans.ColumnInitalItem;

/**
 * One value of a row to column transform: its old and new name and whether it is chosen.
 */
public class ColumnInitalItemConf extends UniqueKey {
    private Conf<String> oldValue = Holders.simple((String) null);
    private Conf<String> newValue = Holders.simple((String) null);
    /**
     * Starts false, so an entry that was never set is exported as not selected.
     */
    private Conf<Boolean> selected = Holders.simple(false);

    public String getOldValue() {
        return oldValue.get();
    }

    public void setOldValue(String oldValue) {
        this.oldValue.set(oldValue);
    }

    public String getNewValue() {
        return newValue.get();
    }

    public void setNewValue(String newValue) {
        this.newValue.set(newValue);
    }

    public boolean isSelected() {
        return selected.get();
    }

    public void setSelected(boolean selected) {
        this.selected.set(selected);
    }

    /**
     * A plain one-to-one copy, in which null strings pass through as null.
     */
    public ColumnInitalItem toBean() {
        ColumnInitalItem item = new ColumnInitalItem();
        item.setOldValue(getOldValue());
        item.setNewValue(getNewValue());
        item.setSelected(isSelected());
        return item;
    }
}
