/*
 * Caches one user's authority answers for a hierarchy of package groups, packages, tables and
 * fields, along with the user's row filters and the role and department lookups behind them. Three
 * filter kinds (group/pack, table, field) extend platform filters and hand them this object's
 * lookup maps as their visited maps, so group, package, entry and field infos fetched once are
 * reused later. After each query the filters record per-node availability in maps keyed first by
 * authority type and then by node id. Before querying, they consult those maps and pass on only
 * the nodes still unknown. cacheWipe swaps in empty maps so later calls query afresh, and noCache
 * hands out a PlatformNoCacheUserAuthority built over the same user, helper and adapters.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.common.api.cell.user.authority.NodeFilter;
import com.solberix.common.api.cell.user.authority.NodeFilterBundle;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.UserAuthorityHelper;
import com.solberix.common.api.cell.user.authority.UserAuthorityOptional;
import com.solberix.common.api.cell.user.authority.structure.FieldNode;
import com.solberix.common.api.cell.user.authority.structure.GroupPackNode;
import com.solberix.common.api.cell.user.authority.structure.Node;
import com.solberix.common.api.cell.user.authority.structure.NodeType;
import com.solberix.common.api.cell.user.authority.structure.RowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.exception.platform.FineAuthorityExecuteException;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.utils.CollectionUtils;
import com.fr.decision.authority.base.AuthorityTreeNode;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.fr.decision.authority.data.Department;
import com.fr.decision.authority.data.personnel.DepRole;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own CacheAuthority. Every filter it hands out is an inner-class instance that reads
 * the cache fields below through the enclosing object at each call, so replacing a field in
 * cacheWipe also affects filters handed out earlier.
 */
class PlatformUserAuthority extends PlatformBaseUserAuthority implements UserAuthority, UserAuthority.CacheAuthority {

    /**
     * Returned by noCache; built once in the constructor with a reference back to this object.
     */
    private final PlatformNoCacheUserAuthority delegate;
    /**
     * Row filters are built with this provider, so the role and department lookups they need land
     * in depRoleCacheMap and departmentCacheMap.
     */
    private final CachedDepRoleProvider cachedDepRoleProvider = new CachedDepRoleProvider();
    /**
     * Null means not yet computed; getRowFiltersOptional fills it and cacheWipe sets it back to
     * null.
     */
    private UserAuthorityOptional<RowFilterResult> rowFilterResultOptional = null;
    /**
     * Maps a role id to its lookup outcome. A failed lookup is stored as a failed optional, so it
     * is not retried until cacheWipe.
     */
    private ConcurrentHashMap<String, UserAuthorityOptional<DepRole>> depRoleCacheMap = new ConcurrentHashMap<>();
    /**
     * Maps a department id to its lookup outcome. It holds the user's own departments, loaded once
     * by initUserDepartments, and also any department fetched by id while checking a parent-child
     * relation.
     */
    private ConcurrentHashMap<String, UserAuthorityOptional<Department>> departmentCacheMap = new ConcurrentHashMap<>();
    /**
     * Set to true once initUserDepartments has run, even when that load threw.
     */
    private boolean userDepartmentsInited = false;
    /**
     * Maps a group id to its group info and is handed to the base filters as their visited group
     * map; findRootGroups also writes every root group here.
     */
    private ConcurrentHashMap<String, Optional<PackageGroupInfo>> groupCacheMap = new ConcurrentHashMap<>();
    /**
     * Passed to the base filters as the group-by-package-id visited map.
     */
    private ConcurrentHashMap<String, Optional<PackageGroupInfo>> groupByPackageCacheMap = new ConcurrentHashMap<>();
    /**
     * Package, entry and field lookups keyed by id, also handed to the base filters as visited
     * maps so repeated lookups reuse earlier results.
     */
    private ConcurrentHashMap<String, Optional<PackageInfo>> packCacheMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Optional<EntryInfo>> entryCacheMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Optional<FieldInfo>> fieldCacheMap = new ConcurrentHashMap<>();
    /**
     * Passed together with namePackMap to the base table and field lookups that resolve entries by
     * id inside a package.
     */
    private ConcurrentHashMap<String, Optional<String>> idNameMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Optional<String>> namePackMap = new ConcurrentHashMap<>();

    /**
     * Ids of the root groups. It stays null until the first findRootGroups call; after that, roots
     * are rebuilt from groupCacheMap instead of being queried.
     */
    private Set<String> rootGroups = null;

    /**
     * Maps authority type to node id to cached group availability. A missing entry means unknown
     * and forces a query, while TRUE or FALSE is reused. Keying by authority type keeps manage and
     * use answers apart: a group that is usable but not manageable is stored as true under the use
     * type and false under the manage type.
     */
    private ConcurrentHashMap<AuthorityType, ConcurrentHashMap<String, Boolean>> groupAvailableMap =
            new ConcurrentHashMap<>();
    /**
     * Uses the same two-level layout for packages; the entry map below holds table answers and the
     * field map holds field answers.
     */
    private ConcurrentHashMap<AuthorityType, ConcurrentHashMap<String, Boolean>> packAvailableMap =
            new ConcurrentHashMap<>();
    private ConcurrentHashMap<AuthorityType, ConcurrentHashMap<String, Boolean>> entryAvailableMap =
            new ConcurrentHashMap<>();
    private ConcurrentHashMap<AuthorityType, ConcurrentHashMap<String, Boolean>> fieldAvailableMap =
            new ConcurrentHashMap<>();

    /**
     * Passes the authority looked up for this user id to the base class. The no-cache delegate is
     * created only after super(...) returns, so it reads the inherited authorityQueryAdapter field
     * once base construction is done; it receives this object as its last argument.
     */
    PlatformUserAuthority(User user, UserInfo userInfo, UserAuthorityHelper helper, PlatformUserAuthorityAdapter
            adapter) {
        super(user, helper, userInfo
                , adapter, adapter.authority(userInfo.getUserId()));
        this.delegate = new PlatformNoCacheUserAuthority(user, userInfo, helper, adapter, authorityQueryAdapter, this);
    }

    /**
     * Builds a new bundle on each call, and manageable and usable each create a fresh
     * GroupNodeFilter for the manage or use authority type. Fresh filters still share this
     * object's caches, so an answer found through one filter is reused by any later filter of the
     * same authority type.
     */
    @Override
    public synchronized NodeFilterBundle<GroupPackNode, GroupPackNode> groupPackFilter() {
        return new NodeFilterBundle<GroupPackNode, GroupPackNode>() {
            @Override
            public NodeFilter<GroupPackNode, GroupPackNode> manageable() {
                return new GroupNodeFilter(AuthorityTreeNodeHelper.manageAuthorityType());
            }

            @Override
            public NodeFilter<GroupPackNode, GroupPackNode> usable() {
                return new GroupNodeFilter(AuthorityTreeNodeHelper.useAuthorityType());
            }
        };
    }

    /**
     * manageable simply returns usable(), so both members of the bundle answer through a new
     * TableNodeFilter and give the same results.
     */
    @Override
    public synchronized NodeFilterBundle<TableNode, GroupPackNode> tableFilter() {
        return new NodeFilterBundle<TableNode, GroupPackNode>() {
            @Override
            public NodeFilter<TableNode, GroupPackNode> manageable() {
                return usable();
            }

            @Override
            public NodeFilter<TableNode, GroupPackNode> usable() {
                return new TableNodeFilter();
            }
        };
    }

    /**
     * Each call to either accessor of the returned bundle yields a new FieldNodeFilter over the
     * shared field caches.
     */
    @Override
    public synchronized NodeFilterBundle<FieldNode, TableNode> fieldFilter() {
        return new NodeFilterBundle<FieldNode, TableNode>() {
            @Override
            public NodeFilter<FieldNode, TableNode> manageable() {
                return usable(); //不用处理，字段一定是可管理可用
            }

            @Override
            public NodeFilter<FieldNode, TableNode> usable() {
                return new FieldNodeFilter();
            }
        };
    }

    /**
     * Computes the row filter result at most once between wipes, under this object's lock, and
     * returns the stored value afterwards. Because cachedDepRoleProvider is passed in, the role
     * and department lookups made while building the result are cached for later use.
     */
    @Override
    public synchronized UserAuthorityOptional<RowFilterResult> getRowFiltersOptional() {
        if (null == rowFilterResultOptional) {
            rowFilterResultOptional = createRowFilterResult(cachedDepRoleProvider);
        }
        return rowFilterResultOptional;
    }

    /**
     * Replaces each cache with a new empty map rather than clearing it, and resets
     * rowFilterResultOptional, rootGroups and userDepartmentsInited. Every later lookup therefore
     * starts from nothing, including lookups through filters handed out earlier. Returns this so
     * callers can chain further calls.
     */
    @Override
    public synchronized CacheAuthority cacheWipe() {
        //重新设置各种缓存
        rowFilterResultOptional = null;
        depRoleCacheMap = new ConcurrentHashMap<>();
        departmentCacheMap = new ConcurrentHashMap<>();
        userDepartmentsInited = false;
        groupCacheMap = new ConcurrentHashMap<>();
        packCacheMap = new ConcurrentHashMap<>();
        entryCacheMap = new ConcurrentHashMap<>();
        fieldCacheMap = new ConcurrentHashMap<>();
        rootGroups = null;
        groupAvailableMap = new ConcurrentHashMap<>();
        groupByPackageCacheMap = new ConcurrentHashMap<>();
        packAvailableMap = new ConcurrentHashMap<>();
        entryAvailableMap = new ConcurrentHashMap<>();
        fieldAvailableMap = new ConcurrentHashMap<>();
        idNameMap = new ConcurrentHashMap<>();
        namePackMap = new ConcurrentHashMap<>();
        return this;
    }

    /**
     * The delegate is built once in the constructor, so repeated calls return the same instance.
     */
    @Override
    public NoCacheAuthority noCache() {
        return delegate;
    }

    /**
     * This object is the cached view, so it returns itself.
     */
    @Override
    public CacheAuthority cache() {
        return this;
    }

    /**
     * Reads the two-level availability map and returns null when the outer map, the authority
     * type's inner map or the key is missing; callers treat null as unknown. Example: a filter of
     * the use type asking for group g1 gets null until some query has recorded g1 under the use
     * type, even if g1 is already stored under the manage type.
     */
    private Boolean getCachedAvailable(ConcurrentHashMap<AuthorityType, ConcurrentHashMap<String, Boolean>> cacheMap, AuthorityType type, String key) {
        if (null != cacheMap) {
            ConcurrentHashMap<String, Boolean> availableCacheMap = cacheMap.get(type);
            if (null != availableCacheMap) {
                return availableCacheMap.get(key);
            }
        }
        return null;
    }

    /**
     * Records one availability answer, creating the inner map for the authority type on its first
     * write. A later answer for the same type and key overwrites the earlier one.
     */
    private void updateCacheAvailable(ConcurrentHashMap<AuthorityType, ConcurrentHashMap<String, Boolean>> cacheMap, AuthorityType type, String key, boolean available) {
        if (null != cacheMap) {
            ConcurrentHashMap<String, Boolean> availableCacheMap = cacheMap.get(type);
            if (null == availableCacheMap) {
                availableCacheMap = new ConcurrentHashMap<>();
                cacheMap.put(type, availableCacheMap);
            }
            availableCacheMap.put(key, available);
        }
    }

    /**
     * Role and department provider whose answers are memoised in the outer object's maps. Those
     * maps are read through the enclosing instance at every call, so a cacheWipe takes effect here
     * as well.
     */
    private class CachedDepRoleProvider extends PlatformQueryDepRoleProvider {

        private CachedDepRoleProvider() {
            super(PlatformUserAuthority.this.adapter);
        }

        /**
         * Looks the role up once and stores the outcome, success or failure, under the role id. On
         * later calls no query is made: orThrow on the stored outcome either yields the role or
         * throws, and the mapper passed to it builds a FineAuthorityExecuteException with the
         * message "empty value".
         */
        @Override
        public DepRole getDepRole(String roleId) throws FineAuthorityExecuteException {
            UserAuthorityOptional<DepRole> depRoleOptional = depRoleCacheMap.get(roleId);
            if (null == depRoleOptional) {
                try {
                    depRoleOptional = UserAuthorityOptional.ofNullable(super.getDepRole(roleId));
                } catch (FineAuthorityExecuteException e) {
                    depRoleOptional = UserAuthorityOptional.fail(e);
                }
                depRoleCacheMap.put(roleId, depRoleOptional);
            }
            return depRoleOptional.orThrow(e -> new FineAuthorityExecuteException("empty value"));
        }

        /**
         * Hands the inherited three-argument check a cache-backed test for whether one department
         * lies above another.
         */
        @Override
        public boolean isDepartmentParentToChild(String parentDepartmentId, String sonDepartmentId) throws
                FineAuthorityExecuteException {
            return isDepartmentParentToChild(parentDepartmentId, sonDepartmentId, new BasePredicate() {
                @Override
                boolean isParentToChild(String parentDepartmentId, String sonDepartmentId) throws
                        FineAuthorityExecuteException {
                    // The user's departments are loaded on the first check only. The flag stays
                    // set afterwards, even after a failed load.
                    if (!userDepartmentsInited) {
                        initUserDepartments();
                    }

                    // Any department already cached, whether one of the user's own or one fetched
                    // earlier by id, may show the relation through its path, and this check needs
                    // no query.
                    boolean anyMatch = departmentCacheMap.values()
                            .stream()
                            .filter(UserAuthorityOptional::isPresent)
                            .anyMatch(i -> {
                                return PlatformDepRoleHelper.isDepartmentInPath(parentDepartmentId, sonDepartmentId, i.orElse(null));
                            });
                    if (anyMatch) {
                        return true;
                    }
                    // 部门树路径
                    UserAuthorityOptional<Department> departmentCachedOptional = getDepartmentOptional(sonDepartmentId);
                    return PlatformDepRoleHelper.isDepartmentInPath(parentDepartmentId, sonDepartmentId, departmentCachedOptional.get());
                }
            });
        }

        /**
         * Fetches the department by id through the adapter on its first request and caches the
         * outcome, failed or not, under that id. Later requests for the same id are answered from
         * the cache until cacheWipe.
         */
        private UserAuthorityOptional<Department> getDepartmentOptional(String sonDepartmentId) {
            UserAuthorityOptional<Department> departmentCachedOptional = departmentCacheMap.get(sonDepartmentId);
            if (null == departmentCachedOptional) {
                try {
                    departmentCachedOptional = UserAuthorityOptional.create(PlatformUserAuthority.this.adapter.depRole().getDepartment
                            (sonDepartmentId));
                } catch (FineAuthorityExecuteException e) {
                    departmentCachedOptional = UserAuthorityOptional.fail(e);
                }
                departmentCacheMap.put(sonDepartmentId, departmentCachedOptional);
            }
            return departmentCachedOptional;
        }

        /**
         * Puts each of the user's departments into departmentCacheMap under its own id; an empty
         * list adds nothing. The finally block marks the load as done even if the query throws, so
         * the exception reaches the caller once and later checks skip the load.
         */
        private void initUserDepartments() throws FineAuthorityExecuteException {
            try {
                List<Department> userDepartments = PlatformUserAuthority.this.adapter.depRole().getUserDepartments(userInfo.getUserId());
                if (CollectionUtils.isNotEmpty(userDepartments)) {
                    userDepartments.forEach(i -> {
                        departmentCacheMap.put(i.getId(), UserAuthorityOptional.create(i));
                    });
                }
            } finally {
                userDepartmentsInited = true;
            }
        }
    }

    /**
     * Group and package filter for one authority type. It feeds this object's caches to the base
     * filter as visited maps and answers from the availability maps where it can. Only unknown
     * nodes go to the base queries, and whatever those queries return is written back into the
     * availability maps.
     */
    private class GroupNodeFilter extends PlatformGroupPackNodeFilter {

        private GroupNodeFilter(AuthorityType authorityType) {
            super(PlatformUserAuthority.this, PlatformUserAuthority.this.adapter, PlatformUserAuthority.this.authorityQueryAdapter, PlatformUserAuthority.this.userInfo, authorityType);
        }

        /**
         * Records every returned child tree in the cache, available or not, before
         * collectAvailableNodes turns the trees into the nodes handed back.
         */
        @Override
        public Collection<GroupPackNode> getAvailableChildren(GroupPackNode fatherNode) {
            Collection<GroupPackNodeTree> nodeTrees = getAvailableChildren(fatherNode, groupCacheMap);
            updateCache(nodeTrees);
            return collectAvailableNodes(nodeTrees);
        }

        /**
         * The first call queries the roots, stores each non-null group in groupCacheMap through
         * the peek step (which runs because collect is the terminal operation), and remembers
         * their ids. Later calls rebuild the roots from those ids via findGroup on groupCacheMap
         * and drop any id that resolves to empty, so no second root query happens until cacheWipe
         * resets rootGroups.
         */
        @Override
        protected Collection<PackageGroupInfo> findRootGroups() {
            if (null != rootGroups) {
                return rootGroups.stream()
                        .map(i -> findGroup(i, groupCacheMap))
                        .filter(Optional::isPresent)
                        .map(Optional::get)
                        .collect(Collectors.toSet());
            }

            Collection<PackageGroupInfo> queryRootGroups = super.findRootGroups();
            rootGroups = queryRootGroups.stream()
                    .filter(Objects::nonNull)
                    .peek(i -> groupCacheMap.put(i.getId(), Optional.of(i)))
                    .map(PackageGroupInfo::getId).collect(Collectors.toSet());
            return queryRootGroups;
        }

        /**
         * A root with a cached answer, whether true or false, goes straight into the result, and
         * the remaining roots are checked in a single base query. Example: if root A is cached
         * true, B is cached false and C is unknown, trees for A and B are built here and one query
         * covers C alone. When nothing is unknown, no query is made.
         */
        @Override
        protected Collection<GroupPackNodeTree> queryAvailableRootGroups(Collection<PackageGroupInfo>
                                                                                 rootCommonGroupInfos) {
            Set<PackageGroupInfo> nodesToCheck = new HashSet<>();
            Collection<GroupPackNodeTree> result = new HashSet<>();
            for (PackageGroupInfo groupInfo : rootCommonGroupInfos) {
                Boolean cache = getGroupCached(groupInfo.getId());
                if (null == cache) {
                    nodesToCheck.add(groupInfo);
                } else {
                    result.add(GroupPackNodeTree.create(GroupPackNode.group(groupInfo.getId()), cache));
                }
            }

            if (CollectionUtils.isNotEmpty(nodesToCheck)) {
                result.addAll(super.queryAvailableRootGroups(nodesToCheck));
            }
            return result;
        }

        /**
         * Splits the children into cached and unknown. A child cached true is added as an
         * available tree, and a child cached false is left out of the result entirely. Unknown
         * groups and packages are checked together in one base call, which runs only when at least
         * one child is unknown. Example: subgroups g1 true, g2 false and g3 unknown plus package
         * p1 unknown yield a tree for g1, plus whatever the base call returns for g3 and p1.
         */
        @Override
        protected Collection<GroupPackNodeTree> getGroupPackNodeTrees(String fatherNodeId, PackageGroupInfo
                packageGroupInfo, Set<GroupPackNode> subGroupNodes, Set<GroupPackNode> subPackNodes, Map<String,
                Optional<PackageGroupInfo>> visitedMap) {
            Set<GroupPackNodeTree> result = new HashSet<>();
            Set<GroupPackNode> subToCheckGroupNodes = new HashSet<>();
            Set<GroupPackNode> subToCheckPackNodes = new HashSet<>();
            for (GroupPackNode subGroupNode : subGroupNodes) {
                Boolean groupCached = getGroupCached(subGroupNode.getId());
                if (null == groupCached) {
                    subToCheckGroupNodes.add(subGroupNode);
                } else if (groupCached) {
                    result.add(GroupPackNodeTree.create(subGroupNode, true));
                }
            }

            for (GroupPackNode subPackNode : subPackNodes) {
                Boolean packageCached = getPackageCached(subPackNode.getId());
                if (null == packageCached) {
                    subToCheckPackNodes.add(subPackNode);
                } else if (packageCached) {
                    result.add(GroupPackNodeTree.create(subPackNode, true));
                }
            }

            if (CollectionUtils.isNotEmpty(subToCheckGroupNodes) || CollectionUtils.isNotEmpty(subToCheckPackNodes)) {
                result.addAll(super.getGroupPackNodeTrees(fatherNodeId, packageGroupInfo, subToCheckGroupNodes,
                        subToCheckPackNodes, visitedMap));
            }
            return result;
        }

        /**
         * Delegates to queryNodeTrees, which also records the results, then turns the returned
         * trees into a node-to-boolean map.
         */
        @Override
        public Map<GroupPackNode, Boolean> getAvailableMap(Collection<GroupPackNode> nodes) {
            Collection<GroupPackNodeTree> checkedMap = queryNodeTrees(nodes, groupCacheMap, groupByPackageCacheMap, packCacheMap);
            return getAcceptMap(checkedMap);
        }

        /**
         * Always queries with this object's group, group-by-package and package caches, whatever
         * maps are passed in, and then records every returned tree in the availability cache.
         */
        @Override
        protected Collection<GroupPackNodeTree> queryNodeTrees(Collection<GroupPackNode> nodes,
                                                               Map<String, Optional<PackageGroupInfo>> visitedMap,
                                                               Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                               Map<String, Optional<PackageInfo>> visitedPackMap) {
            Collection<GroupPackNodeTree> checkedMap = super.queryNodeTrees(nodes, groupCacheMap, groupByPackageCacheMap, packCacheMap);
            updateCache(checkedMap);
            return checkedMap;
        }

        /**
         * Groups and packages whose availability is cached go straight into the result, and the
         * root path of every unknown one is attached to a single tree builder. The built tree is
         * queried once, and only when it has children; findNodes then picks out of the answer the
         * nodes for every requested group and package to build their trees. Example: with g1
         * cached, g2 unknown and no packages, the builder holds only g2's path and one query
         * answers it.
         */
        @Override
        protected Collection<GroupPackNodeTree> queryAvailable(Collection<PackageGroupInfo> packageGroupInfos, Collection<PackageInfo> packageInfos, Map<String, Optional<PackageGroupInfo>> visitedMap, Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap) {
            Collection<GroupPackNodeTree> result = new HashSet<>();
            AuthorityTreeNodeHelper.Builder builder = AuthorityTreeNodeHelper.builder();
            for (PackageGroupInfo groupInfo : packageGroupInfos) {
                Boolean cache = getGroupCached(groupInfo.getId());
                if (null == cache) {
                    List<com.solberix.common.api.cell.user.authority.structure.Node> groupPath = findGroupPath
                            (groupInfo, visitedMap);
                    builder.attachPathToRoot(groupPath);
                } else {
                    result.add(GroupPackNodeTree.create(GroupPackNode.group(groupInfo.getId()), cache));
                }
            }
            for (PackageInfo packageInfo : packageInfos) {
                Boolean cache = getPackageCached(packageInfo.getId());
                if (null == cache) {
                    List<com.solberix.common.api.cell.user.authority.structure.Node> groupPath = findGroupPath
                            (packageInfo, visitedMap, visitedGroupByPackIdMap);
                    builder.attachPathToRoot(groupPath);
                } else {
                    result.add(GroupPackNodeTree.create(GroupPackNode.pack(packageInfo.getId()), cache));
                }
            }
            AuthorityTreeNode build = builder.build();
            if (CollectionUtils.isNotEmpty(build.getChildren())) {
                AuthorityTreeNode queryResultNode = queryTree(build);
                result.addAll(createNodeTrees(AuthorityTreeNodeHelper.findNodes(queryResultNode, Stream.of
                        (collectNodes(packageGroupInfos), collectPackNodes(packageInfos))
                        .flatMap(Collection::stream)
                        .collect(Collectors.toSet()))));
            }
            return result;
        }

        /**
         * Full-control answers cover each node together with all of its descendants. The
         * root-group predicate ignores its node and returns the user's admin flag for every root.
         */
        @Override
        public Map<GroupPackNode, Boolean> getFullControlMap(Collection<GroupPackNode> nodes) {
            Collection<GroupPackNodeTree> treeNodes = queryNodesAndAllSonTrees(nodes,
                    node -> userInfo.isAdmin(), groupCacheMap, groupByPackageCacheMap, packCacheMap);
            return getFullControlAcceptMap(treeNodes);
        }

        /**
         * Works like queryAvailable, except that a group is reused from the cache only when
         * getCachedNodeTree can build its whole subtree from cached answers. Otherwise the group's
         * root path and all its sons are attached to the builder for the single query. A package
         * needs only its own cached answer.
         */
        @Override
        protected Collection<GroupPackNodeTree> queryNodesAndAllSon(Collection<PackageGroupInfo> packageGroupInfos,
                                                                    Collection<PackageInfo> packageInfos,
                                                                    Map<String, Optional<PackageGroupInfo>> visitedMap,
                                                                    Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                    Map<String, Optional<PackageInfo>> visitedPackMap) {
            Set<GroupPackNodeTree> result = new HashSet<>();
            AuthorityTreeNodeHelper.Builder builder = AuthorityTreeNodeHelper.builder();
            for (PackageGroupInfo groupInfo : packageGroupInfos) {
                GroupPackNodeTree cache = getCachedNodeTree(groupInfo, visitedMap, visitedPackMap);
                if (null == cache) {
                    List<com.solberix.common.api.cell.user.authority.structure.Node> groupPath = findGroupPath
                            (groupInfo, visitedMap);
                    builder.attachPathToRoot(groupPath);
                    attachSons(groupInfo, builder, visitedMap, visitedPackMap);
                } else {
                    result.add(cache);
                }
            }
            for (PackageInfo packageInfo : packageInfos) {
                Boolean cache = getPackageCached(packageInfo.getId());
                if (null == cache) {
                    List<com.solberix.common.api.cell.user.authority.structure.Node> groupPath = findGroupPath
                            (packageInfo, visitedMap, visitedGroupByPackIdMap);
                    builder.attachPathToRoot(groupPath);
                } else {
                    result.add(GroupPackNodeTree.create(GroupPackNode.pack(packageInfo.getId()), cache));
                }
            }
            AuthorityTreeNode build = builder.build();
            if (CollectionUtils.isNotEmpty(build.getChildren())) {
                AuthorityTreeNode queryResultNode = queryTree(build);
                result.addAll(createNodeTrees(AuthorityTreeNodeHelper.findNodes(queryResultNode, Stream.of
                        (collectNodes(packageGroupInfos), collectPackNodes(packageInfos))
                        .flatMap(Collection::stream)
                        .collect(Collectors.toSet()))));
            }
            return result;
        }

        /**
         * Builds a cached subtree with no extra condition on packages, because the check function
         * accepts every package.
         */
        private GroupPackNodeTree getCachedNodeTree(PackageGroupInfo groupInfo, Map<String,
                Optional<PackageGroupInfo>> visitedMap, Map<String, Optional<PackageInfo>> visitedPackMap) {
            return getCachedNodeTree(groupInfo, (packageInfo, groupPackNodeTree) -> true, visitedMap, visitedPackMap);
        }

        /**
         * Rebuilds a group's subtree purely from the availability caches, recursing into
         * subgroups. It returns null for a null group, and also as soon as the group, or any
         * package or subgroup whose info resolves, lacks a cached answer, or the check function
         * rejects a package. Ids whose lookup is empty are skipped. Example: group G cached true
         * with package P1 cached false and P2 unknown returns null because of P2; if P2 were
         * cached true, it would return G holding P1 false and P2 true.
         */
        private GroupPackNodeTree getCachedNodeTree(PackageGroupInfo groupInfo,
                                                    BiFunction<PackageInfo, GroupPackNodeTree, Boolean>
                                                            packageSubTypeNodeFunction,
                                                    Map<String, Optional<PackageGroupInfo>> visitedMap,
                                                    Map<String, Optional<PackageInfo>> visitedPackMap) {
            if (null != groupInfo) {
                String groupInfoId = groupInfo.getId();
                Boolean groupCached = getGroupCached(groupInfoId);
                if (null != groupCached) {
                    GroupPackNodeTree tree = GroupPackNodeTree.create(GroupPackNode.group(groupInfoId), groupCached);
                    List<String> subPackageIds = groupInfo.getPackageIds();
                    if (CollectionUtils.isNotEmpty(subPackageIds)) {
                        for (String id : subPackageIds) {
                            Optional<PackageInfo> packageInfoOptional = findPackage(id, visitedPackMap);
                            if (packageInfoOptional.isPresent()) {
                                Boolean packageCached = getPackageCached(id);
                                if (null == packageCached) {
                                    return null;
                                }
                                GroupPackNodeTree packNodeTree = GroupPackNodeTree.create(GroupPackNode.pack(id), packageCached);
                                Boolean isValid = packageSubTypeNodeFunction.apply(packageInfoOptional.get(), packNodeTree);
                                if (!isValid) {
                                    return null;
                                }
                                tree.addSubTree(packNodeTree);
                            }
                        }
                    }

                    List<String> subGroupIds = groupInfo.getSubGroupIds();
                    if (CollectionUtils.isNotEmpty(subGroupIds)) {
                        for (String id : subGroupIds) {
                            Optional<PackageGroupInfo> subGroupOpt = findGroup(id, visitedMap);
                            if (subGroupOpt.isPresent()) {
                                PackageGroupInfo subGroup = subGroupOpt.get();
                                GroupPackNodeTree subTree = getCachedNodeTree(subGroup, packageSubTypeNodeFunction,
                                        visitedMap, visitedPackMap);
                                if (null == subTree) {
                                    return null;
                                }
                                tree.addSubTree(subTree);
                            }
                        }
                    }

                    return tree;
                }
            }
            return null;
        }

        /**
         * Group variant that also requires cached answers for the tables of each package. The
         * check function accepts a package only if updateCachedNodeTreeWithSubType returns a tree,
         * and as a side effect that call adds the table statuses to the package's tree.
         */
        private GroupPackNodeTree getCachedNodeTreeWithSubTypeName(PackageGroupInfo groupInfo,
                                                                   Map<String, Optional<PackageGroupInfo>> visitedMap,
                                                                   Map<String, Optional<PackageInfo>> visitedPackMap,
                                                                   Map<String, Optional<EntryInfo>> visitedEntryInfo,
                                                                   Map<String, Optional<String>> idNameMap,
                                                                   Map<String, Optional<String>> namePackMap) {
            return getCachedNodeTree(groupInfo, (packageInfo, tree) -> null != updateCachedNodeTreeWithSubType(packageInfo, tree,
                    visitedEntryInfo, idNameMap, namePackMap), visitedMap, visitedPackMap);
        }

        /**
         * Package variant: it needs a cached answer for the package and then for each of its
         * tables, and otherwise returns null.
         */
        private GroupPackNodeTree getCachedNodeTreeWithSubTypeName(PackageInfo packageInfo,
                                                                   Map<String, Optional<EntryInfo>> visitedEntryInfo,
                                                                   Map<String, Optional<String>> idNameMap,
                                                                   Map<String, Optional<String>> namePackMap) {
            if (null != packageInfo) {
                String packageId = packageInfo.getId();
                Boolean packageCached = getPackageCached(packageId);
                if (null != packageCached) {
                    GroupPackNodeTree tree = GroupPackNodeTree.create(GroupPackNode.pack(packageId), packageCached);
                    return updateCachedNodeTreeWithSubType(packageInfo, tree, visitedEntryInfo, idNameMap, namePackMap);
                }
            }
            return null;
        }

        /**
         * Resolves the entry for each table id through the shared lookups. An entry that resolves
         * to empty is skipped, while a present entry with no cached answer makes the whole result
         * null. The cache is read under the entry's alias, and the status node added to the tree
         * is built from the table id. Nodes added before a null return stay on the tree, which the
         * callers then discard.
         */
        private GroupPackNodeTree updateCachedNodeTreeWithSubType(PackageInfo packageInfo,
                                                                  GroupPackNodeTree tree,
                                                                  Map<String, Optional<EntryInfo>> visitedEntryInfo,
                                                                  Map<String, Optional<String>> idNameMap,
                                                                  Map<String, Optional<String>> namePackMap) {
            List<String> subTableIds = packageInfo.getTableIds();
            if (CollectionUtils.isNotEmpty(subTableIds)) {
                for (String id : subTableIds) {
                    Optional<EntryInfo> entryInfoOptional = findEntryInfoById(id, packageInfo.getId(), visitedEntryInfo, idNameMap, namePackMap);
                    if (entryInfoOptional.isPresent()) {
                        Boolean tableCached = getTableCached(entryInfoOptional.get().getAlias());
                        if (null == tableCached) {
                            return null;
                        }

                        tree.addSubTypeNode(TableNode.table(id), tableCached);
                    }
                }
            }

            return tree;
        }

        /**
         * Passes the received maps through to the base query, then records every returned tree in
         * the availability caches, including nested subtrees and table statuses.
         */
        @Override
        protected Collection<GroupPackNodeTree> queryNodesAndAllSonTrees(Collection<GroupPackNode> nodes,
                                                                         Predicate<GroupPackNode> rootGroupPredicate,
                                                                         Map<String, Optional<PackageGroupInfo>> visitedMap,
                                                                         Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                         Map<String, Optional<PackageInfo>> visitedPackMap) {
            Collection<GroupPackNodeTree> treeNodes = super.queryNodesAndAllSonTrees(nodes, rootGroupPredicate,
                    visitedMap, visitedGroupByPackIdMap, visitedPackMap);
            updateCache(treeNodes);
            return treeNodes;
        }

        /**
         * Visibility answers cover each node, all of its descendants and their tables, and the
         * root predicate accepts every root group.
         */
        @Override
        public Map<GroupPackNode, Boolean> getVisibleMap(Collection<GroupPackNode> nodes) {
            Collection<GroupPackNodeTree> treeNodes = queryNodesAndAllSonAndAllSubTypeTrees(nodes, node -> true,
                    groupCacheMap, groupByPackageCacheMap, packCacheMap,
                    entryCacheMap, idNameMap, namePackMap);
            return getVisibleAcceptMap(treeNodes);
        }

        /**
         * Passes the received maps to the base query, which also resolves tables, and records
         * every returned tree, table statuses included.
         */
        @Override
        protected Collection<GroupPackNodeTree> queryNodesAndAllSonAndAllSubTypeTrees(Collection<GroupPackNode>
                                                                                              nodes,
                                                                                      Predicate<GroupPackNode>
                                                                                              rootGroupPredicate,
                                                                                      Map<String,
                                                                                              Optional<PackageGroupInfo>> visitedMap,
                                                                                      Map<String,
                                                                                              Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                                      Map<String,
                                                                                              Optional<PackageInfo>> visitedPackMap,
                                                                                      Map<String,
                                                                                              Optional<EntryInfo>> visitedEntryInfo,
                                                                                      Map<String,
                                                                                              Optional<String>> idNameMap,
                                                                                      Map<String,
                                                                                              Optional<String>> namePackMap) {
            Collection<GroupPackNodeTree> treeNodes = super.queryNodesAndAllSonAndAllSubTypeTrees(nodes, rootGroupPredicate, visitedMap, visitedGroupByPackIdMap, visitedPackMap, visitedEntryInfo, idNameMap, namePackMap);
            updateCache(treeNodes);
            return treeNodes;
        }

        /**
         * Follows queryNodesAndAllSon, but a group or package is reused only when its tables also
         * have cached answers. Otherwise its path and all its sons, with their tables, are
         * attached to the builder for the single query.
         */
        @Override
        protected Collection<GroupPackNodeTree> queryNodesAndAllSonAndAllSubType(Collection<PackageGroupInfo>
                                                                                         packageGroupInfos,
                                                                                 Set<PackageInfo> packageInfos,
                                                                                 Map<String, Optional<PackageGroupInfo>> visitedMap,
                                                                                 Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                                 Map<String, Optional<PackageInfo>> visitedPackMap,
                                                                                 Map<String, Optional<EntryInfo>> visitedEntryInfo,
                                                                                 Map<String, Optional<String>> idNameMap,
                                                                                 Map<String, Optional<String>> namePackMap) {
            Set<GroupPackNodeTree> result = new HashSet<>();
            AuthorityTreeNodeHelper.Builder builder = AuthorityTreeNodeHelper.builder();
            for (PackageGroupInfo groupInfo : packageGroupInfos) {
                GroupPackNodeTree cache = getCachedNodeTreeWithSubTypeName(groupInfo, visitedMap, visitedPackMap, visitedEntryInfo, idNameMap, namePackMap);
                if (null == cache) {
                    List<com.solberix.common.api.cell.user.authority.structure.Node> groupPath = findGroupPath
                            (groupInfo, visitedMap);
                    builder.attachPathToRoot(groupPath);
                    attachSubTypeSons(groupInfo, builder, visitedMap, visitedPackMap, visitedEntryInfo, idNameMap,
                            namePackMap);
                } else {
                    result.add(cache);
                }
            }
            for (PackageInfo packageInfo : packageInfos) {
                GroupPackNodeTree cache = getCachedNodeTreeWithSubTypeName(packageInfo, visitedEntryInfo, idNameMap, namePackMap);
                if (null == cache) {
                    List<com.solberix.common.api.cell.user.authority.structure.Node> groupPath = findGroupPath
                            (packageInfo, visitedMap, visitedGroupByPackIdMap);
                    builder.attachPathToRoot(groupPath);
                    attachSubTypeSons(packageInfo, builder, visitedEntryInfo, idNameMap, namePackMap);
                } else {
                    result.add(cache);
                }
            }
            AuthorityTreeNode build = builder.build();
            if (CollectionUtils.isNotEmpty(build.getChildren())) {
                AuthorityTreeNode queryResultNode = queryTree(build);
                result.addAll(createNodeTrees(AuthorityTreeNodeHelper.findNodes(queryResultNode, Stream.of
                        (collectNodes(packageGroupInfos), collectPackNodes(packageInfos))
                        .flatMap(Collection::stream)
                        .collect(Collectors.toSet()))));
            }
            return result;
        }

        /**
         * These three lookups read the shared maps under this filter's authority type, so manage
         * and use filters never see each other's answers.
         */
        private Boolean getGroupCached(String id) {
            return getCachedAvailable(groupAvailableMap, authorityType, id);
        }

        private Boolean getPackageCached(String id) {
            return getCachedAvailable(packAvailableMap, authorityType, id);
        }

        private Boolean getTableCached(String id) {
            return getCachedAvailable(entryAvailableMap, authorityType, id);
        }

        /**
         * Records each tree in turn, doing nothing for an empty collection.
         */
        private void updateCache(Collection<GroupPackNodeTree> nodeTrees) {
            if (CollectionUtils.isNotEmpty(nodeTrees)) {
                nodeTrees.forEach(this::updateCache);
            }
        }

        /**
         * Writes the node's own answer into the group or package map according to its type, then
         * writes each of its table statuses into the entry map, then recurses into subtrees so
         * nested groups and packages are recorded too. A node of any other type records only its
         * table statuses and its subtrees.
         */
        private void updateCache(GroupPackNodeTree nodeTree) {
            if (null != nodeTree) {
                GroupPackNode key = nodeTree.getNode();
                boolean available = nodeTree.isAvailable();
                if (NodeType.GROUP == key.getType()) {
                    updateCacheAvailable(groupAvailableMap, authorityType, key.getId(), available);
                }
                if (NodeType.PACKAGE == key.getType()) {
                    updateCacheAvailable(packAvailableMap, authorityType, key.getId(), available);
                }

                Set<GroupPackNodeTree> subTrees = nodeTree.getSubTrees();
                Map<Node, Boolean> subTypeNodeStatusMap = nodeTree.getSubTypeNodeStatusMap();
                if (CollectionUtils.isNotEmptyMap(subTypeNodeStatusMap)) {
                    subTypeNodeStatusMap.forEach((k, v) -> updateCacheAvailable(entryAvailableMap, authorityType, k.getId(), v));
                }
                if (CollectionUtils.isNotEmpty(subTrees)) {
                    subTrees.forEach(this::updateCache);
                }
            }

        }

        /**
         * The callback passed to the search converts each tree node it receives into a tree and
         * records it, so the search also fills the cache for nodes other than the one it returns.
         */
        @Override
        protected Optional<AuthorityTreeNode> findId(String fatherNodeId, AuthorityTreeNode queryResultNode) {
            return AuthorityTreeNodeHelper.findId(queryResultNode, fatherNodeId, authorityTreeNode -> {
                updateCache(createNodeTree(authorityTreeNode));
            });
        }

        /**
         * Wraps this filter so that extra predicates are applied to its answers. The wrapper is an
         * inner class of this filter, so its results are recorded through this filter's
         * updateCache under the same authority type.
         */
        @Override
        public NodeFilter<GroupPackNode, GroupPackNode> filterWithPredicate(boolean isAnd, Predicate<GroupPackNode>...
                predicate) {
            return new GroupNodeFilter.Wrapper(this, isAnd, predicate);
        }

        /**
         * Routes each public query through its own protected overrides using this object's caches.
         * Each protected override asks groupDelegate and passes the answer through
         * predicateNodeTrees.
         */
        class Wrapper extends PlatformGroupPackNodeFilter.Wrapper {

            Wrapper(GroupNodeFilter delegate, boolean isAnd, Predicate<GroupPackNode>... predicates) {
                super(PlatformUserAuthority.this, delegate, isAnd, predicates);
            }

            /**
             * Results pass through predicateNodeTrees in the override below, which records them
             * before they are filtered.
             */
            @Override
            public Collection<GroupPackNode> getAvailableChildren(GroupPackNode fatherNode) {
                return collectAvailableNodes(getAvailableChildren(fatherNode, groupCacheMap));
            }

            /**
             * Uses this object's group, group-by-package and package caches as visited maps.
             */
            @Override
            public Map<GroupPackNode, Boolean> getAvailableMap(Collection<GroupPackNode> nodes) {
                return getAcceptMap(this.queryNodeTrees(nodes, groupCacheMap,
                        groupByPackageCacheMap, packCacheMap));
            }

            /**
             * The root predicate returns the user's admin flag for every node, as in the unwrapped
             * filter.
             */
            @Override
            public Map<GroupPackNode, Boolean> getFullControlMap(Collection<GroupPackNode> nodes) {
                return getFullControlAcceptMap(this.queryNodesAndAllSonTrees(nodes,
                        node -> userInfo.isAdmin(), groupCacheMap, groupByPackageCacheMap, packCacheMap));
            }

            /**
             * The always-true root predicate and the full set of shared maps match the unwrapped
             * visibility query.
             */
            @Override
            public Map<GroupPackNode, Boolean> getVisibleMap(Collection<GroupPackNode> nodes) {
                return getVisibleAcceptMap(this.queryNodesAndAllSonAndAllSubTypeTrees
                        (nodes, node -> true, groupCacheMap, groupByPackageCacheMap, packCacheMap, entryCacheMap,
                                idNameMap, namePackMap));
            }

            @Override
            protected Collection<GroupPackNodeTree> getAvailableChildren(GroupPackNode fatherNode, Map<String,
                    Optional<PackageGroupInfo>> visitedMap) {
                return predicateNodeTrees(groupDelegate.getAvailableChildren(fatherNode, visitedMap));
            }

            @Override
            protected Collection<GroupPackNodeTree> queryNodeTrees(Collection<GroupPackNode> nodes,
                                                                   Map<String, Optional<PackageGroupInfo>> visitedMap,
                                                                   Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                   Map<String, Optional<PackageInfo>> visitedPackMap) {
                return predicateNodeTrees(groupDelegate.queryNodeTrees(nodes, visitedMap, visitedGroupByPackIdMap, visitedPackMap));
            }

            @Override
            protected Collection<GroupPackNodeTree> queryNodesAndAllSonTrees(Collection<GroupPackNode> nodes,
                                                                             Predicate<GroupPackNode> rootGroupPredicate,
                                                                             Map<String, Optional<PackageGroupInfo>> visitedMap,
                                                                             Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                             Map<String, Optional<PackageInfo>> visitedPackMap) {
                return predicateNodeTrees(groupDelegate.queryNodesAndAllSonTrees(nodes, rootGroupPredicate, visitedMap, visitedGroupByPackIdMap, visitedPackMap));
            }

            @Override
            protected Collection<GroupPackNodeTree> queryNodesAndAllSonAndAllSubTypeTrees(Collection<GroupPackNode>
                                                                                                  nodes,
                                                                                          Predicate<GroupPackNode>
                                                                                                  rootGroupPredicate,
                                                                                          Map<String,
                                                                                                  Optional<PackageGroupInfo>> visitedMap,
                                                                                          Map<String,
                                                                                                  Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                                          Map<String,
                                                                                                  Optional<PackageInfo>> visitedPackMap,
                                                                                          Map<String,
                                                                                                  Optional<EntryInfo>> visitedEntryInfo,
                                                                                          Map<String,
                                                                                                  Optional<String>> idNameMap,
                                                                                          Map<String,
                                                                                                  Optional<String>> namePackMap) {
                return predicateNodeTrees(groupDelegate.queryNodesAndAllSonAndAllSubTypeTrees(nodes, rootGroupPredicate, visitedMap, visitedGroupByPackIdMap, visitedPackMap, visitedEntryInfo, idNameMap, namePackMap));
            }

            /**
             * Records the delegate's trees in the availability cache before the predicates filter
             * them. The cache therefore holds the unfiltered answers, and a later unwrapped call
             * for the same node reads them unchanged.
             */
            @Override
            protected Collection<GroupPackNodeTree> predicateNodeTrees(Collection<GroupPackNodeTree> nodeTrees) {
                GroupNodeFilter.this.updateCache(nodeTrees);
                return super.predicateNodeTrees(nodeTrees);
            }
        }
    }

    /**
     * Table filter that answers from entryAvailableMap where it can, sends only unknown tables to
     * the base lookups, and records each answer under the table node's id.
     */
    private class TableNodeFilter extends PlatformTableNodeFilter {

        protected TableNodeFilter() {
            super(PlatformUserAuthority.this, PlatformUserAuthority.this.adapter, PlatformUserAuthority.this.authorityQueryAdapter, PlatformUserAuthority.this.userInfo);
        }

        /**
         * Gets the availability of a package's tables using every shared lookup map, records all
         * the answers, then keeps the accepted ones.
         */
        @Override
        public Collection<TableNode> getAvailableChildren(GroupPackNode fatherNode) {
            Map<TableNode, Boolean> availableMap = getPackageAvailableTableNodes(fatherNode, groupCacheMap, groupByPackageCacheMap, packCacheMap, idNameMap, namePackMap, entryCacheMap);
            updateCache(availableMap);
            return getAccept(availableMap);
        }

        /**
         * Among the tables the base step would check, each one with a cached answer under its
         * alias is written straight into result as a table node built from that alias and left out
         * of the returned set. Example: an entry with alias t1 cached true and one with t2 unknown
         * puts t1 → true into result and returns only t2's entry for querying.
         */
        @Override
        protected Collection<EntryInfo> getToCheckTables(Map<TableNode, Boolean> result, String packId, @NotNull
                Collection<String> subTableIds,
                                                         Map<String, Optional<String>> idNameMap,
                                                         Map<String, Optional<String>> namePackMap,
                                                         Map<String, Optional<EntryInfo>> visitedEntryMap) {
            Collection<EntryInfo> entryInfos = super.getToCheckTables(result, packId, subTableIds, idNameMap, namePackMap, visitedEntryMap);
            Set<EntryInfo> checkInfos = new HashSet<>();
            for (EntryInfo entryInfo : entryInfos) {
                Boolean tableCached = getTableCached(entryInfo.getAlias());
                if (null != tableCached) {
                    result.put(TableNode.table(entryInfo.getAlias()), tableCached);
                } else {
                    checkInfos.add(entryInfo);
                }
            }
            return checkInfos;
        }

        /**
         * Returns the full map, denied tables included, after recording it.
         */
        @Override
        public Map<TableNode, Boolean> getAvailableMap(Collection<TableNode> nodes) {
            Map<TableNode, Boolean> availableMap = getTableNodeAvailableMap(nodes, groupCacheMap, groupByPackageCacheMap, packCacheMap, entryCacheMap, idNameMap, namePackMap);
            updateCache(availableMap);
            return availableMap;
        }

        /**
         * A cached table is answered by putting its cached value into result and returning false,
         * so no query is made for it; an unknown table returns true.
         */
        @Override
        protected boolean needCheck(TableNode node, Map<TableNode, Boolean> result) {
            Boolean tableCached = getTableCached(node.getId());
            if (null != tableCached) {
                result.put(node, tableCached);
                return false;
            }
            return true;
        }

        private Boolean getTableCached(String id) {
            return getCachedAvailable(entryAvailableMap, authorityType, id);
        }

        /**
         * Does nothing for an empty map; otherwise each entry overwrites the earlier answer for
         * that table id.
         */
        private void updateCache(Map<TableNode, Boolean> availableMap) {
            if (CollectionUtils.isNotEmptyMap(availableMap)) {
                availableMap.forEach((k, v) -> updateCacheAvailable(entryAvailableMap, authorityType, k.getId(), v));
            }
        }
    }

    /**
     * Field filter built the same way as the table filter, with its answers cached in
     * fieldAvailableMap.
     */
    private class FieldNodeFilter extends PlatformFieldNodeFilter {

        protected FieldNodeFilter() {
            super(PlatformUserAuthority.this, PlatformUserAuthority.this.adapter, PlatformUserAuthority.this.authorityQueryAdapter, PlatformUserAuthority.this.userInfo);
        }

        /**
         * Gets the availability of a table's fields using every shared lookup map, including
         * fieldCacheMap, records all the answers, then keeps the accepted ones.
         */
        @Override
        public Collection<FieldNode> getAvailableChildren(TableNode fatherNode) {
            Map<FieldNode, Boolean>
                    availableFieldNodes = getTableAvailableFieldNodes(fatherNode, groupCacheMap, groupByPackageCacheMap, packCacheMap, idNameMap, namePackMap, entryCacheMap, fieldCacheMap);
            updateCache(availableFieldNodes);
            return getAccept(availableFieldNodes);
        }

        /**
         * Splits the field ids into cached ones, which are written into result at once, and
         * unknown ones, which are returned for checking; an empty id collection yields an empty
         * set. Example: ids f1 cached false and f2 unknown put f1 → false into result and return
         * {f2}.
         */
        @Override
        protected Collection<String> getToCheckFields(Map<FieldNode, Boolean> result, Collection<String> allFineFieldIds) {
            Set<String> toCheck = new HashSet<>();
            if (CollectionUtils.isNotEmpty(allFineFieldIds)) {
                for (String fineFieldId : allFineFieldIds) {
                    Boolean fieldCached = getFieldCached(fineFieldId);
                    if (null != fieldCached) {
                        result.put(FieldNode.field(fineFieldId), fieldCached);
                    } else {
                        toCheck.add(fineFieldId);
                    }
                }
            }
            return toCheck;
        }

        /**
         * Returns the full map, denied fields included, after recording it.
         */
        @Override
        public Map<FieldNode, Boolean> getAvailableMap(Collection<FieldNode> nodes) {
            Map<FieldNode, Boolean>
                    availableMap = getFieldNodesAvailableMap(nodes, groupCacheMap, groupByPackageCacheMap, packCacheMap, idNameMap, namePackMap, entryCacheMap, fieldCacheMap);
            updateCache(availableMap);
            return availableMap;
        }

        /**
         * A cached field is answered from the cache and returns false so no query is made for it;
         * an unknown field returns true.
         */
        @Override
        protected boolean needCheck(FieldNode node, Map<FieldNode, Boolean> result) {
            Boolean fieldCached = getFieldCached(node.getId());
            if (null != fieldCached) {
                result.put(node, fieldCached);
                return false;
            }
            return true;
        }

        /**
         * Reads only this filter's authority type, so answers stored under another type do not
         * count.
         */
        private Boolean getFieldCached(String id) {
            return getCachedAvailable(fieldAvailableMap, authorityType, id);
        }

        /**
         * Does nothing for an empty map; otherwise each entry overwrites the earlier answer for
         * that field id.
         */
        private void updateCache(Map<FieldNode, Boolean> availableMap) {
            if (CollectionUtils.isNotEmptyMap(availableMap)) {
                availableMap.forEach((k, v) -> updateCacheAvailable(fieldAvailableMap, authorityType, k.getId(), v));
            }
        }
    }
}
