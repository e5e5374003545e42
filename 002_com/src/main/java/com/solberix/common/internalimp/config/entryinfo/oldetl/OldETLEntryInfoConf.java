/*
 * Maps the stored definition of one old ETL table: its operator beans, the ids of its parent
 * tables with their stored entry definitions, the parent-side field lists and the output fields,
 * and whether it is a dummy table with its dummy parent. Each property sits in its own config
 * holder, so reads and writes go through get and set on that holder. Collection getters hand back
 * a fresh copy of what the holder stores, and setters pass the caller's list or map straight to
 * the holder.
 */
package com.solberix.common.internalimp.config.entryinfo.oldetl;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.MapConf;
import com.fr.config.holder.impl.ObjectColConf;
import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.common.internalimp.config.conf.entryinfo.AbstractEntryInfoConf;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stored form of a table of the old ETL: its operators, the ids of its parent tables with the
 * parents' own stored definitions, and the fields before and after the operators.
 */
public class OldETLEntryInfoConf extends AbstractEntryInfoConf {
    /**
     * Starts as an empty list, so a table that was never given operators reads back as an empty
     * list rather than null.
     */
    private ObjectColConf<Collection<OperatorBeanConf>> beanList = Holders.objCollection(new ArrayList<OperatorBeanConf>(), OperatorBeanConf.class, true);
    private ObjectColConf<Collection<String>> parents = Holders.objCollection(new ArrayList<String>(), String.class, true);
    private MapConf<Map<String, EntryInfoConf>> entrys = Holders.map(new HashMap<String, EntryInfoConf>(), String.class, EntryInfoConf.class);
    private ObjectColConf<Collection<OldETLFieldConf>> afterFields = Holders.objCollection(new ArrayList<OldETLFieldConf>(), OldETLFieldConf.class, true);
    private ObjectColConf<Collection<OldETLFieldListConf>> beforeFields = Holders.objCollection(new ArrayList<OldETLFieldListConf>(), OldETLFieldListConf.class, true);
    private Conf<Boolean> dummy = Holders.simple(false);
    private Conf<String> dummyParentId = Holders.simple((String) null);

    /**
     * Returns a new ArrayList over the stored collection, so adding to or removing from the result
     * leaves the stored operators unchanged; the operator objects themselves are shared. It
     * returns null only if the holder itself yields null.
     */
    public List<OperatorBeanConf> getBeanList() {
        Collection<OperatorBeanConf> stored = beanList.get();
        return stored == null ? null : new ArrayList<OperatorBeanConf>(stored);
    }

    public void setBeanList(List<OperatorBeanConf> beanList) {
        this.beanList.set(beanList);
    }

    public List<String> getParents() {
        Collection<String> stored = parents.get();
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setParents(List<String> parents) {
        this.parents.set(parents);
    }

    /**
     * Copying into a LinkedHashMap fixes, for the caller, the iteration order the stored map had
     * at the moment of the copy. The map starts as a HashMap, which has no defined order of its
     * own.
     */
    public Map<String, EntryInfoConf> getEntrys() {
        Map<String, EntryInfoConf> stored = entrys.get();
        return stored == null ? null : new LinkedHashMap<String, EntryInfoConf>(stored);
    }

    public void setEntrys(Map<String, EntryInfoConf> entrys) {
        this.entrys.set(entrys);
    }

    public List<OldETLFieldConf> getAfterFields() {
        Collection<OldETLFieldConf> stored = afterFields.get();
        return stored == null ? null : new ArrayList<OldETLFieldConf>(stored);
    }

    public void setAfterFields(List<OldETLFieldConf> afterFields) {
        this.afterFields.set(afterFields);
    }

    public List<OldETLFieldListConf> getBeforeFields() {
        Collection<OldETLFieldListConf> stored = beforeFields.get();
        return stored == null ? null : new ArrayList<OldETLFieldListConf>(stored);
    }

    public void setBeforeFields(List<OldETLFieldListConf> beforeFields) {
        this.beforeFields.set(beforeFields);
    }

    /**
     * Unboxes the stored Boolean, which starts as false.
     */
    public boolean isDummy() {
        return dummy.get();
    }

    public void setDummy(boolean dummy) {
        this.dummy.set(dummy);
    }

    /**
     * Null until a dummy parent id is set.
     */
    public String getDummyParentId() {
        return dummyParentId.get();
    }

    public void setDummyParentId(String dummyParentId) {
        this.dummyParentId.set(dummyParentId);
    }

    @Override
    public DriverType getDriverType() {
        // Always OLD_ETL, whatever the stored properties hold.
        return DefaultDriverTypes.OLD_ETL;
    }
}
