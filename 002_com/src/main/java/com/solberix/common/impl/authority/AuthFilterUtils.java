/*
 * Builds the row-level EngineFilter that a role imposes on a set of tables. getAuthFilterByTables
 * merges two sources: filters inherited from origin tables through each table's field bunch when
 * row inheritance is on, and the role's own filter tree for each table, pruned to filters whose
 * field belongs to that table or its related tables. getAuthFilterByJustSelfTables does the same
 * but prunes the role's tree to the table itself. Both lists are joined through
 * AuthUtils.getCombineFilter with the and-flag set, and the result is null when no tables are
 * given.
 */
package com.solberix.common.impl.authority;

import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.common.api.authority.context.BunchInfoCreateContext;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.api.authority.filter.SingleFieldSource;
import com.solberix.common.api.authority.filter.adapter.AuthFilterBeanAdapter;
import com.solberix.common.api.authority.filter.adapter.AuthFilterBeanAdapterVisitor;
import com.solberix.common.api.authority.filter.adapter.CombineAuthFilterBeanAdapter;
import com.solberix.common.api.authority.filter.adapter.FilterInheritOriginFieldBunchVisitor;
import com.solberix.common.api.authority.filter.adapter.SingleAuthFilterBeanAdapter;
import com.solberix.common.impl.authority.role.RoleRowAuthority;
import com.solberix.spider.common.api.datasource.consanguinity.FieldBunchesInfo;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldBunch;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldBunchVisitor;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldGroupBunch;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldJoinTableBunch;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldSingleTableBunch;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldUnionTableBunch;
import com.solberix.spider.utils.FieldIdUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stateless static helpers; every method works only on its arguments and the AuthUtils lookups.
 */
public class AuthFilterUtils {
    public static EngineFilter getAuthFilterByTables(Set<String> tables, RoleRowAuthority roleRowAuthority) {
        // Start time is taken only for the debug log below.
        long time=System.currentTimeMillis();
        EngineFilter result = null;
        // Starts empty and nothing on this path adds to it, so the exclusion part of
        // isFieldIdInTables always passes here.
        Set<String> excludeAllOrigins = new HashSet<>();
        if (CollectionUtils.isNotEmpty(tables)) {
            List<EngineFilter> filterList = new ArrayList<>();
            // Inherited bunch filters are added first, then the role's own filters; the true
            // argument is the same and-flag that siftFilters fills from isAnd().
            filterList.addAll(updateBunchFilter(tables, roleRowAuthority));
            filterList.addAll(updatePackFilter(tables, roleRowAuthority, excludeAllOrigins));
            result = AuthUtils.getCombineFilter(true, filterList);
        }
        // Logs elapsed milliseconds and the table ids at debug level, also when tables is empty
        // and the result is null.
        FineLoggerFactory.getLogger().debug("dealing AuthFilterUtils.getAuthFilterByTables cost time {}, table names: {}",System.currentTimeMillis()-time,tables);
        return result;
    }

    /**
     * 只处理自己的规则
     */
    public static EngineFilter getAuthFilterByJustSelfTables(Set<String> tables, RoleRowAuthority roleRowAuthority) {
        EngineFilter result = null;
        Set<String> excludeAllOrigins = new HashSet<>();
        if (CollectionUtils.isNotEmpty(tables)) {
            List<EngineFilter> filterList = new ArrayList<>();
            filterList.addAll(updateBunchFilter(tables, roleRowAuthority));
            filterList.addAll(updatePackFilterJustSelf(tables, roleRowAuthority, excludeAllOrigins));
            result = AuthUtils.getCombineFilter(true, filterList);
        }
        return result;
    }

    /**
     * 获得规则自己的内容
     */
    static List<EngineFilter> updatePackFilterJustSelf(Set<String> tables, RoleRowAuthority roleRowAuthority, Set<String> excludeAllOrigins) {
        List<EngineFilter> filters = new ArrayList<>();
        // For each entry the value is what getByFineTableId looks up, and the key is the only
        // table id allowed when pruning.
        Map<String, String> entryIdToNameMap = AuthUtils.getEntryIdToNameMap(roleRowAuthority.getLevel(), tables);
        for (Map.Entry<String, String> entry : entryIdToNameMap.entrySet()) {
            AuthFilterBeanAdapter filterBeanAdapter = roleRowAuthority.getByFineTableId(entry.getValue());
            // Allowing only the key means a filter on a field of any other table, even a related
            // one, is dropped. Example: a role tree AND(a on T1, b on T2) for entry T1 is pruned
            // to the combination of a alone.
            EngineFilter filterOnSelf = siftFilters(filterBeanAdapter, Collections.singleton(entry.getKey()), excludeAllOrigins);
            // A table with no role filter, or none whose field matches, yields null and adds
            // nothing.
            CollectionUtils.putIfNotNull(filters, filterOnSelf);
        }
        return filters;

    }

    /**
     * 获得包里的所有有关的权限内容 包括自身以及所有源表和与源表相关的子孙
     *
     * @param excludeAllOrigins 所有需要排除的表的id
     */
    static List<EngineFilter> updatePackFilter(Set<String> tables, RoleRowAuthority roleRowAuthority, Set<String> excludeAllOrigins) {
        List<EngineFilter> filters = new ArrayList<>();
        Map<String, String> entryIdToNameMap = AuthUtils.getEntryIdToNameMap(roleRowAuthority.getLevel(), tables);
        for (Map.Entry<String, String> entry : entryIdToNameMap.entrySet()) {
            AuthFilterBeanAdapter filterBeanAdapter = roleRowAuthority.getByFineTableId(entry.getValue());
            // Unlike updatePackFilterJustSelf, the allowed tables come from getAllRelatedTables
            // for the entry id, so filters on fields of those related tables are kept as well.
            EngineFilter filterOnSelf = siftFilters(filterBeanAdapter, AuthUtils.getAllRelatedTables(roleRowAuthority.getLevel(), Collections.singleton(entry.getKey())), excludeAllOrigins);
            CollectionUtils.putIfNotNull(filters, filterOnSelf);
        }
        return filters;

    }

    /**
     * Walks the requested table ids directly, not the id-to-name map used by the pack methods.
     */
    static List<EngineFilter> updateBunchFilter(Set<String> tables, RoleRowAuthority roleRowAuthority) {
        List<EngineFilter> filters = new ArrayList<>();
        for (String tableId : tables) {
            FieldBunchesInfo bunchesInfo = AuthUtils.getFieldBunchesInfo(roleRowAuthority.getLevel(), tableId, BunchInfoCreateContext.createDefault());
            // Without bunch info a table has no inheritance source, so it is skipped.
            if (bunchesInfo == null) {
                continue;
            }
            EngineFilter filterOnOrigin = getAuthFilterByFieldBunchInfo(bunchesInfo, roleRowAuthority);
            CollectionUtils.putIfNotNull(filters, filterOnOrigin);
        }
        return filters;
    }

    /**
     * 获取基础表权限
     *
     * @param fieldBunchesInfo 基础表
     * @param authTool         角色行权限
     * @return 权限
     */
    static EngineFilter getAuthFilterByFieldBunchInfo(FieldBunchesInfo fieldBunchesInfo, RoleRowAuthority authTool) {
        // Returns null when the bunch is missing or the table does not inherit row rules;
        // otherwise the filters produced by the inherit visitor are combined with the and-flag
        // set.
        OriginFieldBunch fieldBunch = fieldBunchesInfo.getFieldBunch();
        if ((null != fieldBunch) && (fieldBunchesInfo.isRowInherit())) {
            return AuthUtils.getCombineFilter(true, fieldBunch.accept(new FilterInheritOriginFieldBunchVisitor(authTool)));
        }
        return null;
    }

    /**
     * Collects the ids of the leaf tables a field bunch finally reads from. Union, join and group
     * bunches always descend into their children; a single-table bunch descends when it has
     * children and otherwise adds its own table ids. A null bunch gives an empty set.
     */
    public static Set<String> getOriginTablesInBunch(OriginFieldBunch fieldBunch) {
        Set<String> originTables = new HashSet<>();
        if (NullUtils.isNull(fieldBunch)) {
            return originTables;
        }
        fieldBunch.accept(new OriginFieldBunchVisitor<Boolean>() {
            @Override
            public Boolean visit(OriginFieldUnionTableBunch bunch) {
                List<OriginFieldBunch> children = bunch.getChildrenBunches();
                visitChildren(children);
                return true;
            }

            @Override
            public Boolean visit(OriginFieldJoinTableBunch bunch) {
                List<OriginFieldBunch> children = bunch.getChildrenBunches();
                visitChildren(children);
                return true;
            }

            @Override
            public Boolean visit(OriginFieldSingleTableBunch bunch) {
                findOriginTables(bunch);
                return true;
            }

            @Override
            public Boolean visit(OriginFieldGroupBunch bunch) {
                List<OriginFieldBunch> children = bunch.getChildrenBunches();
                visitChildren(children);
                return true;
            }

            private void findOriginTables(OriginFieldSingleTableBunch bunch) {
                List<OriginFieldBunch> children = bunch.getChildrenBunches();
                // Only a single-table bunch without children counts as an origin; one with
                // children is an intermediate step, and its own table ids are not added.
                if (CollectionUtils.isNotEmpty(children)) {
                    visitChildren(children);
                } else {
                    originTables.addAll(bunch.getTableIds());
                }
            }

            private void visitChildren(List<OriginFieldBunch> children){
                if (CollectionUtils.isNotEmpty(children)) {
                    for (OriginFieldBunch child : children) {
                        // Recursion reuses this anonymous visitor, so every level adds into the
                        // same originTables set.
                        child.accept(this);
                    }
                }
            }
        });
        return originTables;
    }

    /**
     * 筛选出目标组包中关联的源表中有关的权限内容
     *
     * @param authFilterBeanAdapter 目标组包权限
     * @param tableIds              源表id集合
     * @param excludeParents        有本表以及所有孙表的全量id，需要排除掉的表
     * @return 过滤器
     */
    static EngineFilter siftFilters(AuthFilterBeanAdapter authFilterBeanAdapter, Set<String> tableIds, Set<String> excludeParents) {
        // Prunes a role's filter adapter tree to the filters whose field lies in tableIds and
        // outside excludeParents; a null adapter gives null.
        return null == authFilterBeanAdapter ? null : authFilterBeanAdapter.accept(new AuthFilterBeanAdapterVisitor<EngineFilter>() {

            @Override
            public EngineFilter visit(CombineAuthFilterBeanAdapter authFilterBeanAdapter) {
                List<EngineFilter> parsedChildren = new ArrayList<>();
                List<AuthFilterBeanAdapter> childAdapters = authFilterBeanAdapter.getChildAdapters();
                if (CollectionUtils.isNotEmpty(childAdapters)) {
                    for (AuthFilterBeanAdapter child : childAdapters) {
                        // Children that prune to null are dropped before combining, so AND(a on
                        // T1, OR(b on T9, c on T1)) with tableIds {T1} becomes AND(a, OR(c)); each
                        // group keeps its own connective through isAnd().
                        EngineFilter parsed = child.accept(this);
                        if (parsed != null) {
                            parsedChildren.add(parsed);
                        }
                    }
                }
                return AuthUtils.getCombineFilter(authFilterBeanAdapter.isAnd(), parsedChildren);
            }

            @Override
            public EngineFilter visit(SingleAuthFilterBeanAdapter authFilterBeanAdapter) {
                // A single filter with no field source is discarded, as is one whose field's table
                // is not allowed.
                SingleFieldSource fieldFilterSource = authFilterBeanAdapter.getFieldFilterSource();
                if (null != fieldFilterSource) {
                    String fieldId = fieldFilterSource.getFieldId();
                    if (isFieldIdInTables(fieldId, tableIds, excludeParents)) {
                        return authFilterBeanAdapter.getFilter();
                    }
                }
                return null;
            }
        });
    }

    private static boolean isFieldIdInTables(String fieldId, Set<String> tableIds, Set<String> excludeParents) {
        // The table is derived from the field id by FieldIdUtils. Example: a field of table T1
        // with tableIds {T1, T2} passes when excludeParents is null, empty or lacks T1, and fails
        // when excludeParents contains T1; null tableIds always fails.
        return tableIds != null && tableIds.contains(FieldIdUtils.getTableIdByFieldID(fieldId))
                && (CollectionUtils.isEmpty(excludeParents) || !excludeParents.contains(FieldIdUtils.getTableIdByFieldID(fieldId)));
    }

    public static Set<String> getFineFieldIdsInAuthFilters(Collection<AuthFilterBean> filters) {
        // Public entry point that hands off to the package-private visitor, returning the field
        // ids referenced anywhere in the given filter beans.
        return AuthFilterBeanVisitorFieldsVisitor.getFieldsByAuthFilters(filters);
    }
}
