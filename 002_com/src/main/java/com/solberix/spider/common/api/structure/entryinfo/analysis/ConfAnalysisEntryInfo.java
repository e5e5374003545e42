/*
 * Wraps another EntryInfo as a conf-analysis entry: id, name, creator, default values and
 * timestamps all pass through to the child, while the escape map, operator wrappers and database
 * fields are held here. getType always reports CONF_ANALYSIS whatever the child's own type.
 * setChildEntryInfo must run before any delegating call, since each one dereferences the child
 * without a null check and would throw NullPointerException.
 */
package com.solberix.spider.common.api.structure.entryinfo.analysis;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.variable.parameter.Param;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfAnalysisEntryInfo implements EntryInfo {
    private EntryInfo childEntryInfo;
    /**
     * Backs both getEscapeMap/setEscapeMap and getAnalysisEscapeMap/setAnalysisEscapeMap, so the
     * child's own escape map is never read or written through this wrapper.
     */
    private Map<String, String> analysisEscapeMap = new HashMap<String, String>();
    /**
     * Unlike the other two collections this list starts null, so getOperatorBeanWrappers returns
     * null until a setter supplies one.
     */
    private List<OperatorBeanWrapper> operatorBeanWrappers;
    private List<Field> dbFields = new ArrayList<Field>();

    public List<Field> getDBFields() {
        return dbFields;
    }

    public void setDBFields(List<Field> dbFields) {
        this.dbFields = dbFields;
    }

    public EntryInfo getChildEntryInfo() {
        return childEntryInfo;
    }

    public void setChildEntryInfo(EntryInfo childEntryInfo) {
        this.childEntryInfo = childEntryInfo;
    }

    public List<OperatorBeanWrapper> getOperatorBeanWrappers() {
        return operatorBeanWrappers;
    }

    public void setOperatorBeanWrappers(List<OperatorBeanWrapper> operatorBeanWrappers) {
        this.operatorBeanWrappers = operatorBeanWrappers;
    }


    /**
     * Writes go to the child, so any other holder of the same child object sees the new name as
     * well.
     */
    @Override
    public void setName(String name) {
        childEntryInfo.setName(name);
    }

    @Override
    public String getId() {
        return childEntryInfo.getId();
    }

    @Override
    public void setId(String id) {
        childEntryInfo.setId(id);
    }

    @Override
    public Map<String, String> getEscapeMap() {
        return analysisEscapeMap;
    }

    @Override
    public void setEscapeMap(Map<String, String> escapeMap) {
        this.analysisEscapeMap = escapeMap;
    }

    @Override
    public String getAlias() {
        return childEntryInfo.getAlias();
    }

    @Override
    public String getCreatorName() {
        return childEntryInfo.getCreatorName();
    }

    @Override
    public void setCreatorName(String creatorName) {
        childEntryInfo.setCreatorName(creatorName);
    }

    @Override
    public DriverType getType() {
        return DefaultDriverTypes.CONF_ANALYSIS;
    }

    @Override
    public Map<String, Param> getDefaultValueMap() {
        return childEntryInfo.getDefaultValueMap();
    }

    @Override
    public void setDefaultValueMap(Map<String, Param> defaultValueMap) {
        childEntryInfo.setDefaultValueMap(defaultValueMap);
    }

    @Override
    public long getConfigCreatedTime() {
        return childEntryInfo.getConfigCreatedTime();
    }

    /**
     * The timestamps live only on the child and no copy is kept here, so a read after a set
     * returns whatever the child stored.
     */
    @Override
    public void setConfigCreatedTime(long configCreatedTime) {
        childEntryInfo.setConfigCreatedTime(configCreatedTime);

    }

    @Override
    public long getConfigUpdateTime() {
        return childEntryInfo.getConfigUpdateTime();
    }

    @Override
    public void setConfigUpdateTime(long configUpdateTime) {
        childEntryInfo.setConfigUpdateTime(configUpdateTime);

    }

    @Override
    public long getDataUpdateTime() {
        return childEntryInfo.getDataUpdateTime();
    }

    @Override
    public void setDataUpdateTime(long dataUpdateTime) {
        childEntryInfo.setDataUpdateTime(dataUpdateTime);

    }

    public Map<String, String> getAnalysisEscapeMap() {
        return analysisEscapeMap;
    }

    public void setAnalysisEscapeMap(Map<String, String> analysisEscapeMap) {
        this.analysisEscapeMap = analysisEscapeMap;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the child and the three local collections; the child carries all delegated
        // state, so two wrappers around equal children with equal local fields are equal.
        return o instanceof ConfAnalysisEntryInfo
                   && AssistUtils.equals(childEntryInfo, ((ConfAnalysisEntryInfo) o).childEntryInfo)
                   && AssistUtils.equals(analysisEscapeMap, ((ConfAnalysisEntryInfo) o).analysisEscapeMap)
                   && AssistUtils.equals(operatorBeanWrappers, ((ConfAnalysisEntryInfo) o).operatorBeanWrappers)
                   && AssistUtils.equals(dbFields, ((ConfAnalysisEntryInfo) o).dbFields);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, keeping equal objects at equal hashes.
        return AssistUtils.hashCode(childEntryInfo, analysisEscapeMap, operatorBeanWrappers, dbFields);
    }
}
