/*
 * Wraps a stored child entry and adds an operator list, its own escape map and database fields. It
 * answers the EntryInfoConf questions mostly by forwarding them to the child. Id, name, creator,
 * the parameter maps and the three times all come from getEntryInfoConf(), so the child must be
 * set before any of them is read. Only getEscapeMap and getDriverType answer from this object
 * itself. Collections and the map are returned as fresh copies built from their holders.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.MapConf;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;
import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.common.internalimp.config.conf.entryinfo.DirectParamConf;
import com.solberix.common.internalimp.config.conf.entryinfo.parameter.DirectParamImplConf;
import com.solberix.common.internalimp.config.conf.fieldinfo.FieldConf;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stored form of a table made by operators on another table: the stored child table, the
 * operators and the database fields. Id, name, parameters and times are the child's; the escape map
 * is this table's own.
 */
public class ConfAnalysisEntryInfoConf extends UniqueKey implements EntryInfoConf {
    /**
     * The child entry that the forwarding getters read; it starts as null.
     */
    private Conf<EntryInfoConf> entryInfoConf = Holders.obj(null, EntryInfoConf.class);
    private ObjectColConf<Collection<OperatorBeanConf>> beans = Holders.objCollection(new ArrayList<OperatorBeanConf>(), OperatorBeanConf.class, true);
    /**
     * This table's own escape map, which getEscapeMap reads instead of the child's.
     */
    private MapConf<Map<String, String>> analysisEscapeMap = Holders.map(new HashMap<String, String>(), String.class, String.class);
    private ObjectColConf<Collection<FieldConf>> dbFields = Holders.objCollection(new ArrayList<FieldConf>(), FieldConf.class, true);

    public EntryInfoConf getEntryInfoConf() {
        return entryInfoConf.get();
    }

    public void setEntryInfoConf(EntryInfoConf entryInfoConf) {
        this.entryInfoConf.set(entryInfoConf);
    }

    public List<OperatorBeanConf> getBeans() {
        Collection<OperatorBeanConf> stored = beans.get();
        return stored == null ? null : new ArrayList<OperatorBeanConf>(stored);
    }

    public void setBeans(List<OperatorBeanConf> beans) {
        this.beans.set(beans);
    }

    /**
     * Copies the stored map into a new LinkedHashMap that follows the stored map's iteration
     * order. Changes to the copy don't reach the holder, and null stays null.
     */
    public Map<String, String> getAnalysisEscapeMap() {
        Map<String, String> stored = analysisEscapeMap.get();
        return stored == null ? null : new LinkedHashMap<String, String>(stored);
    }

    public void setAnalysisEscapeMap(Map<String, String> analysisEscapeMap) {
        this.analysisEscapeMap.set(analysisEscapeMap);
    }

    public List<FieldConf> getDbFields() {
        Collection<FieldConf> stored = dbFields.get();
        return stored == null ? null : new ArrayList<FieldConf>(stored);
    }

    public void setDbFields(List<FieldConf> dbFields) {
        this.dbFields.set(dbFields);
    }

    /**
     * If getEntryInfoConf() returns null, this call throws NullPointerException, and so does every
     * other forwarding getter below.
     */
    @Override
    public String getEntryId() {
        return getEntryInfoConf().getEntryId();
    }

    @Override
    public String getName() {
        return getEntryInfoConf().getName();
    }

    @Override
    public String getCreatorName() {
        return getEntryInfoConf().getCreatorName();
    }

    @Override
    public Map<String, DirectParamImplConf> getParameterMap() {
        return getEntryInfoConf().getParameterMap();
    }

    @Override
    public Map<String, DirectParamConf> getDefaultValueMap() {
        return getEntryInfoConf().getDefaultValueMap();
    }

    /**
     * The only map not taken from the child: the escape map answered is this table's own, as a
     * fresh copy, while getParameterMap and getDefaultValueMap above return the child's.
     */
    @Override
    public Map<String, String> getEscapeMap() {
        return getAnalysisEscapeMap();
    }

    @Override
    public long getDataUpdateTime() {
        return getEntryInfoConf().getDataUpdateTime();
    }

    @Override
    public long getLastUpdateTime() {
        return getEntryInfoConf().getLastUpdateTime();
    }

    @Override
    public long getCreatedTime() {
        return getEntryInfoConf().getCreatedTime();
    }

    /**
     * Reports the conf analysis driver type rather than the child's, so the wrapper is told apart
     * from the table it wraps.
     */
    @Override
    public DriverType getDriverType() {
        return DefaultDriverTypes.CONF_ANALYSIS;
    }
}
