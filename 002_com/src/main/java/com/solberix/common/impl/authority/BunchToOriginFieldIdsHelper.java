/*
 * Traces field ids back through field bunches to the origin field ids they come from. Within one
 * bunch, a field is mapped through the bunch's end nodes and then down through its child bunches.
 * Each origin id whose table has its own field bunch is resolved again in that table's bunch,
 * until tables without a bunch are reached. One AnalysisTableOriginInfoContext per public call
 * caches bunch info per table and origin ids per field. It also tracks the tables on the current
 * recursion path, so a table that leads back to itself raises FineAnalysisIllegalParentException.
 */
package com.solberix.common.impl.authority;

import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.authority.context.BunchInfoCreateContext;
import com.solberix.common.exception.conf.table.FineAnalysisIllegalParentException;
import com.solberix.spider.common.api.datasource.consanguinity.FieldBunchesInfo;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.FieldEndNode;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldBunch;
import com.solberix.spider.utils.FieldIdUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BunchToOriginFieldIdsHelper {
    /**
     * The context is shared by every requested field, so cached lookups carry over between them.
     * The result maps each requested id to its full origin set.
     */
    public static Map<String, Set<String>> getOriginFieldIds(OriginFieldBunch bunch, Set<String> fieldIds, AuthConfigProvider configProvider, BunchInfoCreateContext createContext) throws FineAnalysisIllegalParentException {
        AnalysisTableOriginInfoContext originInfoContext = new AnalysisTableOriginInfoContext();
        Map<String, Set<String>> originFieldIdsMap = new HashMap<>();
        for (String fieldId : fieldIds) {
            Set<String> originFieldIds = getOriginFieldIds(bunch, fieldId, originInfoContext, configProvider, createContext);
            originFieldIdsMap.put(fieldId, originFieldIds);
        }
        return originFieldIdsMap;
    }

    /**
     * Depth-first: each origin id is either final or expanded in its own table's bunch, and the
     * results are unioned.
     */
    private static Set<String> getOriginFieldIds(OriginFieldBunch bunch, String fieldId, AnalysisTableOriginInfoContext originInfoContext, AuthConfigProvider configProvider, BunchInfoCreateContext createContext) throws FineAnalysisIllegalParentException {
        Set<String> finalOriginFieldIds = new HashSet<>();
        Set<String> currentOriginFieldIds = getCurrentOriginFieldIds(bunch, fieldId, originInfoContext);
        for (String currentOriginFieldId : currentOriginFieldIds) {
            String tableIdByFieldID = FieldIdUtils.getTableIdByFieldID(currentOriginFieldId);
            // The table is already being expanded higher up this path, so following it again would
            // loop; that is treated as an illegal parent.
            if (originInfoContext.currentTableIdsContains(tableIdByFieldID)) {
                throw new FineAnalysisIllegalParentException("table " + tableIdByFieldID + " has wrong child!");
            }
            FieldBunchesInfo fieldBunchesInfo = getFieldBunchesInfo(originInfoContext, tableIdByFieldID, configProvider, createContext);
            // With no bunch info or no bunch for the table, the id cannot be traced further and
            // counts as a final origin.
            if (fieldBunchesInfo == null || fieldBunchesInfo.getFieldBunch() == null) {
                finalOriginFieldIds.add(currentOriginFieldId);
                continue;
            }
            // The table is pushed before recursing and popped after, so only ancestors on the
            // current path count. Siblings may therefore visit the same table without error.
            originInfoContext.addCurrentTableId(tableIdByFieldID);
            finalOriginFieldIds.addAll(getOriginFieldIds(fieldBunchesInfo.getFieldBunch(), currentOriginFieldId, originInfoContext, configProvider, createContext));
            originInfoContext.removeCurrentTableId(tableIdByFieldID);
        }
        return finalOriginFieldIds;
    }

    /**
     * Looks up each table's bunch info at most once per call through the context cache, including
     * tables whose lookup came back null if the context reports them as present.
     */
    private static FieldBunchesInfo getFieldBunchesInfo(AnalysisTableOriginInfoContext originInfoContext, String tableIdByFieldID, AuthConfigProvider configProvider, BunchInfoCreateContext createContext) {
        FieldBunchesInfo fieldBunchesInfo;
        if (originInfoContext.containsFieldBunchesInfo(tableIdByFieldID)) {
            fieldBunchesInfo = originInfoContext.getFieldBunchesInfo(tableIdByFieldID);
        } else {
            fieldBunchesInfo = AuthUtils.getFieldBunchesInfo(configProvider, tableIdByFieldID, createContext);
            originInfoContext.addFieldBunchesInfo(tableIdByFieldID, fieldBunchesInfo);
        }
        return fieldBunchesInfo;
    }

    /**
     * The cache is keyed by field id alone, so a field id seen again reuses the first result even
     * if a different bunch is passed. A copy is stored in the cache.
     */
    private static Set<String> getCurrentOriginFieldIds(OriginFieldBunch bunch, String fieldId, AnalysisTableOriginInfoContext originInfoContext) {
        Set<String> currentOriginFieldIds;
        if (originInfoContext.containsOriginFieldIds(fieldId)) {
            currentOriginFieldIds = originInfoContext.getOriginFieldIds(fieldId);
        } else {
            currentOriginFieldIds = getBunchOriginFieldIds(bunch, fieldId);
            originInfoContext.addOriginFieldIds(fieldId, new HashSet<>(currentOriginFieldIds));
        }
        return currentOriginFieldIds;
    }


    /**
     * Example: end nodes map field F to {p, q}. With no child bunches the result is {p, q}. With
     * child bunches C1 and C2, p and q are each looked up in both children and the results
     * unioned, recursing downward. A field with no matching end node yields an empty set.
     */
    public static Set<String> getBunchOriginFieldIds(OriginFieldBunch bunch, String fieldId) {
        Set<String> fieldIds = new HashSet<>();
        List<OriginFieldBunch> childrenBunches = bunch.getChildrenBunches();
        Set<String> preNames = new HashSet<>();
        for (FieldEndNode node : bunch.getFieldEndNodes()) {
            if (CompareUtils.isEqual(node.getFieldId(), fieldId)) {
                preNames.addAll(node.getOriginFieldIds());
            }
        }
        if (CollectionUtils.isEmpty(childrenBunches)) {
            fieldIds.addAll(preNames);
        } else {
            for (OriginFieldBunch originBunch : childrenBunches) {
                for (String preName : preNames) {
                    fieldIds.addAll(getBunchOriginFieldIds(originBunch, preName));
                }
            }
        }
        return fieldIds;
    }
}
