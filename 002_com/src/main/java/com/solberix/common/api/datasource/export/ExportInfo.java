/*
 * Carries the state of one export. The base and primary criteria are fixed at construction, and
 * everything else is filled in later through setters: the BI criteria, the stream export driver,
 * and three maps. These maps tie attached entities to their criteria, criteria to data models, and
 * criteria to a per-criteria index map. No field has a default, so any getter whose setter was
 * never called returns null, and callers must set whatever they later read.
 */
package com.solberix.common.api.datasource.export;

import com.solberix.api.bicriteria.BICriteria;
import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.model.DataModel;

import java.util.Map;

public class ExportInfo {
    private BaseCriteria primCriteria;
    private BaseCriteria baseCriteria;
    private BICriteria biCriteria;
    /**
     * Attached criteria keyed by entity; held exactly as passed in, with no copy.
     */
    private Map<Entity, BaseCriteria> attachedCriteriaMap;
    private Map<BaseCriteria, DataModel> attachedDataModelMap;
    /**
     * For each criteria, a map from an object to an integer index; stored as given, with no
     * checks.
     */
    private Map<BaseCriteria, Map<Object, Integer>> attachedDataModelIndexMap;
    private StreamExportDataSourceDriver streamExportDataSourceDriver;

    /**
     * Stores both criteria as given; neither is checked for null.
     */
    public ExportInfo(BaseCriteria baseCriteria, BaseCriteria primCriteria) {
        this.baseCriteria = baseCriteria;
        this.primCriteria = primCriteria;
    }

    public StreamExportDataSourceDriver getStreamExportDataSourceDriver() {
        return streamExportDataSourceDriver;
    }

    public void setStreamExportDataSourceDriver(StreamExportDataSourceDriver streamExportDataSourceDriver) {
        this.streamExportDataSourceDriver = streamExportDataSourceDriver;
    }

    public BICriteria getBiCriteria() {
        return biCriteria;
    }

    public void setBiCriteria(BICriteria biCriteria) {
        this.biCriteria = biCriteria;
    }

    public BaseCriteria getPrimCriteria() {
        return primCriteria;
    }

    public BaseCriteria getBaseCriteria() {
        return baseCriteria;
    }

    public Map<Entity, BaseCriteria> getAttachedCriteriaMap() {
        return attachedCriteriaMap;
    }

    public void setAttachedCriteriaMap(Map<Entity, BaseCriteria> attachedCriteriaMap) {
        this.attachedCriteriaMap = attachedCriteriaMap;
    }

    public Map<BaseCriteria, DataModel> getAttachedDataModelMap() {
        return attachedDataModelMap;
    }

    public void setAttachedDataModelMap(Map<BaseCriteria, DataModel> attachedDataModelMap) {
        this.attachedDataModelMap = attachedDataModelMap;
    }

    public Map<BaseCriteria, Map<Object, Integer>> getAttachedDataModelIndexMap() {
        return attachedDataModelIndexMap;
    }

    public void setAttachedDataModelIndexMap(Map<BaseCriteria, Map<Object, Integer>> attachedDataModelIndexMap) {
        this.attachedDataModelIndexMap = attachedDataModelIndexMap;
    }
}
