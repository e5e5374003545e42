/*
 * Keeps one input table of a union: name, transfer name, integer type, its columns as
 * UnionBeanTableFieldConf entries and a string to string field map. toBean builds a
 * JoinUnionBeanValueTable, converting each column through UnionBeanTableFieldConf.toBean and
 * copying the map. UnionBeanValueConf.toBean calls it once for each stored table.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.union;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.MapConf;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * One table of a union: its name, type, fields and field name map.
 */
public class UnionBeanValueTableConf extends UniqueKey {
    private Conf<String> name = Holders.simple((String) null);
    private Conf<String> transferName = Holders.simple((String) null);
    /**
     * An unset type converts as 0.
     */
    private Conf<Integer> type = Holders.simple(0);
    /**
     * Starts empty, so a new table converts with an empty field list, not null.
     */
    private ObjectColConf<Collection<UnionBeanTableFieldConf>> fields = Holders.objCollection(new ArrayList<UnionBeanTableFieldConf>(), UnionBeanTableFieldConf.class, true);
    /**
     * Starts as a HashMap, so the order of getFieldsMap copies follows that map's iteration order.
     */
    private MapConf<Map<String, String>> fieldsMap = Holders.map(new HashMap<String, String>(), String.class, String.class);

    public String getName() {
        return name.get();
    }

    public void setName(String name) {
        this.name.set(name);
    }

    public String getTransferName() {
        return transferName.get();
    }

    public void setTransferName(String transferName) {
        this.transferName.set(transferName);
    }

    public int getType() {
        return type.get();
    }

    public void setType(int type) {
        this.type.set(type);
    }

    public List<UnionBeanTableFieldConf> getFields() {
        Collection<UnionBeanTableFieldConf> stored = fields.get();
        // A new list each call: reordering or removing entries on it does not change what is
        // stored; call setFields to save changes.
        return stored == null ? null : new ArrayList<UnionBeanTableFieldConf>(stored);
    }

    public void setFields(List<UnionBeanTableFieldConf> fields) {
        this.fields.set(fields);
    }

    public Map<String, String> getFieldsMap() {
        Map<String, String> stored = fieldsMap.get();
        // Copied into a LinkedHashMap so callers can edit the result without touching the holder.
        return stored == null ? null : new LinkedHashMap<String, String>(stored);
    }

    public void setFieldsMap(Map<String, String> fieldsMap) {
        this.fieldsMap.set(fieldsMap);
    }

    public JoinUnionBeanValueTable toBean() {
        JoinUnionBeanValueTable table = new JoinUnionBeanValueTable();
        table.setName(getName());
        table.setTransferName(getTransferName());
        table.setType(getType());
        List<UnionBeanTableFieldConf> fields = getFields();
        // A null field list stays null and null entries become null beans, so field positions
        // match the stored list.
        table.setFields(fields == null ? null : fields.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        Map<String, String> fieldsMap = getFieldsMap();
        // A second copy, so the table bean and a caller of getFieldsMap never hold the same map.
        table.setFieldsMap(fieldsMap == null ? null : new LinkedHashMap<String, String>(fieldsMap));
        return table;
    }
}
