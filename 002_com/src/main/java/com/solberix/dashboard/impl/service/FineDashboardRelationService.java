/*
 * Collects relation information for a list of table names, resolving each table's engine provider
 * from its name through WidgetCellCreator. getTableRelations merges per-table relation maps and
 * skips tables whose lookup fails. getTablesRelation collects primary-table relations and turns
 * each into a FineRelatedTable pair of table beans, loading every referenced table once per
 * provider call. All members are static and keep no state between calls.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.burger.api.bean.configuration.relation.SimpleRelationBean;
import com.solberix.burger.api.bean.configuration.table.BusinessTableBean;
import com.solberix.burger.api.response.configuration.relation.FineRelatedTable;
import com.solberix.common.api.vo.relation.FineBusinessRelation;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.impl.service.helper.BusinessTableToBusinessTablePerViewBeanVisitor;
import com.solberix.dashboard.impl.service.helper.FineDashBoardTableHelper;
import com.solberix.utils.CollectionUtils;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.api.cell.WidgetCellProvider;
import com.solberix.widget.impl.cell.conf.PackageWidgetCell;
import com.solberix.widget.impl.cell.conf.RelationWidgetCell;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FineDashboardRelationService {
    /**
     * Merges each table's map with putAll, so a key returned for a later table overwrites the same
     * key from an earlier one; an empty input returns a new empty map at once.
     */
    public static Map<String, SimpleRelationBean> getTableRelations(List<String> tableNames, FineAuthorityUser authorityUser) {
        if (tableNames.isEmpty()) {
            return new HashMap<>();
        }
        Map<String, SimpleRelationBean> tableRelations = new HashMap<>();
        for (String tableName : tableNames) {
            try {
                Map<String, SimpleRelationBean> temp = WidgetCellCreator.getCellProviderByTable(tableName).getConfigWidgetCell().getTableRelations(tableName, authorityUser);
                if (CollectionUtils.isNotEmptyMap(temp)) {
                    tableRelations.putAll(temp);
                }
            } catch (Exception e) {
                // Any failure for one table, including an unknown engine, is logged and that table
                // contributes nothing.
                FineLoggerFactory.getLogger().error(e, e.getMessage());
            }
        }
        return tableRelations;
    }

    /**
     * Each iteration passes the whole tableNames list to its provider, so n names run n queries.
     * Duplicates are removed only within one conversion, not across iterations. Unlike
     * getTableRelations, lookup failures propagate to the caller.
     */
    public static List<FineRelatedTable> getTablesRelation(List<String> tableNames, FineAuthorityUser authorityUser) throws FineEngineException {
        if (tableNames.isEmpty()) {
            return new ArrayList<>();
        }
        List<FineRelatedTable> fineRelatedTables = new ArrayList<>();
        for (String tableName : tableNames) {
            WidgetCellProvider widgetCellProvider = WidgetCellCreator.getCellProviderByTable(tableName);
            RelationWidgetCell relationWidgetCell = widgetCellProvider.analysisRelationPathCell();
            PackageWidgetCell packageWidgetCell = widgetCellProvider.packageCell();
            List<FineRelatedTable> temp = convertRelation4Respond(relationWidgetCell.getPrimaryTableRelations(tableNames, authorityUser), packageWidgetCell);
            if (CollectionUtils.isNotEmpty(temp)) {
                fineRelatedTables.addAll(temp);
            }
        }
        return fineRelatedTables;
    }

    /**
     * The HashSet drops repeated pairs as far as FineRelatedTable's equals and hashCode allow, and
     * the returned list does not keep relation order.
     */
    private static List<FineRelatedTable> convertRelation4Respond(List<FineBusinessRelation> findedRelations, PackageWidgetCell packageService) {
        Set<FineRelatedTable> tempTables = new HashSet<>();
        Set<String> tableNames = Stream.concat(
                findedRelations.stream().map(FineBusinessRelation::getThisTableName),
                findedRelations.stream().map(FineBusinessRelation::getThatTableName))
                .collect(Collectors.toSet());
        // Loads each table named on either side of any relation once, instead of once per
        // relation.
        Map<String, FineBusinessTable> businessTableMap = getBusinessTablesByNames(tableNames);
        BusinessTableToBusinessTablePerViewBeanVisitor visitor = new BusinessTableToBusinessTablePerViewBeanVisitor(packageService);

        for (FineBusinessRelation findedRelation : findedRelations) {
            String thisTableName = findedRelation.getThisTableName();
            String thatTableName = findedRelation.getThatTableName();
            // Relations with a table that failed to load in getBusinessTablesByNames are silently
            // skipped.
            if (businessTableMap.containsKey(thisTableName) && businessTableMap.containsKey(thatTableName)) {
                try {
                    BusinessTableBean primaryTable = businessTableMap.get(thisTableName).accept(visitor);
                    BusinessTableBean foreignTable = businessTableMap.get(thatTableName).accept(visitor);
                    int type = findedRelation.getRelationType();
                    // Relation type 3 keeps this table as the first constructor argument; every
                    // other type swaps the two tables.
                    if (type == 3) {
                        tempTables.add(new FineRelatedTable(primaryTable, foreignTable, type));
                    } else {
                        tempTables.add(new FineRelatedTable(foreignTable, primaryTable, type));
                    }
                } catch (Exception e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                }
            }
        }
        return new ArrayList<>(tempTables);
    }

    /**
     * A table whose load throws FineEngineException is logged and left out of the map, which makes
     * convertRelation4Respond skip its relations.
     */
    private static Map<String, FineBusinessTable> getBusinessTablesByNames(Set<String> tableNames) {
        Map<String, FineBusinessTable> businessTableMap = new HashMap<>();
        for (String tableName : tableNames) {
            try {
                businessTableMap.put(tableName, FineDashBoardTableHelper.getBusinessTable(tableName));
            } catch (FineEngineException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        return businessTableMap;
    }
}
