/*
 * Holds the settings of an analysis table on top of the inherited business-table values. These are
 * its pack, sharing flags, two integer settings, a result-to-name map, a validity status and
 * extract-data flags. It is a plain mutable bean, and every field keeps its Java default (false, 0
 * or null) until a setter or a deserializer fills it. Equality and hashing take the inherited
 * state first and then all eleven fields declared here.
 */
package com.solberix.burger.api.bean.configuration.table;

import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * A table built by analysis steps on other tables.
 */
public class AnalysisTableBean extends AbstractBusinessTableBean {

    private String pack;
    private boolean shared;
    private boolean shareToMe;
    private String shareBy;
    private int limitType;
    private boolean inheritPermissionAndRelation;
    private boolean dataAnalysis;
    /**
     * Compared with Map.equals, so entry order does not affect equality, even though a
     * LinkedHashMap keeps insertion order for callers that iterate it.
     */
    private LinkedHashMap<String, String> resultToIdentifyNameMap;
    /**
     * Starts as null, not DEFAULT; DEFAULT is produced only by ValidStatusBean.getByString when a
     * name is parsed.
     */
    private ValidStatusBean validStatus;
    private boolean extractData;
    private int extractDataSetting;

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isShareToMe() {
        return shareToMe;
    }

    public void setShareToMe(boolean shareToMe) {
        this.shareToMe = shareToMe;
    }

    public String getShareBy() {
        return shareBy;
    }

    public void setShareBy(String shareBy) {
        this.shareBy = shareBy;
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

    public LinkedHashMap<String, String> getResultToIdentifyNameMap() {
        return resultToIdentifyNameMap;
    }

    public void setResultToIdentifyNameMap(LinkedHashMap<String, String> resultToIdentifyNameMap) {
        this.resultToIdentifyNameMap = resultToIdentifyNameMap;
    }

    public ValidStatusBean getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(ValidStatusBean validStatus) {
        this.validStatus = validStatus;
    }

    public boolean isExtractData() {
        return extractData;
    }

    public void setExtractData(boolean extractData) {
        this.extractData = extractData;
    }

    public int getExtractDataSetting() {
        return extractDataSetting;
    }

    public void setExtractDataSetting(int extractDataSetting) {
        this.extractDataSetting = extractDataSetting;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The cast below relies on super.equals having returned false for null or for an object of
        // another class; otherwise it throws ClassCastException.
        if (!super.equals(o)) {
            return false;
        }
        AnalysisTableBean that = (AnalysisTableBean) o;
        // Primitive fields use ==, and references use Objects.equals, which treats two nulls as
        // equal. A field added to the class must be added here and to hashCode together.
        return Objects.equals(pack, that.pack)
                && shared == that.shared
                && shareToMe == that.shareToMe
                && Objects.equals(shareBy, that.shareBy)
                && limitType == that.limitType
                && inheritPermissionAndRelation == that.inheritPermissionAndRelation
                && dataAnalysis == that.dataAnalysis
                && Objects.equals(resultToIdentifyNameMap, that.resultToIdentifyNameMap)
                && Objects.equals(validStatus, that.validStatus)
                && extractData == that.extractData
                && extractDataSetting == that.extractDataSetting;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the primitives and mixes in the superclass hash. Objects that are
        // equal above therefore get the same hash, as long as the superclass follows the same
        // rule.
        return Objects.hash(super.hashCode(), pack, shared, shareToMe, shareBy, limitType, inheritPermissionAndRelation, dataAnalysis, resultToIdentifyNameMap, validStatus, extractData, extractDataSetting);
    }
}
