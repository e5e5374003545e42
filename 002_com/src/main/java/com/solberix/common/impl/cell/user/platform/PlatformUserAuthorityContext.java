/*
 * Answers row-filter, login-field and table-sharing questions for the platform authority system.
 * Each answer is cached in memory in front of an inner context that makes every query through the
 * platform adapter. Each caching method is synchronized and checks its field or map first; on a
 * miss it asks the inner context and stores the result, failed optionals and false answers
 * included, until cacheWipe replaces all caches. The outer and inner contexts point at each other
 * through cache() and noCache(), so a caller can switch views while keeping the same helper.
 * Row-filter and login-field queries turn adapter exceptions into failed optionals, while share
 * queries log them and answer false or empty.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.common.api.cell.user.authority.UserAuthorityContext;
import com.solberix.common.api.cell.user.authority.UserAuthorityHelper;
import com.solberix.common.api.cell.user.authority.UserAuthorityOptional;
import com.solberix.common.api.cell.user.authority.structure.LoginUserField;
import com.solberix.common.api.cell.user.authority.structure.Node;
import com.solberix.common.api.cell.user.authority.structure.NodeType;
import com.solberix.common.exception.platform.FineAuthorityExecuteException;
import com.solberix.utils.CollectionUtils;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.fr.decision.solberix.data.PackageRowFilter;
import com.fr.log.FineLoggerFactory;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * @description: 基于 fr平台 的权限实现管理器
 */
public class PlatformUserAuthorityContext implements UserAuthorityContext.CacheContext {

    /**
     * 类似上下文作用管理平台下所有权限相关信息
     */
    private final UserAuthorityHelper helper;
    /**
     * Inner context that runs the uncached queries; it holds this outer instance so that its
     * cache() leads back here.
     */
    private final NoCachePlatformUserAuthorityContext delegate;

    /**
     * Each of these three fields is null until first requested, and cacheWipe sets it back to
     * null; null means not loaded, never an empty answer.
     */
    private UserAuthorityOptional<Collection<AuthFilterBean>> cachedAllRowFilters = null;
    private ConcurrentHashMap<Node, UserAuthorityOptional<Collection<AuthFilterBean>>> cachedPackageRowFilters = null;
    private UserAuthorityOptional<LoginUserField> cachedLoginUserField = null;

    /**
     * Whether a table is shared at all, keyed by table id.
     */
    private ConcurrentHashMap<String, Boolean> cachedTableShareStatusMap = new ConcurrentHashMap<>();
    /**
     * Per user, the full set of table ids shared for edit or read. getSharedTableIds fills the
     * edit and read maps together, and once a user's set is present it is consulted before the
     * per-table maps below.
     */
    private ConcurrentHashMap<String, Collection<String>> cachedUserEditShareAllTableMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Collection<String>> cachedUserReadShareAllTableMap = new ConcurrentHashMap<>();
    /**
     * Per user, then per table, single answers from isEditableSharedToUser or
     * isReadableSharedToUser. These are read only while the user has no full set above.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<String, Boolean>> cachedUserTableEditShareStatusMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ConcurrentHashMap<String, Boolean>> cachedUserTableReadShareStatusMap = new ConcurrentHashMap<>();

    public PlatformUserAuthorityContext(UserAuthorityHelper helper, PlatformUserAuthorityAdapter authorityAdapter) {
        this.helper = helper;
        // Built here rather than passed in, because the inner context needs this instance as its
        // cache view.
        delegate = new NoCachePlatformUserAuthorityContext(helper, authorityAdapter, this);
    }

    @Override
    public synchronized UserAuthorityOptional<Collection<AuthFilterBean>> allRowFiltersOptional() {
        // A failed optional is stored like a success, so the same failure is returned again until
        // cacheWipe.
        if (null == cachedAllRowFilters) {
            cachedAllRowFilters = delegate.allRowFiltersOptional();
        }
        return cachedAllRowFilters;
    }

    @Override
    public synchronized UserAuthorityOptional<Collection<AuthFilterBean>> nodeRowFiltersOptional(Node node) {
        // The map is created lazily because cacheWipe sets it to null instead of clearing it.
        if (null == cachedPackageRowFilters) {
            cachedPackageRowFilters = new ConcurrentHashMap<>();
        }

        // Keyed by the Node itself, so cache hits depend on Node's equals and hashCode.
        UserAuthorityOptional<Collection<AuthFilterBean>> authFilterBeans = cachedPackageRowFilters.get(node);
        if (null == authFilterBeans) {
            authFilterBeans = delegate.nodeRowFiltersOptional(node);
            cachedPackageRowFilters.put(node, authFilterBeans);
        }
        return authFilterBeans;
    }

    @Override
    public synchronized UserAuthorityOptional<LoginUserField> getLoginUserFieldOptional() {
        if (null == cachedLoginUserField) {
            cachedLoginUserField = delegate.getLoginUserFieldOptional();
        }
        return cachedLoginUserField;
    }

    @Override
    public synchronized boolean isTableShared(String fineTableId) {
        // ConcurrentHashMap rejects null keys, so a null table id throws NullPointerException here
        // before the delegate is asked.
        Boolean isShared = cachedTableShareStatusMap.get(fineTableId);
        if (null == isShared) {
            // The delegate answers false when the adapter throws, and that false is cached like a
            // real answer.
            isShared = delegate.isTableShared(fineTableId);
            cachedTableShareStatusMap.put(fineTableId, isShared);
        }
        return isShared;
    }

    @Override
    public synchronized Collection<String> getSharedTableIds(String userId) {

        // Only the edit set decides whether to reload. Both sets are written together below, so a
        // present edit set means the read set is present too.
        Collection<String> editSharedTables = cachedUserEditShareAllTableMap.get(userId);
        Collection<String> readSharedTables = cachedUserReadShareAllTableMap.get(userId);

        if (null == editSharedTables) {
            // Never null: on an adapter exception the delegate logs and returns an empty map,
            // which caches two empty sets for the user.
            Map<String, List<AuthorityType>> userShareMap = delegate.getUserShareMap(userId);
            editSharedTables = new HashSet<>();
            readSharedTables = new HashSet<>();

            for (String fineTableId : userShareMap.keySet()) {
                List<AuthorityType> authorityTypes = userShareMap.get(fineTableId);
                if (CollectionUtils.isNotEmpty(authorityTypes)) {
                    // Null entries are dropped and types are compared by integer value. Example:
                    // types [read-share, null] give a set holding only the read-share value, so
                    // the table goes into the read set alone.
                    Set<Integer> typeValues = authorityTypes.stream().filter(Objects::nonNull).map(AuthorityType::toInteger).collect(Collectors.toSet());
                    if (typeValues.contains(AuthorityTreeNodeHelper.editShareTypeValue())) {
                        editSharedTables.add(fineTableId);
                    }
                    if (typeValues.contains(AuthorityTreeNodeHelper.readShareTypeValue())) {
                        readSharedTables.add(fineTableId);
                    }
                }
            }

            cachedUserEditShareAllTableMap.put(userId, editSharedTables);
            cachedUserReadShareAllTableMap.put(userId, readSharedTables);
        }

        // Returns a fresh union of both sets, so callers can change the result without touching
        // the cache. Example: edit {t2} and read {t1, t2} give {t1, t2}; a table whose type list
        // is empty or holds neither share type is left out.
        return Stream.of(editSharedTables, readSharedTables).flatMap(Collection::stream).collect(Collectors.toSet());
    }

    @Override
    public synchronized boolean isReadableSharedToUser(String userId, String fineTableId) {
        // Uses the read-share caches; the edit-share method below differs only in the maps and
        // delegate method it passes.
        return getTableShareStatus(
                userId,
                fineTableId,
                cachedUserReadShareAllTableMap,
                cachedUserTableReadShareStatusMap,
                delegate::isReadableSharedToUser
        );
    }

    @Override
    public synchronized boolean isEditableSharedToUser(String userId, String fineTableId) {
        return getTableShareStatus(
                userId,
                fineTableId,
                cachedUserEditShareAllTableMap,
                cachedUserTableEditShareStatusMap,
                delegate::isEditableSharedToUser
        );
    }

    /**
     * Resolves one user-and-table share flag from two cache levels. It takes the user's full set
     * first and falls back to a per-table entry filled by statusFunction.
     */
    private boolean getTableShareStatus(String userId, String fineTableId, ConcurrentHashMap<String, Collection<String>> userShareAllTableMap, ConcurrentHashMap<String, ConcurrentHashMap<String, Boolean>> userShareTableStatusMap, BiFunction<String, String, Boolean> statusFunction) {
        Boolean status = false;

        // Null ids return false before any map lookup, since ConcurrentHashMap keys cannot be
        // null.
        if (null == userId || null == fineTableId) {
            return status;
        }

        Collection<String> allShareTables = userShareAllTableMap.get(userId);

        // Once getSharedTableIds has loaded this user's set, that set answers every query and the
        // per-table maps are no longer read.
        if (null != allShareTables) {
            return allShareTables.contains(fineTableId);
        }

        // The per-user map is created on first use; the caller's synchronized method keeps this
        // get-then-put from interleaving with other calls.
        ConcurrentHashMap<String, Boolean> shareTableStatusMap = userShareTableStatusMap.get(userId);
        if (null == shareTableStatusMap) {
            shareTableStatusMap = new ConcurrentHashMap<>();
            userShareTableStatusMap.put(userId, shareTableStatusMap);
        }

        status = shareTableStatusMap.get(fineTableId);

        // Example: the first call for user u and table t1, with no full set loaded, calls
        // statusFunction and stores its result under u then t1. A second call returns the stored
        // value without querying.
        if (null == status) {
            status = statusFunction.apply(userId, fineTableId);
            shareTableStatusMap.put(fineTableId, status);
        }

        return status;
    }

    @Override
    public synchronized UserAuthorityContext.CacheContext cacheWipe() {
        // Resets by dropping references: the three lazy fields go back to null and each map is
        // replaced by a new empty one. The next call of every cached method then queries the
        // delegate again.
        cachedAllRowFilters = null;
        cachedPackageRowFilters = null;
        cachedLoginUserField = null;

        cachedTableShareStatusMap = new ConcurrentHashMap<>();
        cachedUserEditShareAllTableMap = new ConcurrentHashMap<>();
        cachedUserReadShareAllTableMap = new ConcurrentHashMap<>();
        cachedUserTableEditShareStatusMap = new ConcurrentHashMap<>();
        cachedUserTableReadShareStatusMap = new ConcurrentHashMap<>();

        // Returns this so a call can chain straight into a cached query.
        return this;
    }

    @Override
    public UserAuthorityHelper getHelper() {
        return helper;
    }

    @Override
    public UserAuthorityContext.NoCacheContext noCache() {
        // The uncached view shares the same helper and adapter.
        return delegate;
    }

    @Override
    public UserAuthorityContext.CacheContext cache() {
        return this;
    }

    /**
     * Runs each query directly on the platform adapter with no caching; its cache() leads back to
     * the outer instance given at construction.
     */
    private static class NoCachePlatformUserAuthorityContext implements UserAuthorityContext.NoCacheContext {

        private final UserAuthorityHelper helper;
        private final UserAuthorityContext.CacheContext cacheContext;
        private final PlatformUserAuthorityAdapter authorityAdapter;
        private final PlatformUserAuthorityAdapter.ShareQueryAdapter shareQueryAdapter;
        private final PlatformUserAuthorityAdapter.AuthorityQueryAdapter authorityQueryAdapter;

        private NoCachePlatformUserAuthorityContext(UserAuthorityHelper helper, PlatformUserAuthorityAdapter authorityAdapter, UserAuthorityContext.CacheContext cacheContext) {
            this.helper = helper;
            this.authorityAdapter = authorityAdapter;
            this.cacheContext = cacheContext;
            // The authority and share query adapters are fetched once here and reused for every
            // call. Row-filter queries instead call authorityAdapter.filters() each time.
            this.authorityQueryAdapter = authorityAdapter.authority(null);
            this.shareQueryAdapter = authorityAdapter.share();
        }

        @Override
        public UserAuthorityOptional<Collection<AuthFilterBean>> allRowFiltersOptional() {
            try {
                List<PackageRowFilter> packageRowFilters = authorityAdapter.filters().allPackageRowFilters();
                // Platform row filters are converted to AuthFilterBean through
                // AuthFilterParseHelper; a FineAuthorityExecuteException from either step becomes
                // a failed optional.
                List<AuthFilterBean> filterBeansFromPackageRowFilters = AuthFilterParseHelper.parseAuthFilterBean(packageRowFilters);
                return UserAuthorityOptional.create(filterBeansFromPackageRowFilters);
            } catch (FineAuthorityExecuteException e) {
                return UserAuthorityOptional.fail(e);
            }
        }

        @Override
        public UserAuthorityOptional<Collection<AuthFilterBean>> nodeRowFiltersOptional(Node node) {

            try {
                // Only table nodes have row filters here; any other node type yields a failed
                // optional rather than an empty collection.
                if (node.getType() == NodeType.TABLE) {
                    List<PackageRowFilter> packageRowFilters = authorityAdapter.filters().tableRowFilters(node.getId());
                    List<AuthFilterBean> filterBeansFromPackageRowFilters = AuthFilterParseHelper.parseAuthFilterBean(packageRowFilters);
                    return UserAuthorityOptional.create(filterBeansFromPackageRowFilters);
                }

                return UserAuthorityOptional.fail(new FineAuthorityExecuteException("unsupport node type for query nodeRowFilters"));
            } catch (FineAuthorityExecuteException e) {
                return UserAuthorityOptional.fail(e);
            }
        }

        @Override
        public UserAuthorityOptional<LoginUserField> getLoginUserFieldOptional() {
            try {
                LoginUserField loginField = authorityQueryAdapter.getLoginField();
                // A null login field gives an empty optional rather than a failure.
                return UserAuthorityOptional.ofNullable(loginField);
            } catch (FineAuthorityExecuteException e) {
                return UserAuthorityOptional.fail(e);
            }
        }

        @Override
        public boolean isTableShared(String fineTableId) {
            try {
                return shareQueryAdapter.isTableShared(fineTableId);
            } catch (FineAuthorityExecuteException e) {
                // The error is logged and turned into false, so callers see the same answer as for
                // an unshared table.
                FineLoggerFactory.getLogger().error(e, "is table shared error");
            }
            return false;
        }

        @Override
        public Collection<String> getSharedTableIds(String userId) {
            Map<String, List<AuthorityType>> userShareMap = getUserShareMap(userId);
            // Keeps the ids whose type list holds the read-share or edit-share value. This matches
            // the union the caching getSharedTableIds returns, but it is computed on every call.
            return CollectionUtils.isEmptyMap(userShareMap) ? Collections.emptySet() : userShareMap.keySet().stream().filter(i -> {
                List<AuthorityType> authorityTypes = userShareMap.get(i);
                if (CollectionUtils.isNotEmpty(authorityTypes)) {
                    Set<Integer> typeValues = authorityTypes.stream().filter(Objects::nonNull).map(AuthorityType::toInteger).collect(Collectors.toSet());
                    return typeValues.contains(AuthorityTreeNodeHelper.readShareTypeValue()) || typeValues.contains(AuthorityTreeNodeHelper.editShareTypeValue());
                }
                return false;
            }).collect(Collectors.toSet());

        }

        private Map<String, List<AuthorityType>> getUserShareMap(String userId) {
            try {
                // Asks for tables shared to the user with either share type. The returned map
                // lists each table id with its authority types, which callers still filter by type
                // value.
                return shareQueryAdapter.querySharedTableIds(userId, AuthorityTreeNodeHelper.readShareType(), AuthorityTreeNodeHelper.editShareType());
            } catch (FineAuthorityExecuteException e) {
                FineLoggerFactory.getLogger().error(e, "get user shared tables error");
            }
            // An adapter error is logged and yields an empty map, never null.
            return Collections.emptyMap();
        }

        @Override
        public boolean isReadableSharedToUser(String userId, String fineTableId) {
            try {
                // Null ids return false without calling the adapter.
                return null != userId && null != fineTableId && shareQueryAdapter.isTableSharedToUser(userId, fineTableId, AuthorityTreeNodeHelper.readShareType());
            } catch (FineAuthorityExecuteException e) {
                FineLoggerFactory.getLogger().error(e, "check user readable shared tables error");
            }
            return false;
        }

        @Override
        public boolean isEditableSharedToUser(String userId, String fineTableId) {
            try {
                // Same as the read check, but for the edit-share type.
                return null != userId && null != fineTableId && shareQueryAdapter.isTableSharedToUser(userId, fineTableId, AuthorityTreeNodeHelper.editShareType());
            } catch (FineAuthorityExecuteException e) {
                FineLoggerFactory.getLogger().error(e, "check user editable shared tables error");
            }
            return false;
        }

        @Override
        public UserAuthorityHelper getHelper() {
            return helper;
        }

        @Override
        public UserAuthorityContext.NoCacheContext noCache() {
            return this;
        }

        @Override
        public UserAuthorityContext.CacheContext cache() {
            return cacheContext;
        }
    }
}
