/*
 * Holds the body of a union step in four holders and converts it to a UnionBeanValue. The basis is
 * stored as StringListConf entries and leaves as plain string lists. Result fields and tables are
 * converted by their own toBean methods, and the select field map is copied into a LinkedHashMap.
 * Each getter returns a new list or map built from its holder, so toBean works on snapshots and
 * reads no other state.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.union;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.MapConf;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.union.UnionBeanValue;
import com.solberix.common.internalimp.config.conf.utils.StringListConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The value of a union step: the fields matched across the tables (one string list per result
 * field), the result fields and the tables.
 */
public class UnionBeanValueConf extends UniqueKey {
    /**
     * All three collections start as empty ArrayLists, so a new conf converts to empty lists
     * rather than null.
     */
    private ObjectColConf<Collection<StringListConf>> basis = Holders.objCollection(new ArrayList<StringListConf>(), StringListConf.class, true);
    private ObjectColConf<Collection<UnionBeanResultConf>> result = Holders.objCollection(new ArrayList<UnionBeanResultConf>(), UnionBeanResultConf.class, true);
    private ObjectColConf<Collection<UnionBeanValueTableConf>> tables = Holders.objCollection(new ArrayList<UnionBeanValueTableConf>(), UnionBeanValueTableConf.class, true);
    /**
     * Starts as a HashMap, so the order seen in the LinkedHashMap copies below is whatever order
     * the stored map gives.
     */
    private MapConf<Map<String, String>> selectFieldMap = Holders.map(new HashMap<String, String>(), String.class, String.class);

    public List<StringListConf> getBasis() {
        Collection<StringListConf> stored = basis.get();
        // A new list each call: edits to it are kept only when passed back through setBasis.
        return stored == null ? null : new ArrayList<StringListConf>(stored);
    }

    public void setBasis(List<StringListConf> basis) {
        this.basis.set(basis);
    }

    public List<UnionBeanResultConf> getResult() {
        Collection<UnionBeanResultConf> stored = result.get();
        return stored == null ? null : new ArrayList<UnionBeanResultConf>(stored);
    }

    public void setResult(List<UnionBeanResultConf> result) {
        this.result.set(result);
    }

    public List<UnionBeanValueTableConf> getTables() {
        Collection<UnionBeanValueTableConf> stored = tables.get();
        return stored == null ? null : new ArrayList<UnionBeanValueTableConf>(stored);
    }

    public void setTables(List<UnionBeanValueTableConf> tables) {
        this.tables.set(tables);
    }

    public Map<String, String> getSelectFieldMap() {
        Map<String, String> stored = selectFieldMap.get();
        // The copy is a LinkedHashMap holding the stored map's order at the time of the call, and
        // edits to it do not reach the holder.
        return stored == null ? null : new LinkedHashMap<String, String>(stored);
    }

    public void setSelectFieldMap(Map<String, String> selectFieldMap) {
        this.selectFieldMap.set(selectFieldMap);
    }

    public UnionBeanValue toBean() {
        UnionBeanValue value = new UnionBeanValue();
        List<StringListConf> basis = getBasis();
        // Unlike the other parts, a null basis is not passed on as null: setBasis on the bean is
        // skipped, so the bean keeps whatever basis it was created with.
        if (basis != null) {
            List<List<String>> lists = new ArrayList<List<String>>();
            for (StringListConf conf : basis) {
                // Each StringListConf becomes its index list and null entries stay null, so list k
                // of the result lines up with basis entry k; for example a basis of [a, null, b]
                // gives [a's list, null, b's list].
                lists.add(conf == null ? null : conf.getIndexList());
            }
            value.setBasis(lists);
        }
        List<UnionBeanResultConf> result = getResult();
        // Result fields and tables follow the same rule: a null list stays null and a null entry
        // becomes a null bean, so positions are kept.
        value.setResult(result == null ? null : result.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        List<UnionBeanValueTableConf> tables = getTables();
        value.setTables(tables == null ? null : tables.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        Map<String, String> selectFieldMap = getSelectFieldMap();
        // Copied again so the bean does not share the map returned by getSelectFieldMap.
        value.setSelectFieldMap(selectFieldMap == null ? null : new LinkedHashMap<String, String>(selectFieldMap));
        return value;
    }
}
