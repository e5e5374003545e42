/*
 * Extends the shared entry state with the settings of an analysis entry: a list of operator
 * wrappers, two flags, a limit type and an insertion-ordered map from result names to identify
 * names. getType always returns ANALYSIS. equals and hashCode fold in the parent's fields through
 * super.
 */
package com.solberix.spider.common.api.structure.entryinfo.analysis;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.spider.common.api.structure.entryinfo.AbstractEntryInfo;
import com.fr.stable.AssistUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class DefaultAnalysisEntryInfo extends AbstractEntryInfo {
    private List<OperatorBeanWrapper> beanWrappers;
    private boolean inheritPermissionAndRelation;
    private boolean dataAnalysis;
    /**
     * Declared as LinkedHashMap, and the setter takes that type too, so any replacement still
     * iterates in insertion order.
     */
    private LinkedHashMap<String, String> resultToIdentifyNameMap = new LinkedHashMap<String, String>();
    /**
     * Starts at 1 when never set; the setter stores any int as given with no range check.
     */
    private int limitType = 1;

    public boolean isDataAnalysis() {
        return dataAnalysis;
    }

    public void setDataAnalysis(boolean dataAnalysis) {
        this.dataAnalysis = dataAnalysis;
    }

    public void setBeanWrappers(List<OperatorBeanWrapper> beanWrappers) {
        this.beanWrappers = beanWrappers;
    }

    public List<OperatorBeanWrapper> getBeanWrappers() {
        return beanWrappers;
    }

    public boolean isInheritPermissionAndRelation() {
        return inheritPermissionAndRelation;
    }

    public void setInheritPermissionAndRelation(boolean inheritPermissionAndRelation) {
        this.inheritPermissionAndRelation = inheritPermissionAndRelation;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    @Override
    public DriverType getType() {
        return DefaultDriverTypes.ANALYSIS;
    }

    public LinkedHashMap<String, String> getResultToIdentifyNameMap() {
        return resultToIdentifyNameMap;
    }

    public void setResultToIdentifyNameMap(LinkedHashMap<String, String> resultToIdentifyNameMap) {
        this.resultToIdentifyNameMap = resultToIdentifyNameMap;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test narrows the parent's check, which on its own accepts any
        // AbstractEntryInfo; after super.equals passes, the two flags, the limit type, the wrapper
        // list and the name map must all match.
        return o instanceof DefaultAnalysisEntryInfo
                   && super.equals(o)
                   && AssistUtils.equals(inheritPermissionAndRelation, ((DefaultAnalysisEntryInfo) o).inheritPermissionAndRelation)
                   && AssistUtils.equals(dataAnalysis, ((DefaultAnalysisEntryInfo) o).dataAnalysis)
                   && AssistUtils.equals(limitType, ((DefaultAnalysisEntryInfo) o).limitType)
                   && AssistUtils.equals(beanWrappers, ((DefaultAnalysisEntryInfo) o).beanWrappers)
                   && AssistUtils.equals(resultToIdentifyNameMap, ((DefaultAnalysisEntryInfo) o).resultToIdentifyNameMap);
    }

    @Override
    public int hashCode() {
        // super.hashCode() is mixed in as one value, so the parent fields also shape the hash
        // alongside the five local fields.
        return AssistUtils.hashCode(super.hashCode(), beanWrappers, inheritPermissionAndRelation, dataAnalysis, limitType, resultToIdentifyNameMap);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
