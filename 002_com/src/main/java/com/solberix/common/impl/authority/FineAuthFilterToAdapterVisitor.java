/*
 * Converts a tree of authority filter beans into a matching tree of filter adapters by visiting
 * each bean. And/Or beans recurse through their children with this same visitor, so one instance
 * and its lookup caches serve the whole tree. Each leaf bean has its fine field id resolved
 * through the config provider, from table name to entry to field id. It is then wrapped in a
 * simple adapter or, for the login-bound kinds, in a user adapter that shares one value-get
 * session. Cached lookups live as long as the instance, so only a fresh visitor sees fresh
 * provider data.
 */
package com.solberix.common.impl.authority;

import com.solberix.burger.api.bean.configuration.auth.filter.AbstractAuthFieldFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBeanVisitor;
import com.solberix.burger.api.bean.configuration.auth.filter.basic.AuthAndFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.basic.AuthEmptyFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.basic.AuthFalseFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.basic.AuthOrFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateAfterFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateBeforeFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateNotBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateNotEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateNotNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberBelongLoginFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberGreaterFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberGreaterOrEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberLessFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberLessOrEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNotBelongAuthFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNotBelongLoginAuthFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNotEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNotNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringBelongLoginFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringContainFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringEndWithFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotBelongLoginFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotContainFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotEndWithFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotStartWithFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringStartWithFilterBean;
import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.authority.filter.SingleFieldSource;
import com.solberix.common.api.authority.filter.adapter.AuthFilterBeanAdapter;
import com.solberix.common.api.authority.filter.adapter.CombineAuthFilterBeanAdapter;
import com.solberix.common.api.authority.filter.adapter.SingleSimpleAuthFilterBeanAdapter;
import com.solberix.common.api.authority.filter.adapter.SingleUserAuthFilterBeanAdapter;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.utils.FieldUtils;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Every leaf visit returns a new non-null adapter; only the And/Or cases can drop anything, namely
 * null children and children that yield null.
 */
public class FineAuthFilterToAdapterVisitor implements AuthFilterBeanVisitor<AuthFilterBeanAdapter> {

    // Lookup caches, also remembering tables and fields that were not found
    private final Map<String, Optional<EntryInfo>> tableNameEntryInfoCacheMap = new HashMap<>();
    /**
     * Keyed by entry id rather than table name, holding the field info looked up for that entry.
     */
    private final Map<String, Optional<FieldInfo>> tableIdFieldInfoCacheMap = new HashMap<>();
    /**
     * Built once in the constructor and handed to every login-bound adapter, so its per-table
     * getters are shared across the tree.
     */
    private final UserTableValueGetSession valueGetSession;
    /**
     * Source of entry and field lookups; also passed to the value-get session for the user's row
     * values.
     */
    private AuthConfigProvider level;

    /**
     * Takes the user whose values the login-bound filters use, plus the provider for lookups; no
     * lookup happens until a bean is visited.
     */
    public FineAuthFilterToAdapterVisitor(UserAuthority authorityUser, AuthConfigProvider level) {
        this.level = level;
        // The session and this visitor use the same provider, so field resolution and row-value
        // fetching read the same configuration.
        this.valueGetSession = new UserTableValueGetSession(authorityUser, level);
    }

    /**
     * Returns null when the field id cannot be resolved; callers still build an adapter and pass
     * that null source on.
     */
    private SingleFieldSource getSingleFieldSource(AbstractAuthFieldFilterBean filterBean) {
        String fieldId = getFieldIdByFineFieldId(filterBean.getFieldId());
        if (fieldId != null) {
            // A new source wraps the resolved id on each call; nothing is cached at this level,
            // only the lookups below are.
            return new SingleFieldSource(fieldId);
        }
        return null;
    }

    /**
     * Resolves in three steps, the first two cached: table name to entry, entry id to field info,
     * then field name to id among those fields. For example, three filters on fields of one table
     * trigger one getEntryInfoByName and one getFieldInfo call, and the later lookups hit both
     * maps.
     */
    private String getFieldIdByFineFieldId(String fineFieldId) {

        // A null fine field id short-circuits to null without touching the caches.
        if (fineFieldId != null) {
            // Both parts come from the one fine field id; the decoded field name is later matched
            // against the entry's field list.
            String tableName = ServiceFieldIdUtils.getFineTableNameFromFineFieldId(fineFieldId);
            String fieldName = ServiceFieldIdUtils.getDecodeFieldNameFromFineFieldId(fineFieldId);
            Optional<EntryInfo> entryInfo;
            // Uses containsKey rather than a null check, so a cached empty Optional for an unknown
            // table is reused instead of queried again.
            if (tableNameEntryInfoCacheMap.containsKey(tableName)) {
                entryInfo = tableNameEntryInfoCacheMap.get(tableName);
            } else {
                // Only the first request for a table name reaches the provider; the result,
                // present or not, is stored.
                entryInfo = level.getEntryInfoByName(tableName);
                tableNameEntryInfoCacheMap.put(tableName, entryInfo);
            }
            // An unknown table, cached or fresh, ends resolution here with null.
            if (entryInfo.isPresent()) {
                String id = entryInfo.get().getId();
                Optional<FieldInfo> fieldInfo;
                // Same containsKey pattern as the entry cache, so an entry with no field info is
                // not queried again.
                if (tableIdFieldInfoCacheMap.containsKey(id)) {
                    fieldInfo = tableIdFieldInfoCacheMap.get(id);
                } else {
                    // Missing field info is cached as empty too and yields null below.
                    fieldInfo = level.getFieldInfo(id);
                    tableIdFieldInfoCacheMap.put(id, fieldInfo);
                }
                if (fieldInfo.isPresent()) {
                    // Whatever FieldUtils returns is passed straight through, including the case
                    // where no field has that name.
                    return FieldUtils.getFieldIDByName(fieldInfo.get().getFields(), fieldName);
                }
            }
        }
        // Null here covers a null id, an unknown table and missing field info alike.
        return null;

    }

    /**
     * And bean: children are converted in order and combined with the flag true; the Or visit
     * differs only in passing false.
     */
    @Override
    public AuthFilterBeanAdapter visit(AuthAndFilterBean filterBean) {
        List<AuthFilterBean> childBeans = filterBean.getFilterValue();
        List<AuthFilterBeanAdapter> children = getChildDirectFilters(childBeans);
        return new CombineAuthFilterBeanAdapter(children, true);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthOrFilterBean filterBean) {
        List<AuthFilterBean> childBeans = filterBean.getFilterValue();
        List<AuthFilterBeanAdapter> children = getChildDirectFilters(childBeans);
        // Or bean: same child handling as And, combined with false.
        return new CombineAuthFilterBeanAdapter(children, false);
    }

    /**
     * Recursion point: each child dispatches back into this visitor, so nested And/Or groups reuse
     * the same caches and session. A null or empty child list gives an empty list, never null.
     * Null children and null results are skipped, so with children [leaf, null, leaf] the combine
     * adapter receives two entries.
     */
    private List<AuthFilterBeanAdapter> getChildDirectFilters(List<AuthFilterBean> childBeans) {
        List<AuthFilterBeanAdapter> children = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(childBeans)) {
            for (AuthFilterBean child : childBeans) {
                if (null != child) {
                    // Double dispatch picks the visit overload for the child's concrete type.
                    AuthFilterBeanAdapter accept = child.accept(this);
                    // A null adapter from a child is dropped rather than added as a placeholder.
                    if (accept != null) {
                        children.add(accept);
                    }
                }
            }
        }
        return children;
    }

    /**
     * Even the empty and false beans resolve a field source, since they extend the field filter
     * bean base class; an unresolvable field gives a null source.
     */
    @Override
    public AuthFilterBeanAdapter visit(AuthEmptyFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    /**
     * False bean: handled exactly like the empty bean.
     */
    @Override
    public AuthFilterBeanAdapter visit(AuthFalseFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    /**
     * Date filters, like the number and string ones below, need nothing but the bean and its
     * resolved field, so all of them share the simple adapter.
     */
    @Override
    public AuthFilterBeanAdapter visit(AuthDateBelongFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthDateEqualFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthDateNullFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthDateNotBelongFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthDateNotEqualFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthDateNotNullFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthDateBeforeFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthDateAfterFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    /**
     * Number comparisons follow the same simple pattern; only the login-bound kinds at the end
     * differ.
     */
    @Override
    public AuthFilterBeanAdapter visit(AuthNumberBelongFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthNumberEqualFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthNumberNullFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    /**
     * The not-belong number kind uses the same simple adapter as belong.
     */
    @Override
    public AuthFilterBeanAdapter visit(AuthNumberNotBelongAuthFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthNumberNotEqualFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthNumberNotNullFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    /**
     * Greater, greater-or-equal, less-or-equal and less differ only in bean type; the operator
     * travels in the bean the adapter receives.
     */
    @Override
    public AuthFilterBeanAdapter visit(AuthNumberGreaterFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthNumberGreaterOrEqualFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthNumberLessOrEqualFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthNumberLessFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    /**
     * String filters: same pattern, one simple adapter per bean.
     */
    @Override
    public AuthFilterBeanAdapter visit(AuthStringBelongFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthStringContainFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthStringNullFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthStringEndWithFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthStringNotBelongFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthStringNotContainFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthStringNotNullFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthStringStartWithFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthStringNotStartWithFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthStringNotEndWithFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleSimpleAuthFilterBeanAdapter(filterBean, filterSource);
    }

    /**
     * Login-bound filters also get the shared value-get session, through which the adapter can
     * reach values tied to the current user; all four login kinds are wired the same way.
     */
    @Override
    public AuthFilterBeanAdapter visit(AuthNumberBelongLoginFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        // Passing the visitor's single session, not a new one, is what lets per-table getters and
        // their row values be cached across filters.
        return new SingleUserAuthFilterBeanAdapter(filterBean, filterSource, valueGetSession);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthNumberNotBelongLoginAuthFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleUserAuthFilterBeanAdapter(filterBean, filterSource, valueGetSession);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthStringBelongLoginFilterBean filterBean) {
        // String login kinds mirror the number ones above.
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleUserAuthFilterBeanAdapter(filterBean, filterSource, valueGetSession);
    }

    @Override
    public AuthFilterBeanAdapter visit(AuthStringNotBelongLoginFilterBean filterBean) {
        SingleFieldSource filterSource = getSingleFieldSource(filterBean);
        return new SingleUserAuthFilterBeanAdapter(filterBean, filterSource, valueGetSession);
    }
}
