/*
 * Reads and writes the table relations of the business configuration through
 * ConfManager.relations(). Removal passes the list straight on. Adding rebuilds, for each table a
 * new relation touches, that table's complete relation list, and hands ConfManager the map of
 * these lists to update. Null or empty input returns true without calling ConfManager.
 */
package com.solberix.common.impl.cell.conf;

import com.solberix.common.impl.cell.relation.RelationConfProvider;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;
import com.solberix.spider.conf.internalimp.config.ConfManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The relations of the business configuration, read and written through ConfManager.
 */
public class ConfRelationConfProvider implements RelationConfProvider {

    @Override
    public RelationConfigWrapper getConfig() {
        return ConfManager.relations().getConfig();
    }

    @Override
    public RelationConfigWrapper getCheckConfig() {
        return ConfManager.relations().getCheckConfig();
    }

    @Override
    public boolean removeRelations(List<Relation> deleteRelations) {
        return deleteRelations == null || deleteRelations.isEmpty() || ConfManager.relations().removeRelations(deleteRelations);
    }

    /**
     * The new relations join the relations each of their tables already has.
     */
    @Override
    public boolean addRelations(List<Relation> newRelations) {
        if (newRelations == null || newRelations.isEmpty()) {
            return true;
        }
        List<Relation> existing = getConfig().getRelations();
        // Keyed by table id in first-seen order. Each value is the full list of relations that
        // table should end with.
        Map<String, List<Relation>> updateMap = new LinkedHashMap<>();
        for (Relation relation : newRelations) {
            // Both sides of each relation get it. For a self-relation the same id comes twice, so
            // the same list is hit and the contains check keeps one copy.
            for (String tableId : new String[]{relation.getPrimaryTableId(), relation.getAttachedTableId()}) {
                // Each list is seeded once per table from the stored relations that have the table
                // on either side, so later new relations for that table append to the same list.
                // Example: adding A→B when A already has A→C gives A: [A→C, A→B], and B gets its
                // stored relations plus A→B.
                List<Relation> tableRelations = updateMap.computeIfAbsent(tableId, id -> {
                    List<Relation> current = new ArrayList<>();
                    for (Relation old : existing) {
                        if (id.equals(old.getPrimaryTableId()) || id.equals(old.getAttachedTableId())) {
                            current.add(old);
                        }
                    }
                    return current;
                });
                // A relation already in the list (by equals) is not added twice, so re-adding a
                // stored relation leaves the list unchanged.
                if (!tableRelations.contains(relation)) {
                    tableRelations.add(relation);
                }
            }
        }
        return ConfManager.relations().updateRelations(updateMap);
    }
}
