/*
 * Stores a join step and turns it into the runtime JoinBean. getOperatorBean copies the name,
 * comment and field name map inherited from OperatorBeanConf onto the bean. It then fills a
 * JoinBeanValue with the style, the join pairs flattened to string lists by toBasis, the result
 * items and joined table converted through their own toBean methods, and a copy of the select
 * field map.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.join;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.MapConf;
import com.fr.config.holder.impl.ObjectColConf;
import com.solberix.burger.api.bean.configuration.table.etl.operator.JoinBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinBeanValue;
import com.solberix.common.internalimp.config.conf.utils.StringListConf;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stored form of a join step: the join style, the field pairs joined on (one string list per pair),
 * the result fields and the table joined in.
 */
public class JoinBeanConf extends OperatorBeanConf {
    private Conf<Integer> style = Holders.simple(0);
    /**
     * Each StringListConf holds one join pair as a list of strings, and toBasis outputs them in
     * this stored order.
     */
    private ObjectColConf<Collection<StringListConf>> basis = Holders.objCollection(new ArrayList<StringListConf>(), StringListConf.class, true);
    private ObjectColConf<Collection<JoinNameItemConf>> result = Holders.objCollection(new ArrayList<JoinNameItemConf>(), JoinNameItemConf.class, true);
    private Conf<JoinBeanValueTableConf> table = Holders.obj(null, JoinBeanValueTableConf.class);
    /**
     * A string-to-string map that starts as an empty HashMap; its getter copies it into a
     * LinkedHashMap, which keeps the iteration order of the map the holder returns.
     */
    private MapConf<Map<String, String>> selectFieldMap = Holders.map(new HashMap<String, String>(), String.class, String.class);

    public int getStyle() {
        return style.get();
    }

    public void setStyle(int style) {
        this.style.set(style);
    }

    public List<StringListConf> getBasis() {
        Collection<StringListConf> stored = basis.get();
        return stored == null ? null : new ArrayList<StringListConf>(stored);
    }

    public void setBasis(List<StringListConf> basis) {
        this.basis.set(basis);
    }

    public List<JoinNameItemConf> getResult() {
        Collection<JoinNameItemConf> stored = result.get();
        return stored == null ? null : new ArrayList<JoinNameItemConf>(stored);
    }

    public void setResult(List<JoinNameItemConf> result) {
        this.result.set(result);
    }

    public JoinBeanValueTableConf getTable() {
        return table.get();
    }

    public void setTable(JoinBeanValueTableConf table) {
        this.table.set(table);
    }

    public Map<String, String> getSelectFieldMap() {
        Map<String, String> stored = selectFieldMap.get();
        return stored == null ? null : new LinkedHashMap<String, String>(stored);
    }

    public void setSelectFieldMap(Map<String, String> selectFieldMap) {
        this.selectFieldMap.set(selectFieldMap);
    }

    @Override
    public OperatorBean getOperatorBean() {
        JoinBean bean = new JoinBean();
        bean.setCustomName(getCustomName());
        bean.setComment(getComment());
        // The inherited values are set on the outer JoinBean, while all join-specific data go into
        // the JoinBeanValue attached at the end.
        bean.setSourceToResultFieldNameMap(getSourceToResultFieldNameMap());
        JoinBeanValue value = new JoinBeanValue();
        value.setStyle(getStyle());
        value.setBasis(toBasis(getBasis()));
        List<JoinNameItemConf> result = getResult();
        value.setResult(result == null ? null : result.stream().map(c -> c == null ? null : c.toBean()).collect(Collectors.toList()));
        JoinBeanValueTableConf table = getTable();
        value.setTable(table == null ? null : table.toBean());
        Map<String, String> selectFieldMap = getSelectFieldMap();
        // getSelectFieldMap already returns a copy, and it is copied once more here, so the bean's
        // map is separate from the one the getter returned.
        value.setSelectFieldMap(selectFieldMap == null ? null : new LinkedHashMap<String, String>(selectFieldMap));
        bean.setValue(value);
        return bean;
    }

    /**
     * Turns each stored pair into its plain string list via getIndexList, keeping position and
     * length: for pairs [a, null] the result is [a's list, null]. A null input gives null, and an
     * empty one gives an empty list.
     */
    private static List<List<String>> toBasis(List<StringListConf> basis) {
        if (basis == null) {
            return null;
        }
        List<List<String>> lists = new ArrayList<List<String>>();
        for (StringListConf conf : basis) {
            lists.add(conf == null ? null : conf.getIndexList());
        }
        return lists;
    }
}
