/*
 * Orders SimpleRelationBeans by the heaviest table each one touches; RelationViewVOConverter turns
 * this order into weights. For each relation, the base and relative table names are looked up
 * through the provider to find the table's package and that package's group. This gives a
 * TableWeight of group stamp, package stamp and name, and the larger of the two weights stands for
 * the relation. Tables in "my analysis" packages get Long.MAX_VALUE for both stamps, and tables in
 * the no-group group get Long.MAX_VALUE as their group stamp. Unresolvable tables weigh null,
 * which ranks below any real weight.
 */
package com.solberix.common.impl.cell.relation;

import com.solberix.burger.api.bean.configuration.relation.SimpleRelationBean;
import com.solberix.burger.api.bean.configuration.relation.SimpleRelationKeyBean;
import com.solberix.common.api.helper.SearchNameSortUtils;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.stable.AssistUtils;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class SimpleRelationWeightComparator implements Comparator<SimpleRelationBean> {
    private final RelationExternalConfProvider provider;
    /**
     * Stateless and shared by compare and getLargestWeight.
     */
    private final TableWeigetComparator tableWeigetComparator = new TableWeigetComparator();

    SimpleRelationWeightComparator(RelationExternalConfProvider provider) {
        this.provider = provider;
    }


    @Override
    public int compare(SimpleRelationBean r1, SimpleRelationBean r2) {
        if (CompareUtils.isEqual(r1, r2)) {
            return 0;
        } else {
            // A set is used, so a relation whose two ends name the same table is weighed once.
            Set<String> tablesInRelation1 = getTablesInRelation(r1);
            Set<String> tablesInRelation2 = getTablesInRelation(r2);
            TableWeight tableWeight1 = getLargestWeight(tablesInRelation1);
            TableWeight tableWeight2 = getLargestWeight(tablesInRelation2);
            return tableWeigetComparator.compare(tableWeight1, tableWeight2);
        }
    }

    private Set<String> getTablesInRelation(SimpleRelationBean r1) {
        Set<String> tables = new HashSet<>();
        if (r1 != null) {
            SimpleRelationKeyBean base = r1.getBase();
            if (base != null) {
                CollectionUtils.putIfNotNull(tables, base.getTableName());
            }
            SimpleRelationKeyBean relative = r1.getRelative();
            if (relative != null) {
                CollectionUtils.putIfNotNull(tables, relative.getTableName());
            }
        }
        return tables;
    }

    private TableWeight getLargestWeight(Set<String> tablesInRelation) {
        TableWeight result = null;
        if (tablesInRelation != null) {
            for (String table : tablesInRelation) {
                TableWeight tableWeight = getWeight(table);
                // compare(null, w) returns -1 for any non-null w, so the first resolvable table
                // always replaces the starting null. Example: X weighing (5, 3, "X") and an
                // unresolvable Y give X. If every table is unresolvable, the result stays null.
                if (tableWeigetComparator.compare(result, tableWeight) < 0) {
                    result = tableWeight;
                }
            }
        }
        return result;
    }

    /**
     * Returns null when the name has no id, the id has no package, or a non-"my analysis" package
     * has no group.
     */
    private TableWeight getWeight(String tableName) {
        Optional<String> tableIdOpt = provider.getIdByName(tableName);
        if (tableIdOpt.isPresent()) {
            Optional<PackageInfo> packageInfoOpt = provider.getPackageInfoByEntryId(
                    tableIdOpt.get());
            if (packageInfoOpt.isPresent()) {
                PackageInfo packageInfo = packageInfoOpt.get();
                if (packageInfo.isMyAnalysis()) {
                    return new TableWeight(Long.MAX_VALUE, Long.MAX_VALUE, tableName);
                }
                Optional<PackageGroupInfo> groupInfoOpt = provider.getGroupInfoByPackageId(packageInfo.getId());
                if (groupInfoOpt.isPresent()) {
                    PackageGroupInfo groupInfo = groupInfoOpt.get();
                    // The group's init time and the package's create time supply the two stamps,
                    // so groups and packages created later weigh more.
                    return new TableWeight(provider.isNoGroup(groupInfo) ? Long.MAX_VALUE : groupInfo.getInitTime(),
                            packageInfo.getCreateTime(), tableName);
                }
            }
        }
        return null;
    }

    private class TableWeigetComparator implements Comparator<TableWeight> {

        @Override
        public int compare(TableWeight o1, TableWeight o2) {
            // Two nulls compare as 0; after that a single null always ranks lower.
            if (AssistUtils.equals(o1, o2)) {
                return 0;
            }
            if (o1 == null) {
                return -1;
            } else if (o2 == null) {
                return 1;
            }
            // The group stamp decides first and the package stamp second, so (10, 99) ranks below
            // (20, 0).
            if (o1.getGroupStamp() > o2.getGroupStamp()) {
                return 1;
            }
            if (o1.getGroupStamp() < o2.getGroupStamp()) {
                return -1;
            }
            if (o1.getPackStamp() > o2.getPackStamp()) {
                return 1;
            }
            if (o1.getPackStamp() < o2.getPackStamp()) {
                return -1;
            }
            // If both stamps tie, the name order is negated, so a name the config comparator puts
            // first counts as the heavier one.
            return -SearchNameSortUtils.getConfigNameComparator().compare(o1.getTableName(), o2.getTableName());
        }
    }

    /**
     * Holds one table's sort key; it is built only by getWeight.
     */
    private class TableWeight {
        private long groupStamp;
        private long packStamp;
        private String tableName;

        TableWeight(long groupStamp, long packStamp, String tableName) {
            this.groupStamp = groupStamp;
            this.packStamp = packStamp;
            this.tableName = tableName;
        }

        public long getGroupStamp() {
            return groupStamp;
        }

        public long getPackStamp() {
            return packStamp;
        }

        public String getTableName() {
            return tableName;
        }

        @Override
        public boolean equals(Object o) {
            // Equality covers all three fields and lets the comparator return 0 early for equal
            // weights.
            return o instanceof TableWeight && AssistUtils.equals(groupStamp, ((TableWeight) o).groupStamp) &&
                    AssistUtils.equals(packStamp, ((TableWeight) o).packStamp)
                    && AssistUtils.equals(tableName, ((TableWeight) o).tableName);
        }
    }
}
