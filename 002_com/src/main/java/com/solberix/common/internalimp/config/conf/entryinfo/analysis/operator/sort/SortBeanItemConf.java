/*
 * Keeps one sort key as two holders, a field id and an integer sort type, and converts it to a
 * SortBeanItem, where the item id becomes the bean's id.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.sort;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.sort.SortBeanItem;

/**
 * One sort key of a sort step: the field id and the sort type.
 */
public class SortBeanItemConf extends UniqueKey {
    private Conf<String> itemId = Holders.simple((String) null);
    /**
     * Defaults to 0, so a key whose type was never set converts with sort type 0.
     */
    private Conf<Integer> sortType = Holders.simple(0);

    public String getItemId() {
        return itemId.get();
    }

    public void setItemId(String itemId) {
        this.itemId.set(itemId);
    }

    public int getSortType() {
        return sortType.get();
    }

    public void setSortType(int sortType) {
        this.sortType.set(sortType);
    }

    /**
     * Builds a new bean on each call from the current holder values.
     */
    public SortBeanItem toBean() {
        SortBeanItem item = new SortBeanItem();
        item.setId(getItemId());
        item.setSortType(getSortType());
        return item;
    }
}
