/*
 * Static helpers for two jobs: simplifying and combining EngineFilter trees, and reading the
 * relation and package configuration from an AuthConfigProvider to find tables related to given
 * tables. Combining drops null filters and filters that simplify to nothing. It then removes
 * neutral true/false leaves and collapses to one dominating leaf when present, building an
 * EngineCombineFilter only when two or more children remain. Parent-table lookups test every table
 * in the relation config and keep those linked by a path not listed as an unused multipath,
 * optionally dropping tables from the origin table's own package. Other helpers read entry info,
 * aliases and field bunches by table id, or collect the table ids used in a filter.
 */
package com.solberix.common.impl.authority;

import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.authority.context.BunchInfoCreateContext;
import com.solberix.common.api.authority.filter.EngineCombineFilter;
import com.solberix.common.api.authority.filter.EngineFalseFilter;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.api.authority.filter.EngineFilterVisitor;
import com.solberix.common.api.authority.filter.EngineSingleFilter;
import com.solberix.common.api.authority.filter.EngineTrueFilter;
import com.solberix.common.api.authority.filter.SingleFieldSource;
import com.solberix.spider.common.api.datasource.consanguinity.FieldBunchesInfo;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.common.api.structure.relation.visitor.AllPathVisitor;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class AuthUtils {

    public static EngineFilter getCombineFilter(boolean isAnd, EngineFilter... filterList) {
        return getCombineFilter(isAnd, Arrays.asList(filterList));
    }

    /**
     * Returns null when no usable filter remains. A single survivor is returned as the original
     * object, unsimplified. For example, [null, C] where C is a combine filter returns C itself
     * rather than its simplified form.
     */
    public static EngineFilter getCombineFilter(boolean isAnd, List<EngineFilter> filterList) {
        List<EngineFilter> excludeNullList = excludeNull(filterList);
        if (CollectionUtils.isNotEmpty(excludeNullList)) {
            if (excludeNullList.size() == 1) {
                return excludeNullList.get(0);
            } else if (isAnd) {
                return mergeFiltersAndsimplifyTrueFalseFilter(excludeNullList, true);

            } else {
                return mergeFiltersAndsimplifyTrueFalseFilter(excludeNullList, false);
            }
        }
        return null;
    }

    /**
     * AND example: [True, A, B] drops True to give [A, B]; [A, False] gives [False]; [True, True]
     * becomes [True] after distinct, then keeps that single True. OR swaps the roles of True and
     * False. Children are simplified first, and nulls and equal duplicates are removed; null or
     * empty input gives a new empty list.
     */
    public static List<EngineFilter> simplifyTrueFalseFilter(List<EngineFilter> filters, boolean isAnd) {
        if (CollectionUtils.isNotEmpty(filters)) {
            List<EngineFilter> availChilds = filters.stream()
                    .map(AuthUtils::getAvailFilter)
                    .filter(Objects::nonNull)
                    .distinct()
                    .collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(availChilds)) {
                // Neutral element: True for AND, False for OR. It cannot change the result, so it
                // is dropped.
                Function<EngineFilter, Boolean> oneCheckNull = isAnd ? (i -> i instanceof EngineTrueFilter) : i -> i instanceof EngineFalseFilter;
                List<EngineFilter> excludeTrueFalseNotNeedFilters = availChilds.stream()
                        .filter(i -> !oneCheckNull.apply(i))
                        .collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(excludeTrueFalseNotNeedFilters)) {
                    // Absorbing element: False for AND, True for OR. Any one of them decides the
                    // whole combination, so it alone is returned.
                    Function<EngineFilter, Boolean> oneCheckAll = isAnd ? (i -> i instanceof EngineFalseFilter) : i -> i instanceof EngineTrueFilter;
                    Optional<EngineFilter> oneForAllFilter =
                            excludeTrueFalseNotNeedFilters.stream().filter(oneCheckAll::apply).findAny();
                    return oneForAllFilter.map(Collections::singletonList).orElse(excludeTrueFalseNotNeedFilters);
                } else {
                    // Every remaining child was neutral, so one of them is kept to stand for the
                    // whole combination instead of returning an empty list.
                    return Collections.singletonList(availChilds.get(0));
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Keeps the original filter object. getAvailFilter is used only to test whether the filter
     * reduces to null, for example a combine filter whose children all vanish.
     */
    private static List<EngineFilter> excludeNull(List<EngineFilter> filterList) {
        List<EngineFilter> excludedResult = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(filterList)) {
            for (EngineFilter filter : filterList) {
                EngineFilter filterAvail = getAvailFilter(filter);
                if (null != filterAvail) {
                    excludedResult.add(filter);
                }
            }
        }
        return excludedResult;
    }

    /**
     * Returns null when simplification leaves nothing, the lone filter when one remains, and
     * otherwise a new EngineCombineFilter with the same AND/OR mode.
     */
    private static EngineFilter mergeFiltersAndsimplifyTrueFalseFilter(List<EngineFilter> filters, boolean isAnd) {
        List<EngineFilter> simplifiedFilters = simplifyTrueFalseFilter(filters, isAnd);
        if (CollectionUtils.isNotEmpty(simplifiedFilters)) {
            if (simplifiedFilters.size() == 1) {
                return simplifiedFilters.get(0);
            } else {
                Function<List<EngineFilter>, EngineFilter> creator = filterList -> new EngineCombineFilter(isAnd, filterList);
                return creator.apply(simplifiedFilters);
            }
        }
        return null;
    }

    /**
     * Simplifies recursively. A combine filter is rebuilt from its simplified children and becomes
     * null if none survive, while a single filter is returned unchanged.
     */
    private static EngineFilter getAvailFilter(EngineFilter filter) {
        return null == filter ? null : filter.accept(new EngineFilterVisitor<EngineFilter>() {
            @Override
            public EngineFilter visit(EngineCombineFilter filter) {
                return mergeFiltersAndsimplifyTrueFalseFilter(filter.getFilters(), filter.isAnd());
            }

            @Override
            public EngineFilter visit(EngineSingleFilter filter) {
                return filter;
            }
        });
    }


    /**
     * For each table, collects its parents outside that table's own package, then removes all
     * input tables from the union. Example: input {A}, where A links to B and C and C shares A's
     * package, gives {B}.
     */
    public static Set<String> getParentTablesNotSamePack(AuthConfigProvider level, Set<String> tables) {
        Set<String> parents = new HashSet<>();
        if (CollectionUtils.isNotEmpty(tables)) {
            for (String table : tables) {
                Set<String> parentTables = getParentTables(level, table);
                parents.addAll(purifyParentTables(level, parentTables, table));
            }
        }
        parents.removeAll(tables);
        return parents;
    }

    /**
     * Same as above without the package filtering. The input tables are removed from the result,
     * so a table related to another input table is never reported.
     */
    public static Set<String> getParentTables(AuthConfigProvider level, Set<String> tables) {
        Set<String> parents = new HashSet<>();
        if (CollectionUtils.isNotEmpty(tables)) {
            for (String table : tables) {
                Set<String> parentTables = getParentTables(level, table);
                parents.addAll(parentTables);
            }
        }
        parents.removeAll(tables);
        return parents;
    }

    /**
     * Tests the given table against every table in the relation config, so the cost grows with the
     * total number of tables. The table itself may be returned if it relates to itself; the public
     * callers remove input tables afterwards.
     */
    private static Set<String> getParentTables(AuthConfigProvider level, String table) {
        Set<String> parents = new HashSet<>();
        RelationConfigWrapper relationConf = getRelationConf(level);
        Set<String> allRelatedTables = relationConf.getAllTables();
        if (CollectionUtils.isNotEmpty(allRelatedTables)) {
            for (String relatedTable : allRelatedTables) {
                // a table counts as parent when at least one of its paths is not an unused multipath
                List<RelationPath> paths = relationConf.getRelationsBetweenTwoTables(table, relatedTable, new AllPathVisitor());
                // Unused multipaths are looked up by the pair in (table, relatedTable) order. A
                // missing entry gives null, which the emptiness check below tolerates.
                List<RelationPath> pathsUnabled = relationConf.getUnusedMultipath()
                        .get(new PathInfo(table, relatedTable));
                List<RelationPath> pathsAbled = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(paths)) {
                    pathsAbled.addAll(paths);
                }
                if (CollectionUtils.isNotEmpty(pathsUnabled)) {
                    // Removal depends on RelationPath equality matching the paths returned for the
                    // same pair.
                    pathsAbled.removeAll(pathsUnabled);
                }
                if (CollectionUtils.isNotEmpty(pathsAbled)) {
                    parents.add(relatedTable);
                }
            }
        }
        return parents;
    }

    /**
     * Works on a copy, so the caller's set is unchanged. If the origin table has no package, every
     * parent is kept.
     */
    private static Set<String> purifyParentTables(AuthConfigProvider level, Set<String> parents, String originTable) {
        Set<String> purifiedParents = new HashSet<>(parents);
        Optional<PackageInfo> packByTableID = getPackByTableID(level, originTable);
        packByTableID.ifPresent(packageInfo -> purifiedParents.removeAll(packageInfo.getTableIds()));
        return purifiedParents;
    }

    private static RelationConfigWrapper getRelationConf(AuthConfigProvider level) {
        return level.getRelationConfig();
    }

    /**
     * Returns null, not an empty result, when the table id has no entry info.
     * BunchToOriginFieldIdsHelper treats that null as a table with no further bunch.
     */
    public static FieldBunchesInfo getFieldBunchesInfo(AuthConfigProvider level, String tableId, BunchInfoCreateContext createContext) {
        Optional<EntryInfo> entryInfoOpt = getEntryInfoByTableID(level, tableId);
        if (entryInfoOpt.isPresent()) {
            EntryInfo entryInfo = entryInfoOpt.get();
            return level.getFieldBunchesInfo(entryInfo, createContext);
        } else {
            return null;
        }
    }

    private static Optional<EntryInfo> getEntryInfoByTableID(AuthConfigProvider level, String tableId) {
        return level.getEntryInfo(tableId);
    }

    private static Optional<PackageInfo> getPackByTableID(AuthConfigProvider level, String tableId) {
        return level.getPackageByEntryId(tableId);
    }

    /**
     * Returns a new set without null ids and ids that have no entry info; a null or empty input
     * gives an empty set.
     */
    public static Set<String> checkValid(AuthConfigProvider level, Set<String> tableIds) {
        Set<String> result = new HashSet<>();
        if (CollectionUtils.isNotEmpty(tableIds)) {
            for (String tableId : tableIds) {
                if (tableId != null && getEntryInfoByTableID(level, tableId).isPresent()) {
                    result.add(tableId);
                }
            }
        }
        return result;
    }

    /**
     * Maps each table id that has entry info to the entry's alias; ids without entry info are left
     * out.
     */
    static Map<String, String> getEntryIdToNameMap(AuthConfigProvider level, Set<String> tables) {
        Map<String, String> result = new HashMap<>();
        if (CollectionUtils.isNotEmpty(tables)) {
            for (String table : tables) {
                Optional<EntryInfo> entryInfoOptional = getEntryInfoByTableID(level, table);
                entryInfoOptional.ifPresent(entryInfo -> {
                    String s = result.put(table, entryInfo.getAlias());
                });
            }
        }
        return result;
    }

    /**
     * Returns the input ids plus their relation parents in a new set; the input set itself is not
     * modified.
     */
    static Set<String> getAllRelatedTables(AuthConfigProvider level, Set<String> tableIds) {
        Set<String> parents = AuthUtils.getParentTables(level, tableIds);

        Set<String> allRelatedTables = new HashSet<>(tableIds);
        allRelatedTables.addAll(parents);
        return allRelatedTables;
    }

    /**
     * A null filter gives an empty set. Otherwise each single filter's field-source table id is
     * added, and combine filters are walked to any depth.
     */
    public static Set<String> getAllTablesInFilter(EngineFilter filter){
        Set<String> result = new HashSet<>();
        if (NullUtils.isNull(filter)){
            return result;
        }
        filter.accept(new EngineFilterVisitor<Object>() {
            @Override
            public Object visit(EngineCombineFilter filter) {
                getTablesInChildren(filter.getFilters());
                return null;
            }

            // Passes the same visitor to each child, so nested combine filters recurse and all
            // leaves write into the one result set.
            private void getTablesInChildren(List<EngineFilter> childFilters){
                if (CollectionUtils.isNotEmpty(childFilters)){
                    for (EngineFilter child : childFilters){
                        child.accept(this);
                    }
                }
            }

            @Override
            public Object visit(EngineSingleFilter filter) {
                SingleFieldSource filterSource = filter.getFieldSource();
                result.add(filterSource.getTableId());
                return null;
            }
        });

        return result;

    }
}
