/*
 * Stores one selected field (table name, field, its id, a list of table names and a relation path)
 * and turns it into a SelectFieldBeanItem in toBean. The plain strings and the table name list are
 * copied across, while each path step is converted through SelectFieldPathItemConf.toBean, so the
 * path keeps its stored order.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.select;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldBeanItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * One field of a field selection step: its table, field and id, and the relation path to it.
 */
public class SelectFieldBeanItemConf extends UniqueKey {
    private Conf<String> tableName = Holders.simple((String) null);
    private Conf<String> field = Holders.simple((String) null);
    private Conf<String> selectFieldId = Holders.simple((String) null);
    /**
     * A collection of plain strings that starts empty; getCommonTable hands out a new ArrayList of
     * it.
     */
    private ObjectColConf<Collection<String>> commonTable = Holders.objCollection(new ArrayList<String>(), String.class, true);
    /**
     * The ordered steps of the relation path to the field; the bean gets them in the same order.
     */
    private ObjectColConf<Collection<SelectFieldPathItemConf>> path = Holders.objCollection(new ArrayList<SelectFieldPathItemConf>(), SelectFieldPathItemConf.class, true);

    public String getTableName() {
        return tableName.get();
    }

    public void setTableName(String tableName) {
        this.tableName.set(tableName);
    }

    public String getField() {
        return field.get();
    }

    public void setField(String field) {
        this.field.set(field);
    }

    public String getSelectFieldId() {
        return selectFieldId.get();
    }

    public void setSelectFieldId(String selectFieldId) {
        this.selectFieldId.set(selectFieldId);
    }

    public List<String> getCommonTable() {
        Collection<String> stored = commonTable.get();
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setCommonTable(List<String> commonTable) {
        this.commonTable.set(commonTable);
    }

    public List<SelectFieldPathItemConf> getPath() {
        Collection<SelectFieldPathItemConf> stored = path.get();
        return stored == null ? null : new ArrayList<SelectFieldPathItemConf>(stored);
    }

    public void setPath(List<SelectFieldPathItemConf> path) {
        this.path.set(path);
    }

    public SelectFieldBeanItem toBean() {
        SelectFieldBeanItem item = new SelectFieldBeanItem();
        item.setTableName(getTableName());
        item.setField(getField());
        item.setSelectFieldId(getSelectFieldId());
        // getCommonTable already returns a fresh ArrayList, so the bean receives its own list and
        // not the holder's collection.
        item.setCommonTable(getCommonTable());
        List<SelectFieldPathItemConf> path = getPath();
        // Each step becomes a SelectFieldPathItem, and a null step stays null. An empty path gives
        // an empty list, and a null path gives null.
        item.setPath(path == null ? null : path.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        return item;
    }
}
