/*
 * Holds the settings of an analysis table on top of the shared table state from AbstractFineTable:
 * permission inheritance, two validity statuses, extraction and limit codes, and two ordered
 * string maps. getType reports it as 4. accept hands it to the FineAnalysisTable overload of
 * FineBusinessTableVisitor. equals, hashCode and clone each begin with the parent's part
 * (super.equals, super.hashCode, cloneValueTo) and then handle this class's own fields. A field
 * added here is only compared, hashed or copied once it is also added to the matching method.
 */
package com.solberix.common.api.vo.table;

import com.solberix.foundation.api.bean.BeanCloneUtils;
import com.solberix.spider.common.api.structure.extra.ValidStatus;
import com.fr.stable.AssistUtils;

import java.util.LinkedHashMap;

public class FineAnalysisTable extends AbstractFineTable implements FineBusinessTable{
    private boolean inheritPermissionAndRelation;
    private ValidStatus validStatus;
    private ValidStatus analysisValidStatus;
    private int extractDataSetting;
    private boolean extractData;
    private boolean dataAnalysis;

    private int limitType;
    /**
     * The declared type is LinkedHashMap rather than Map, so whatever is set here keeps its
     * entries in insertion order when iterated; both maps stay null until a setter runs.
     */
    private LinkedHashMap<String, String> fieldsMap;
    private LinkedHashMap<String,String> resultToIdentifyNameMap;

    public FineAnalysisTable() {
    }

    public FineAnalysisTable(String tableName, String createBy) {
        super(tableName,createBy);
    }

    /**
     * Unlike the two-argument constructor, this one also assigns the id, through setId, after the
     * parent constructor has run.
     */
    public FineAnalysisTable(String tableId,String name, String createBy) {
        super(name,createBy);
        setId(tableId);
    }




    @Override
    public int getType() {
        // Every instance returns the same constant; it has no setter, so the kind cannot change
        // after construction.
        return 4;
    }

    @Override
    public <T> T accept(FineBusinessTableVisitor<T> visitor) throws Exception{
        // Inside this class `this` has static type FineAnalysisTable, so the compiler binds the
        // visit(FineAnalysisTable) overload; the visitor's result and any exception pass straight
        // back to the caller.
        return visitor.visit(this);
    }

    public LinkedHashMap<String, String> getFieldsMap() {
        return fieldsMap;
    }

    public void setFieldsMap(LinkedHashMap<String, String> fieldsMap) {
        this.fieldsMap = fieldsMap;
    }

    public int getExtractDataSetting() {
        return extractDataSetting;
    }

    public void setExtractDataSetting(int extractDataSetting) {
        this.extractDataSetting = extractDataSetting;
    }

    public boolean isExtractData() {
        return extractData;
    }

    public void setExtractData(boolean extractData) {
        this.extractData = extractData;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public boolean isInheritPermissionAndRelation() {
        return inheritPermissionAndRelation;
    }

    public void setInheritPermissionAndRelation(boolean inheritPermissionAndRelation) {
        this.inheritPermissionAndRelation = inheritPermissionAndRelation;
    }

    public boolean isDataAnalysis() {
        return dataAnalysis;
    }

    public void setDataAnalysis(boolean dataAnalysis) {
        this.dataAnalysis = dataAnalysis;
    }

    public ValidStatus getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(ValidStatus validStatus) {
        this.validStatus = validStatus;
    }

    public ValidStatus getAnalysisValidStatus() {
        return analysisValidStatus;
    }

    public void setAnalysisValidStatus(ValidStatus analysisValidStatus) {
        this.analysisValidStatus = analysisValidStatus;
    }

    public LinkedHashMap<String, String> getResultToIdentifyNameMap() {
        return resultToIdentifyNameMap;
    }

    public void setResultToIdentifyNameMap(LinkedHashMap<String, String> resultToIdentifyNameMap) {
        this.resultToIdentifyNameMap = resultToIdentifyNameMap;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also rejects null before any cast. super.equals runs before the
        // casts, so inherited state is checked first, and each AssistUtils.equals call then
        // compares one field of this class.
        return o instanceof FineAnalysisTable
                && super.equals(o)
                && AssistUtils.equals(inheritPermissionAndRelation, ((FineAnalysisTable) o).inheritPermissionAndRelation)
                && AssistUtils.equals(extractDataSetting, ((FineAnalysisTable) o).extractDataSetting)
                && AssistUtils.equals(extractData, ((FineAnalysisTable) o).extractData)
                && AssistUtils.equals(dataAnalysis, ((FineAnalysisTable) o).dataAnalysis)
                && AssistUtils.equals(limitType, ((FineAnalysisTable) o).limitType)
                && AssistUtils.equals(validStatus, ((FineAnalysisTable) o).validStatus)
                && AssistUtils.equals(fieldsMap, ((FineAnalysisTable) o).fieldsMap)
                && AssistUtils.equals(resultToIdentifyNameMap, ((FineAnalysisTable) o).resultToIdentifyNameMap);
    }

    @Override
    public int hashCode() {
        // Mixes the parent's hash with exactly the fields that equals compares, so two tables that
        // are equal here also hash alike.
        return AssistUtils.hashCode(super.hashCode(),
                inheritPermissionAndRelation,
                validStatus,
                extractDataSetting,
                extractData,
                dataAnalysis,
                limitType,
                fieldsMap,
        resultToIdentifyNameMap);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public FineAnalysisTable clone() {
        // Built with the no-argument constructor, so nothing is set yet. cloneValueTo is given the
        // new bean for the inherited state before this class's fields are set below.
        FineAnalysisTable bean = new FineAnalysisTable();
        cloneValueTo(bean);
        bean.setInheritPermissionAndRelation(inheritPermissionAndRelation);
        bean.setExtractDataSetting(extractDataSetting);
        bean.setExtractData(extractData);
        bean.setDataAnalysis(dataAnalysis);
        bean.setLimitType(limitType);
        // Both ValidStatus values are set by reference, so the copy shares those objects with the
        // original, while the two maps below pass through BeanCloneUtils.clone instead.
        bean.setValidStatus(validStatus);
        bean.setAnalysisValidStatus(analysisValidStatus);
        bean.setFieldsMap(BeanCloneUtils.clone(fieldsMap));
        bean.setResultToIdentifyNameMap(BeanCloneUtils.clone(resultToIdentifyNameMap));
        return bean;
    }
}
