/*
 * Decides which table nodes the current user may use, either as the children of a package node or
 * for a given set of table nodes. Tables in a package that belongs to the current user's own
 * analysis are accepted without a query. Other tables are placed under their package in an
 * authority tree built from the package's group path. That tree goes to queryTree, and each
 * table's accept flag is read from the tree it returns. The lookup maps act as caches within a
 * single public call, and Wrapper rewrites each flag of a delegate's result through a set of
 * predicates.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.common.api.cell.user.authority.BasePredicateWrapper;
import com.solberix.common.api.cell.user.authority.NodeFilter;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.structure.GroupPackNode;
import com.solberix.common.api.cell.user.authority.structure.Node;
import com.solberix.common.api.cell.user.authority.structure.NodeType;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.utils.CollectionUtils;
import com.fr.decision.authority.base.AuthorityTreeNode;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * Both public entry points return plain flags keyed by TableNode, which lets Wrapper post-process
 * them without knowing how they were computed.
 */
public class PlatformTableNodeFilter extends PlatformNodeFilterBase<TableNode, GroupPackNode> {

    /**
     * The authority type for every tree query is fixed here as
     * AuthorityTreeNodeHelper.useAuthorityType(), and the package-private constructor keeps
     * creation inside this package.
     */
    PlatformTableNodeFilter(UserAuthority userAuthority, PlatformUserAuthorityAdapter adapter, PlatformUserAuthorityAdapter.AuthorityQueryAdapter authorityQueryAdapter, UserInfo userInfo) {
        super(userAuthority, adapter, authorityQueryAdapter, userInfo, AuthorityTreeNodeHelper.useAuthorityType());
    }

    @Override
    public Collection<TableNode> getAvailableChildren(GroupPackNode fatherNode) {
        // Six fresh empty maps mean that lookups are cached only for this call, and getAccept then
        // drops every table whose flag is false.
        return getAccept(getPackageAvailableTableNodes(fatherNode, new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>()));
    }

    /**
     * 仅仅处理fatherNode为PACKAGE类型的节点 【有效性】
     */
    protected Map<TableNode, Boolean> getPackageAvailableTableNodes(GroupPackNode fatherNode,
                                                                    Map<String, Optional<PackageGroupInfo>> visitedGroupMap,
                                                                    Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                    Map<String, Optional<PackageInfo>> visitedPackMap,
                                                                    Map<String, Optional<String>> idNameMap,
                                                                    Map<String, Optional<String>> namePackMap,
                                                                    Map<String, Optional<EntryInfo>> visitedEntryMap) {
        Map<TableNode, Boolean> result = new HashMap<>();
        // Any non-PACKAGE node, unknown package or package with no table ids yields an empty map,
        // so the caller sees no available children.
        if (NodeType.PACKAGE == fatherNode.getType()) {
            String packId = fatherNode.getId();
            Optional<PackageInfo> packageInfoOpt = findPackage(packId, visitedPackMap);
            if (packageInfoOpt.isPresent()) {
                PackageInfo packageInfo = packageInfoOpt.get();
                Collection<String> subTableIds = packageInfo.getTableIds();
                if (CollectionUtils.isNotEmpty(subTableIds)) {
                    // The still-empty result map is passed in, and the base getToCheckTables
                    // ignores it. The last three maps are ordered idName, namePack, visitedEntry
                    // here, which differs from the order in getTableNodeAvailableMap.
                    Collection<EntryInfo> toCheckEntrys = getToCheckTables(result, packId, subTableIds, idNameMap, namePackMap, visitedEntryMap);
                    if (CollectionUtils.isNotEmpty(toCheckEntrys)) {
                        result.putAll(querySubTables(packageInfo, toCheckEntrys, visitedGroupMap, visitedGroupByPackIdMap));
                    }
                }
            }
        }
        return result;
    }

    /**
     * 查看代码有效性的补位方法
     */
    protected Collection<EntryInfo> getToCheckTables(Map<TableNode, Boolean> result, String packId, @NotNull Collection<String> subTableIds, Map<String, Optional<String>> idNameMap, Map<String, Optional<String>> namePackMap, Map<String, Optional<EntryInfo>> visitedEntryMap) {
        // Every table id of the package is checked. Ids whose entry cannot be found are dropped.
        return getEntryInfos(packId, subTableIds, idNameMap, namePackMap, visitedEntryMap);
    }

    /**
     * 查询子表权限，当前用户自己的分析包中的表全部可用
     */
    protected Map<TableNode, Boolean> querySubTables(PackageInfo packageInfo, Collection<EntryInfo> entryInfos, Map<String, Optional<PackageGroupInfo>> visitedGroupMap, Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap) {
        // For the owner, every entry is accepted as true. Collectors.toMap has no merge function
        // here, so two entries with aliases that give equal TableNode keys would throw
        // IllegalStateException.
        if (AuthorityConfigHelper.isCurrentUsersAnalysis(packageInfo, userInfo.getUserId())) {
            return entryInfos.stream().collect(Collectors.toMap(i -> TableNode.table(i.getAlias()), i -> true));
        } else {
            return queryTables(entryInfos, packageInfo, visitedGroupMap, visitedGroupByPackIdMap);
        }

    }

    private Set<EntryInfo> getEntryInfos(String packId, Collection<String> subTables, Map<String, Optional<String>> idNameMap, Map<String, Optional<String>> namePackMap, Map<String, Optional<EntryInfo>> visitedEntryMap) {
        // Unresolved ids are filtered out, and collecting to a Set collapses duplicate entries.
        return subTables.stream().map(i -> findEntryInfoById(i, packId, visitedEntryMap, idNameMap, namePackMap)).filter(Optional::isPresent).map(Optional::get).collect(Collectors.toSet());
    }


    protected Set<TableNode> getAccept(Map<TableNode, Boolean> tableNodeAvailableMap) {
        // Keeps only the keys mapped to true, so a table mapped to false and a table with no entry
        // are treated the same.
        return tableNodeAvailableMap.keySet().stream().filter(tableNodeAvailableMap::get).collect(Collectors.toSet());
    }


    private Map<TableNode, Boolean> queryTables(Collection<EntryInfo> entryInfos, PackageInfo packageInfo, Map<String, Optional<PackageGroupInfo>> visitedGroupMap, Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap) {
        String packId = packageInfo.getId();
        // The group path from the root down to the package gives the query tree the same shape as
        // the platform's group hierarchy.
        List<Node> path = findGroupPath(packageInfo, visitedGroupMap, visitedGroupByPackIdMap);
        AuthorityTreeNode query = queryTree(AuthorityTreeNodeHelper.builder()
                .attachPathToRoot(path)
                .attachChildToId(packId, entryInfos.stream().map(i -> TableNode.table(i.getAlias())).collect(Collectors.toSet())).build());
        Map<TableNode, Boolean> result = new HashMap<>();
        // If the returned tree no longer contains the package node, the result stays empty and
        // none of the package's tables is available.
        Optional<AuthorityTreeNode> packTreeNodeOpt = AuthorityTreeNodeHelper.findId(query, packId);
        if (packTreeNodeOpt.isPresent()) {
            List<AuthorityTreeNode> children = packTreeNodeOpt.get().getChildren();
            result.putAll(getAcceptMap(children));
        }
        return result;
    }

    private Map<TableNode, Boolean> getAcceptMap(Collection<AuthorityTreeNode> children) {
        // Keys are rebuilt from each child's original id, null children are skipped, and a
        // duplicate key keeps the later child's flag.
        return CollectionUtils.isEmpty(children) ? Collections.emptyMap() : children.stream().filter(Objects::nonNull).collect(Collectors.toMap(i -> TableNode.table(i.getOriginalId()), AuthorityTreeNodeHelper::isAccept, (v1, v2) -> v2));
    }

    @Override
    public Map<TableNode, Boolean> getAvailableMap(Collection<TableNode> nodes) {
        // Note the map order: visitedEntryMap comes fourth here, ahead of idNameMap and
        // namePackMap.
        return getTableNodeAvailableMap(nodes, new HashMap<>(),
                new HashMap<>(),
                new HashMap<>(),
                new HashMap<>(),
                new HashMap<>(),
                new HashMap<>());
    }

    /**
     * 查询表节点的权限，各visited/Map参数用作查询缓存
     */
    protected Map<TableNode, Boolean> getTableNodeAvailableMap(Collection<TableNode> nodes,
                                                               Map<String, Optional<PackageGroupInfo>> visitedGroupMap,
                                                               Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                               Map<String, Optional<PackageInfo>> visitedPackMap,
                                                               Map<String, Optional<EntryInfo>> visitedEntryMap,
                                                               Map<String, Optional<String>> idNameMap,
                                                               Map<String, Optional<String>> namePackMap) {
        Map<TableNode, Boolean> result = new HashMap<>();
        // A null or empty input returns an empty map without any lookup.
        if (CollectionUtils.isNotEmpty(nodes)) {
            Map<PackageInfo, Set<TableNode>> checkNodes = new HashMap<>();
            AuthorityTreeNodeHelper.Builder builder = AuthorityTreeNodeHelper.builder();
            for (TableNode node : nodes) {
                // The base hook always returns true. An override that returns false leaves that
                // node with no entry in the result.
                if (needCheck(node, result)) {
                    // A table whose package cannot be resolved is marked false immediately and is
                    // never queried.
                    Optional<PackageInfo> packageInfoOpt = findPackageByEntry(node.getId(), visitedPackMap, visitedEntryMap, idNameMap, namePackMap);
                    if (packageInfoOpt.isPresent()) {
                        PackageInfo packageInfo = packageInfoOpt.get();
                        if (AuthorityConfigHelper.isCurrentUsersAnalysis(packageInfo, userInfo.getUserId())) {
                            result.put(node, true);
                        } else {
                            // Tables are grouped by package so that each package is attached once
                            // and all packages share one builder and one queryTree call. For
                            // example, with t1 and t2 in package P (not owned) and t3 in package Q
                            // (owned), t3 becomes true at once, checkNodes holds P with {t1, t2},
                            // and a single query covers P's path.
                            Set<TableNode> tableNodes = checkNodes.computeIfAbsent(packageInfo, k -> new HashSet<>());
                            tableNodes.add(TableNode.table(node.getId()));
                        }
                    } else {
                        result.put(node, false);
                    }
                }
            }
            for (Map.Entry<PackageInfo, Set<TableNode>> entry : checkNodes.entrySet()) {
                PackageInfo packageInfo = entry.getKey();
                List<Node> path = findGroupPath(packageInfo, visitedGroupMap, visitedGroupByPackIdMap);
                // Each package's group path and its tables are added to the same builder, so one
                // tree carries every package that needs checking.
                builder.attachPathToRoot(path).attachChildToId(packageInfo.getId(), new HashSet<>(entry.getValue()));
            }
            AuthorityTreeNode build = builder.build();
            // When every node was settled without a query, the built tree has no children and
            // queryTree is skipped.
            if (CollectionUtils.isNotEmpty(build.getChildren())) {
                AuthorityTreeNode queryTree = queryTree(build);
                // findNodes picks the requested table nodes out of the returned tree, and their
                // flags are added to the flags already decided.
                result.putAll(getAcceptMap(AuthorityTreeNodeHelper.findNodes(queryTree, checkNodes.values().stream().flatMap(Collection::stream).collect(Collectors.toSet()))));
            }
        }
        return result;
    }

    /**
     * Receives the partial result so that an override can skip nodes already decided.
     */
    protected boolean needCheck(TableNode node, Map<TableNode, Boolean> result) {
        return true;
    }

    @Override
    public NodeFilter<TableNode, GroupPackNode> filterWithPredicate(boolean isAnd, Predicate<TableNode>... predicate) {
        return new Wrapper(this, isAnd, predicate);
    }

    /**
     * Delegates the real computation and only replaces each flag, so a node the delegate reported
     * always stays in the map.
     */
    static class Wrapper extends PlatformTableNodeFilter {

        protected final PlatformTableNodeFilter delegate;

        private final BasePredicateWrapper<TableNode> predicateWrapper;

        Wrapper(PlatformTableNodeFilter delegate, boolean isAnd, Predicate<TableNode>... predicates) {
            // Copies the delegate's collaborators into the superclass, which makes the wrapper a
            // full PlatformTableNodeFilter that can itself be wrapped again.
            super(delegate.userAuthority, delegate.adapter, delegate.authorityQueryAdapter, delegate.userInfo);
            this.delegate = delegate;
            this.predicateWrapper = new BasePredicateWrapper<>(isAnd, predicates);
        }

        @Override
        public Collection<TableNode> getAvailableChildren(GroupPackNode fatherNode) {
            // Calls the delegate directly rather than the override below, so the predicates run
            // only once per call.
            return getAccept(predicate(delegate.getPackageAvailableTableNodes(fatherNode, new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>())));
        }

        @Override
        protected Map<TableNode, Boolean> getPackageAvailableTableNodes(GroupPackNode fatherNode,
                                                                        Map<String, Optional<PackageGroupInfo>> visitedGroupMap,
                                                                        Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                        Map<String, Optional<PackageInfo>> visitedPackMap,
                                                                        Map<String, Optional<String>> idNameMap,
                                                                        Map<String, Optional<String>> namePackMap,
                                                                        Map<String, Optional<EntryInfo>> visitedEntryMap) {
            return predicate(delegate.getPackageAvailableTableNodes(fatherNode, visitedGroupMap, visitedGroupByPackIdMap,
                    visitedPackMap, idNameMap, namePackMap, visitedEntryMap));
        }

        @Override
        public Map<TableNode, Boolean> getAvailableMap(Collection<TableNode> nodes) {
            return predicate(delegate.getAvailableMap(nodes));
        }

        private Map<TableNode, Boolean> predicate(Map<TableNode, Boolean> map) {
            Map<TableNode, Boolean> result = new HashMap<>();
            if (CollectionUtils.isNotEmptyMap(map)) {
                // Every key is kept and only its value is replaced, so a predicate can turn a
                // false flag to true as well as the reverse.
                map.forEach((k, v) -> result.put(k, predicate(k, v)));
            }
            return result;
        }

        private boolean predicate(TableNode i, boolean originAvailable) {
            // Passes the delegate's flag along so that BasePredicateWrapper can combine it with
            // the predicates according to isAnd.
            return predicateWrapper.isAvailable(i, originAvailable);
        }
    }
}
