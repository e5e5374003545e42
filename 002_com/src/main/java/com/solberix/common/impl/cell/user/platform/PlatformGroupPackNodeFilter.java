/*
 * Works out, for the current user, whether package groups and packages are available, fully
 * controlled or visible, and which children of a group are available. Each query first settles
 * what it can locally: the group root, common items for an admin, and analysis items that do or do
 * not belong to the current user. The remaining common groups and packages go into one authority
 * request that carries each node's path to the root and, for the full-control and visibility
 * checks, its descendants and tables. The response becomes GroupPackNodeTree objects, which each
 * public method reduces to one boolean per node. Wrapper then passes those results through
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
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.fr.decision.authority.data.pack.node.BusinessGroupNode;
import com.fr.decision.authority.data.pack.node.BusinessTableNode;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * Uses userInfo, configAdapter and the lookup and query helpers inherited from
 * PlatformNodeFilterBase. Every answer depends on userInfo: its admin flag and user id decide many
 * nodes without any authority query.
 */
class PlatformGroupPackNodeFilter extends PlatformNodeFilterBase<GroupPackNode, GroupPackNode> implements NodeFilter<GroupPackNode, GroupPackNode> {

    PlatformGroupPackNodeFilter(UserAuthority userAuthority, PlatformUserAuthorityAdapter adapter, PlatformUserAuthorityAdapter.AuthorityQueryAdapter authorityQueryAdapter, UserInfo userInfo, AuthorityType authorityType) {
        super(userAuthority, adapter, authorityQueryAdapter, userInfo, authorityType);
    }

    /**
     * Returns only children marked available, so entries classified as unavailable, such as
     * another user's root analysis group, are dropped. Each call starts with a new group lookup
     * map.
     */
    @Override
    public Collection<GroupPackNode> getAvailableChildren(GroupPackNode fatherNode) {
        return collectAvailableNodes(getAvailableChildren(fatherNode, new HashMap<>()));

    }

    /**
     * Returns a tree for every child it decides on, available or not. A null parent or a non-group
     * parent gives an empty set. The group root takes its own path because its children are the
     * root groups, which are classified one by one rather than read from a parent group's id
     * lists.
     */
    @SuppressWarnings("All")
    protected Collection<GroupPackNodeTree> getAvailableChildren(GroupPackNode fatherNode, Map<String, Optional<PackageGroupInfo>> visitedMap) {
        if (null == fatherNode || NodeType.GROUP != fatherNode.getType()) {
            return Collections.emptySet();
        }
        String fatherNodeId = fatherNode.getId();
        // 根节点需要特殊校验
        if (AuthorityConfigHelper.isGroupRoot(fatherNodeId)) {
            // Under the root only common groups reach the check, and the package set is always
            // empty here, so this check ignores it.
            return getAvailableRootGroups(new CheckFunction() {
                @Override
                Collection<GroupPackNodeTree> check(Collection<PackageGroupInfo> groupInfos, Set<PackageInfo> packageInfos) {
                    return queryAvailableRootGroups(groupInfos);
                }
            });
        }
        return getGroupAvailableChilren(fatherNodeId, visitedMap);
    }


    /**
     * A group that cannot be found gives no children. The test for another user's analysis runs
     * before the admin test, so even an admin gets an empty result for another user's analysis
     * folder. In the user's own analysis folder, or for an admin, every listed sub-group and
     * package is marked available with no authority query. Only other folders are queried.
     */
    protected Collection<GroupPackNodeTree> getGroupAvailableChilren(String fatherNodeId, Map<String, Optional<PackageGroupInfo>> visitedMap) {
        Optional<PackageGroupInfo> packageGroupOpt = findGroup(fatherNodeId, visitedMap);
        if (!packageGroupOpt.isPresent()) {
            return Collections.emptySet();
        }
        PackageGroupInfo packageGroupInfo = packageGroupOpt.get();
        // 其他人数据分析直接不可用根节点下面
        if (AuthorityConfigHelper.isOtherUsersAnalysis(packageGroupInfo, userInfo.getUserId())) {
            return Collections.emptySet();
        }
        List<String> subGroupIds = packageGroupInfo.getSubGroupIds();
        List<String> subPackageIds = packageGroupInfo.getPackageIds();
        // A null id list counts as no children. Collecting into sets merges repeated ids.
        Set<GroupPackNode> subGroupNodes = null == subGroupIds ? Collections.emptySet() : subGroupIds.stream().map(GroupPackNode::group).collect(Collectors.toSet());
        Set<GroupPackNode> subPackNodes = null == subPackageIds ? Collections.emptySet() : subPackageIds.stream().map(GroupPackNode::pack).collect(Collectors.toSet());
        // 判断是不是我的分析文件夹下
        if (AuthorityConfigHelper.isCurrentUsersAnalysis(packageGroupInfo, userInfo.getUserId())
                || userInfo.isAdmin()) {
            // Children are leaf trees here, with no subtrees or table entries, because nothing was
            // queried.
            return Stream.of(
                    collectNodeTree(subGroupNodes, true),
                    collectNodeTree(subPackNodes, true))
                    .flatMap(Collection::stream).collect(Collectors.toSet());
        }
        // Reached only by a non-admin looking inside a folder that is not an analysis folder of
        // any user.
        return getGroupPackNodeTrees(fatherNodeId, packageGroupInfo, subGroupNodes, subPackNodes, visitedMap);
    }

    /**
     * Sends one request that holds the path from the root down to the parent plus all of the
     * parent's direct sub-groups and packages. It then reads the accept flags of the parent's
     * children from the response.
     */
    protected Collection<GroupPackNodeTree> getGroupPackNodeTrees(String fatherNodeId, PackageGroupInfo packageGroupInfo, Set<GroupPackNode> subGroupNodes, Set<GroupPackNode> subPackNodes, Map<String, Optional<PackageGroupInfo>> visitedMap) {
        // 拼上孩子节点路径
        List<Node> groupPath = findGroupPath(packageGroupInfo, visitedMap);
        AuthorityTreeNode queryResultNode = queryTree(AuthorityTreeNodeHelper.builder()
                .attachPathToRoot(groupPath)
                .attachChildToId(fatherNodeId, new HashSet<>(subGroupNodes))
                .attachChildToId(fatherNodeId, new HashSet<>(subPackNodes))
                .build());
        // If the parent is not in the response, the result is empty. A child the response does not
        // hold gets no tree at all, rather than a false one.
        Optional<AuthorityTreeNode> fatherTreeNode = findId(fatherNodeId, queryResultNode);
        Collection<GroupPackNodeTree> result = new HashSet<>();
        if (fatherTreeNode.isPresent()) {
            // 孩子节点
            List<AuthorityTreeNode> childrenNodes = fatherTreeNode.get().getChildren();
            result.addAll(createNodeTrees(childrenNodes));
        }
        return result;
    }

    /**
     * Sorts root groups into three sets, testing common first and the current user's analysis
     * second. The user's own analysis groups are always available. Every other non-common group is
     * marked unavailable, for admins too. Common groups are available outright for an admin; for
     * anyone else they alone go through checkFunction. Example: roots {C common, M mine, O another
     * user's} give a non-admin M=true, O=false and C as the query decides.
     */
    protected Collection<GroupPackNodeTree> getAvailableRootGroups(CheckFunction checkFunction) {
        Collection<PackageGroupInfo> rootGroups = findRootGroups();
        Set<PackageGroupInfo> rootCommonGroups = new HashSet<>();
        Set<PackageGroupInfo> rootMyAnalysisGroups = new HashSet<>();
        Set<PackageGroupInfo> otherGroups = new HashSet<>();
        rootGroups.forEach(groupInfo -> {
            if (AuthorityConfigHelper.isCommon(groupInfo)) {
                rootCommonGroups.add(groupInfo);
            } else if (AuthorityConfigHelper.isCurrentUsersAnalysis(groupInfo, userInfo.getUserId())) {
                rootMyAnalysisGroups.add(groupInfo);
            } else {
                otherGroups.add(groupInfo);
            }
        });
        Set<GroupPackNodeTree> myAnalysisNodeTrees = collectNodeTree(collectNodes(rootMyAnalysisGroups), true);
        Set<GroupPackNodeTree> otherAnalysisNodeTrees = collectNodeTree(collectNodes(otherGroups), false);
        // An admin skips checkFunction entirely, so no authority query is made for root groups.
        if (userInfo.isAdmin()) {
            return Stream.of(
                    otherAnalysisNodeTrees,
                    collectNodeTree(collectNodes(rootCommonGroups), true),
                    myAnalysisNodeTrees
            ).flatMap(Collection::stream).collect(Collectors.toSet());
        }
        Collection<GroupPackNodeTree> rootCommonCheckNodeTrees = checkFunction.check(rootCommonGroups, Collections.emptySet());
        return Stream.of(
                otherAnalysisNodeTrees,
                rootCommonCheckNodeTrees,
                myAnalysisNodeTrees
        ).flatMap(Collection::stream).collect(Collectors.toSet());
    }

    /**
     * Attaches the common groups straight under the request root, so no path lookup is needed. It
     * then converts the children of the response root, each with its own response descendants as
     * subtrees. A response root with no children gives an empty set.
     */
    protected Collection<GroupPackNodeTree> queryAvailableRootGroups(Collection<PackageGroupInfo> rootCommonGroupNodes) {
        AuthorityTreeNode queryResultNode = queryTree(AuthorityTreeNodeHelper.builder()
                .attachChildToRoot(new ArrayList<>(collectNodes(rootCommonGroupNodes)))
                .build());
        // 孩子节点
        List<AuthorityTreeNode> childrenNodes = queryResultNode.getChildren();
        Collection<GroupPackNodeTree> result = new HashSet<>();
        if (CollectionUtils.isNotEmpty(childrenNodes)) {
            result.addAll(createNodeTrees(childrenNodes));
        }
        return result;
    }

    /**
     * Root groups come from configAdapter, which is inherited from the base class.
     */
    protected Collection<PackageGroupInfo> findRootGroups() {
        return configAdapter.findRootGroups();
    }

    /**
     * Maps each non-null requested group or package to whether it is available. A root node is
     * available only to an admin. Nodes of a type other than GROUP or PACKAGE get no entry. Three
     * new lookup maps are shared for the whole call.
     */
    @Override
    public Map<GroupPackNode, Boolean> getAvailableMap(Collection<GroupPackNode> nodes) {
        return getAcceptMap(queryNodeTrees(nodes, new HashMap<>(), new HashMap<>(), new HashMap<>()));
    }

    /**
     * The same visitedMap is used by getCheckedMap's classification and by queryAvailable's path
     * building within one call. The root predicate grants the root only to an admin.
     */
    protected Collection<GroupPackNodeTree> queryNodeTrees(Collection<GroupPackNode> nodes,
                                                           Map<String, Optional<PackageGroupInfo>> visitedMap,
                                                           Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                           Map<String, Optional<PackageInfo>> visitedPackMap) {
        return getCheckedMap(nodes, visitedMap, visitedPackMap, node -> userInfo.isAdmin(), new CheckFunction() {
            @Override
            Collection<GroupPackNodeTree> check(Collection<PackageGroupInfo> groupInfos, Set<PackageInfo> packageInfos) {
                return queryAvailable(groupInfos, packageInfos, visitedMap, visitedGroupByPackIdMap);
            }
        });
    }

    /**
     * Keeps only top-level trees that are available and returns their nodes. Subtrees are not
     * looked at, and repeated nodes merge in the set.
     */
    protected Set<GroupPackNode> collectAvailableNodes(Collection<GroupPackNodeTree> nodeTrees) {
        return nodeTrees.stream()
                .filter(GroupPackNodeTree::isAvailable)
                .map(GroupPackNodeTree::getNode)
                .collect(Collectors.toSet());

    }

    /**
     * Only each tree's own flag counts; subtrees and table entries are ignored. If two trees carry
     * the same node, the one met later wins, and because the input is usually a HashSet that order
     * is not fixed.
     */
    protected Map<GroupPackNode, Boolean> getAcceptMap(@NotNull Collection<GroupPackNodeTree> treeNodes) {
        return treeNodes.stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(GroupPackNodeTree::getNode, GroupPackNodeTree::isAvailable,
                            (v1, v2) -> v2));
    }

    /**
     * Builds one request with the root path of every group and package but no descendants, sends
     * it once, and then picks out exactly the requested nodes from the response. Package paths
     * need visitedGroupByPackIdMap as well to reach their parent group. A requested node missing
     * from the response gets no tree, so it is absent from the final map rather than false.
     */
    protected Collection<GroupPackNodeTree> queryAvailable(Collection<PackageGroupInfo> packageGroupInfos, Collection<PackageInfo> packageInfos,
                                                           Map<String, Optional<PackageGroupInfo>> visitedMap, Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap) {
        // 查询的节点和其父节点直接的关系建立起来
        AuthorityTreeNodeHelper.Builder builder = AuthorityTreeNodeHelper.builder();
        for (PackageGroupInfo groupInfo : packageGroupInfos) {
            // 拼上父节点路径
            List<Node> groupPath = findGroupPath(groupInfo, visitedMap);
            builder.attachPathToRoot(groupPath);
        }
        for (PackageInfo packageInfo : packageInfos) {
            // 拼上父节点路径
            List<Node> groupPath = findGroupPath(packageInfo, visitedMap, visitedGroupByPackIdMap);
            builder.attachPathToRoot(groupPath);
        }
        AuthorityTreeNode queryResultNode = queryTree(builder.build());
        // Group and package keys are merged into one set so a single findNodes pass finds both
        // kinds.
        Collection<AuthorityTreeNode> treeNodes = AuthorityTreeNodeHelper.findNodes(queryResultNode,
                Stream.of(collectNodes(packageGroupInfos), collectPackNodes(packageInfos)).flatMap(Collection::stream).collect(Collectors.toSet()));
        return createNodeTrees(treeNodes);
    }

    /**
     * A node is fully controlled when it and every group and package under it are available. Root
     * nodes count only for an admin. Common nodes are true for an admin without a query, and for
     * them no descendants are checked.
     */
    @Override
    public Map<GroupPackNode, Boolean> getFullControlMap(Collection<GroupPackNode> nodes) {
        return getFullControlAcceptMap(queryNodesAndAllSonTrees(nodes, node -> userInfo.isAdmin(), new HashMap<>(), new HashMap<>(), new HashMap<>()));
    }

    /**
     * Classifies nodes as queryNodeTrees does. In the check step, however, each common group also
     * gets all its descendants attached, so the response carries their flags too.
     */
    protected Collection<GroupPackNodeTree> queryNodesAndAllSonTrees(Collection<GroupPackNode> nodes, Predicate<GroupPackNode> rootGroupPredicate,
                                                                     Map<String, Optional<PackageGroupInfo>> visitedMap,
                                                                     Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                     Map<String, Optional<PackageInfo>> visitedPackMap) {
        return getCheckedMap(nodes, visitedMap, visitedPackMap, rootGroupPredicate::test, new CheckFunction() {
            @Override
            Collection<GroupPackNodeTree> check(Collection<PackageGroupInfo> groupInfos, Set<PackageInfo> packageInfos) {
                return queryNodesAndAllSon(groupInfos, packageInfos, visitedMap, visitedGroupByPackIdMap, visitedPackMap);
            }
        });
    }

    /**
     * For each group the request holds its root path plus its whole sub-hierarchy of groups and
     * packages, but no tables. For each package it holds only the root path. The response nodes of
     * the requested items become trees whose subtrees mirror that hierarchy.
     */
    protected Collection<GroupPackNodeTree> queryNodesAndAllSon(Collection<PackageGroupInfo> packageGroupInfos, Collection<PackageInfo> packageInfos,
                                                                Map<String, Optional<PackageGroupInfo>> visitedMap,
                                                                Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                Map<String, Optional<PackageInfo>> visitedPackMap) {
        // 查询的节点和其父节点直接的关系建立起来
        AuthorityTreeNodeHelper.Builder builder = AuthorityTreeNodeHelper.builder();
        for (PackageGroupInfo groupInfo : packageGroupInfos) {
            // 拼上父节点路径
            List<Node> groupPath = findGroupPath(groupInfo, visitedMap);
            builder.attachPathToRoot(groupPath);
            // 拼上孩子节点路径, 孩子和孩子节点之间的关系不会变化，借助visitedMap完成中间节点之间的关系
            attachSons(groupInfo, builder, visitedMap, visitedPackMap);
        }
        for (PackageInfo packageInfo : packageInfos) {
            // 拼上父节点路径
            List<Node> groupPath = findGroupPath(packageInfo, visitedMap, visitedGroupByPackIdMap);
            builder.attachPathToRoot(groupPath);
        }
        AuthorityTreeNode queryResultNode = queryTree(builder.build());
        Collection<AuthorityTreeNode> checkTreeNodes = AuthorityTreeNodeHelper.findNodes(queryResultNode,
                Stream.of(collectNodes(packageGroupInfos), collectPackNodes(packageInfos)).flatMap(Collection::stream).collect(Collectors.toSet()));
        return createNodeTrees(checkTreeNodes);
    }

    /**
     * Follows the same key and duplicate rules as getAcceptMap, but the value is the recursive
     * full-control test.
     */
    protected Map<GroupPackNode, Boolean> getFullControlAcceptMap(@NotNull Collection<GroupPackNodeTree> treeNodes) {
        return treeNodes.stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(GroupPackNodeTree::getNode, this::isFullControlTree,
                            (v1, v2) -> v2));
    }

    /**
     * True only when this node and, recursively, every subtree are available. Table entries in the
     * sub-type map are not consulted. Example: group G available with package P under it
     * unavailable gives false for G. A leaf is decided by its own flag.
     */
    private boolean isFullControlTree(GroupPackNodeTree treeNode) {
        if (treeNode.isAvailable()) {
            Set<GroupPackNodeTree> subTrees = treeNode.getSubTrees();
            if (CollectionUtils.isNotEmpty(subTrees)) {
                return subTrees.stream().allMatch(this::isFullControlTree);
            }
            return true;
        }
        return false;
    }

    /**
     * A node is visible when it, any table under it or any descendant is available. The root
     * predicate always returns true, so a root node is visible to every user. A non-common node is
     * visible only when it is the current user's analysis.
     */
    @Override
    public Map<GroupPackNode, Boolean> getVisibleMap(Collection<GroupPackNode> nodes) {
        return getVisibleAcceptMap(queryNodesAndAllSonAndAllSubTypeTrees(nodes, node -> true,
                new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>()));
    }

    /**
     * Six new maps are threaded into the check step: group, package-to-group, package and entry
     * lookups, plus the two maps that findEntryInfoById is given.
     */
    protected Collection<GroupPackNodeTree> queryNodesAndAllSonAndAllSubTypeTrees(Collection<GroupPackNode> nodes,
                                                                                  Predicate<GroupPackNode> rootGroupPredicate,
                                                                                  Map<String, Optional<PackageGroupInfo>> visitedMap,
                                                                                  Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                                  Map<String, Optional<PackageInfo>> visitedPackMap,
                                                                                  Map<String, Optional<EntryInfo>> visitedEntryInfo,
                                                                                  Map<String, Optional<String>> idNameMap,
                                                                                  Map<String, Optional<String>> namePackMap) {
        return getCheckedMap(nodes, visitedMap, visitedPackMap, rootGroupPredicate::test, new CheckFunction() {
            @Override
            Collection<GroupPackNodeTree> check(Collection<PackageGroupInfo> groupInfos, Set<PackageInfo> packageInfos) {
                return queryNodesAndAllSonAndAllSubType(groupInfos, packageInfos, visitedMap,
                        visitedGroupByPackIdMap, visitedPackMap, visitedEntryInfo, idNameMap, namePackMap);
            }
        });
    }

    /**
     * Works like queryNodesAndAllSon, except that every package reached, whether requested
     * directly or found under a requested group, also gets its tables attached. The response
     * therefore carries a flag for each table, which isVisibleTree uses.
     */
    protected Collection<GroupPackNodeTree> queryNodesAndAllSonAndAllSubType(Collection<PackageGroupInfo> packageGroupInfos,
                                                                             Set<PackageInfo> packageInfos, Map<String, Optional<PackageGroupInfo>> visitedMap,
                                                                             Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                             Map<String, Optional<PackageInfo>> visitedPackMap,
                                                                             Map<String, Optional<EntryInfo>> visitedEntryInfo,
                                                                             Map<String, Optional<String>> idNameMap, Map<String, Optional<String>> namePackMap) {
        // 查询的节点和其父节点直接的关系建立起来
        AuthorityTreeNodeHelper.Builder builder = AuthorityTreeNodeHelper.builder();
        for (PackageGroupInfo groupInfo : packageGroupInfos) {
            // 拼上父节点路径
            List<Node> groupPath = findGroupPath(groupInfo, visitedMap);
            builder.attachPathToRoot(groupPath);
            // 拼上孩子节点路径, 孩子和孩子节点之间的关系不会变化，借助visitedMap完成中间节点之间的关系
            attachSubTypeSons(groupInfo, builder, visitedMap, visitedPackMap, visitedEntryInfo, idNameMap, namePackMap);
        }
        for (PackageInfo packageInfo : packageInfos) {
            // 拼上父节点路径
            List<Node> groupPath = findGroupPath(packageInfo, visitedMap, visitedGroupByPackIdMap);
            builder.attachPathToRoot(groupPath);
            // Requested packages get their own tables attached here. Packages under a requested
            // group get theirs through the callback in the group overload of attachSubTypeSons.
            attachSubTypeSons(packageInfo, builder, visitedEntryInfo, idNameMap, namePackMap);
        }
        AuthorityTreeNode queryResultNode = queryTree(builder.build());
        Collection<AuthorityTreeNode> checkTreeNodes = AuthorityTreeNodeHelper.findNodes(queryResultNode,
                Stream.of(collectNodes(packageGroupInfos), collectPackNodes(packageInfos)).flatMap(Collection::stream).collect(Collectors.toSet()));
        return createNodeTrees(checkTreeNodes);
    }

    /**
     * Attaches groups and packages only, because the callback does nothing for each package.
     */
    protected void attachSons(PackageGroupInfo groupInfo, AuthorityTreeNodeHelper.Builder builder,
                              Map<String, Optional<PackageGroupInfo>> visitedMap,
                              Map<String, Optional<PackageInfo>> visitedPackMap) {
        this.attachSons(groupInfo, builder, (packageInfo, builder1) -> {
        }, visitedMap, visitedPackMap);
    }

    /**
     * Attaches under the group's id each package and sub-group that can be found, then descends
     * into every found sub-group in the same way. Null ids and failed lookups are skipped, so the
     * request just lacks those children. sonCosumer runs once for each found package, after that
     * package has been linked to its group. A null group returns at once.
     */
    protected void attachSons(PackageGroupInfo groupInfo, AuthorityTreeNodeHelper.Builder builder,
                              BiConsumer<PackageInfo, AuthorityTreeNodeHelper.Builder> sonCosumer,
                              Map<String, Optional<PackageGroupInfo>> visitedMap,
                              Map<String, Optional<PackageInfo>> visitedPackMap) {
        if (null == groupInfo) {
            return;
        }
        List<String> sonPackages = groupInfo.getPackageIds();
        if (CollectionUtils.isNotEmpty(sonPackages)) {
            List<PackageInfo> sonPackageInfos = sonPackages.stream().filter(Objects::nonNull)
                    .map(i -> findPackage(i, visitedPackMap))
                    .filter(Optional::isPresent)
                    .map(Optional::get)
                    .collect(Collectors.toList());
            builder.attachChildToId(groupInfo.getId(),
                    sonPackageInfos.stream()
                            .map(i -> GroupPackNode.pack(i.getId())).collect(Collectors.toSet()));
            for (PackageInfo packageInfo : sonPackageInfos) {
                sonCosumer.accept(packageInfo, builder);
            }
        }
        List<String> sonGroups = groupInfo.getSubGroupIds();
        if (CollectionUtils.isNotEmpty(sonGroups)) {
            Set<PackageGroupInfo> sonGroupInfos = sonGroups.stream().filter(Objects::nonNull)
                    .map(i -> findGroup(i, visitedMap))
                    .filter(Optional::isPresent)
                    .map(Optional::get)
                    .collect(Collectors.toSet());
            // Each level of sub-groups is attached to its parent before the recursion goes further
            // down, so every level links to the one above it.
            builder.attachChildToId(groupInfo.getId(), new HashSet<>(collectNodes(sonGroupInfos)));
            sonGroupInfos.forEach(info -> attachSons(info, builder, sonCosumer, visitedMap, visitedPackMap));
        }
    }

    /**
     * Walks the group hierarchy as attachSons does and, through the callback, also attaches the
     * tables of every package it finds.
     */
    protected void attachSubTypeSons(PackageGroupInfo groupInfo, AuthorityTreeNodeHelper.Builder builder,
                                     Map<String, Optional<PackageGroupInfo>> visitedMap,
                                     Map<String, Optional<PackageInfo>> visitedPackMap,
                                     Map<String, Optional<EntryInfo>> visitedEntryInfo,
                                     Map<String, Optional<String>> idNameMap,
                                     Map<String, Optional<String>> namePackMap) {
        attachSons(groupInfo, builder, (packageInfo, builder1) -> {
            // 父文件夹下面的包数据维度直接细化到包类型
            attachSubTypeSons(packageInfo, builder1, visitedEntryInfo, idNameMap, namePackMap);
        }, visitedMap, visitedPackMap);
    }

    /**
     * Looks up each table id of the package through findEntryInfoById, passing the package id, and
     * attaches each found entry as a table node keyed by the entry's alias, not by the table id.
     * Null ids and failed lookups are skipped. A null package, or one with no tables, adds
     * nothing.
     */
    protected void attachSubTypeSons(PackageInfo packageInfo, AuthorityTreeNodeHelper.Builder builder,
                                     Map<String, Optional<EntryInfo>> visitedEntryMap,
                                     Map<String, Optional<String>> idNameMap,
                                     Map<String, Optional<String>> namePackMap) {
        if (null == packageInfo) {
            return;
        }
        List<String> subTypeIds = packageInfo.getTableIds();
        if (CollectionUtils.isNotEmpty(subTypeIds)) {
            builder.attachChildToId(packageInfo.getId(),
                    subTypeIds.stream()
                            .filter(Objects::nonNull)
                            .map(i -> findEntryInfoById(i, packageInfo.getId(), visitedEntryMap, idNameMap, namePackMap))
                            .filter(Optional::isPresent)
                            .map(i -> TableNode.table(i.get().getAlias()))
                            .collect(Collectors.toSet()));
        }
    }

    /**
     * Follows the same key and duplicate rules as getAcceptMap, with the recursive visibility test
     * as the value.
     */
    Map<GroupPackNode, Boolean> getVisibleAcceptMap(@NotNull Collection<GroupPackNodeTree> treeNodes) {
        return treeNodes.stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(GroupPackNodeTree::getNode, this::isVisibleTree,
                            (v1, v2) -> v2));
    }

    /**
     * Visibility spreads upward. A node is visible if it is available, if any of its table entries
     * is accepted, or if any subtree is visible by the same rule. Example: group G unavailable,
     * package P under it unavailable, but one of P's tables accepted, makes both P and G visible.
     */
    private boolean isVisibleTree(GroupPackNodeTree treeNode) {
        if (treeNode.isAvailable()) {
            return true;
        }
        Set<GroupPackNodeTree> subTrees = treeNode.getSubTrees();
        Map<Node, Boolean> subTypeNodeStatusMap = treeNode.getSubTypeNodeStatusMap();
        if (subTypeNodeStatusMap.values().contains(true)) {
            return true;
        }
        if (CollectionUtils.isNotEmpty(subTrees)) {
            return subTrees.stream().anyMatch(this::isVisibleTree);
        }
        return false;
    }


    /**
     * Settles every node it can without a query and batches the rest. Root nodes take the
     * predicate's value. A group or package that cannot be found is false. A non-common item is
     * true only when it is the current user's analysis. A common item is true for an admin;
     * otherwise it is deferred. A node of any other type produces no tree.
     */
    private Collection<GroupPackNodeTree> getCheckedMap(Collection<GroupPackNode> nodes,
                                                        Map<String, Optional<PackageGroupInfo>> visitedGroupMap,
                                                        Map<String, Optional<PackageInfo>> visitedPackMap,
                                                        Predicate<GroupPackNode> rootGroupPredicate,
                                                        CheckFunction checkFunction) {
        Collection<GroupPackNodeTree> result = new HashSet<>();
        // 根节点单独提取出来
        Set<GroupPackNode> rootGroupNodes = new HashSet<>();
        Set<GroupPackNode> checkNodes = new HashSet<>();
        nodes.stream().filter(Objects::nonNull).forEach(i -> {
            if (AuthorityConfigHelper.isGroupRoot(i.getId())) {
                rootGroupNodes.add(i);
            } else {
                checkNodes.add(i);
            }
        });
        // 根节点直接都可以(要么全控，要么map根据用户是否为管理员来定)
        rootGroupNodes.forEach(node -> result.add(GroupPackNodeTree.create(node, rootGroupPredicate.test(node))));
        // Example: a non-admin asking about {root, common group A, own package P, unknown group U}
        // under getAvailableMap gets root false, P true and U false, and only A is queried.
        if (CollectionUtils.isNotEmpty(checkNodes)) {
            // 需要进一步校验的公共节点
            Set<PackageGroupInfo> checkCommonGroupInfos = new HashSet<>();
            Set<PackageInfo> checkCommonPackInfos = new HashSet<>();
            //  判断其他节点
            checkNodes.forEach(node -> {
                if (NodeType.GROUP == node.getType()) {
                    Optional<PackageGroupInfo> groupInfoOptional = findGroup(node.getId(), visitedGroupMap);
                    if (groupInfoOptional.isPresent()) {
                        PackageGroupInfo groupInfo = groupInfoOptional.get();
                        if (AuthorityConfigHelper.isCommon(groupInfo)) {
                            // 管理员直接可有
                            if (userInfo.isAdmin()) {
                                result.add(GroupPackNodeTree.create(node, true));
                            } else {
                                checkCommonGroupInfos.add(groupInfo);
                            }
                        } else {
                            result.add(GroupPackNodeTree.create(node, AuthorityConfigHelper.isCurrentUsersAnalysis(groupInfo, userInfo.getUserId())));
                        }
                    } else {
                        result.add(GroupPackNodeTree.create(node, false));
                    }
                }
                if (NodeType.PACKAGE == node.getType()) {
                    Optional<PackageInfo> packageInfoOptional = findPackage(node.getId(), visitedPackMap);
                    if (packageInfoOptional.isPresent()) {
                        PackageInfo packageInfo = packageInfoOptional.get();
                        if (AuthorityConfigHelper.isCommon(packageInfo)) {
                            if (userInfo.isAdmin()) {
                                result.add(GroupPackNodeTree.create(node, true));
                            } else {
                                checkCommonPackInfos.add(packageInfo);
                            }
                        } else {
                            result.add(GroupPackNodeTree.create(node, AuthorityConfigHelper.isCurrentUsersAnalysis(packageInfo, userInfo.getUserId())));
                        }
                    } else {
                        result.add(GroupPackNodeTree.create(node, false));
                    }
                }
            });
            // checkFunction runs at most once per call, with every deferred group and package
            // together, and not at all when nothing was deferred.
            if (CollectionUtils.isNotEmpty(checkCommonGroupInfos) || CollectionUtils.isNotEmpty(checkCommonPackInfos)) {
                Collection<GroupPackNodeTree> checked = checkFunction.check(checkCommonGroupInfos, checkCommonPackInfos);
                result.addAll(checked);
            }
        }
        return result;
    }

    /**
     * Gives every node a leaf tree carrying the same flag.
     */
    protected Set<GroupPackNodeTree> collectNodeTree(Collection<GroupPackNode> groupPackNodes, boolean available) {
        return groupPackNodes.stream().map(i -> GroupPackNodeTree.create(i, available)).collect(Collectors.toSet());
    }

    /**
     * Turns group infos into group nodes by id; repeated ids merge in the set.
     */
    protected Set<GroupPackNode> collectNodes(Collection<PackageGroupInfo> groupInfos) {
        return groupInfos.stream().map(i -> GroupPackNode.group(i.getId())).collect(Collectors.toSet());
    }

    /**
     * Turns package infos into package nodes by id; repeated ids merge in the set.
     */
    protected Set<GroupPackNode> collectPackNodes(Collection<PackageInfo> packageInfos) {
        return packageInfos.stream().map(i -> GroupPackNode.pack(i.getId())).collect(Collectors.toSet());
    }

    protected Optional<AuthorityTreeNode> findId(String fatherNodeId, AuthorityTreeNode queryResultNode) {
        return AuthorityTreeNodeHelper.findId(queryResultNode, fatherNodeId);
    }

    /**
     * Null entries are dropped, and an empty input gives an empty set.
     */
    protected Collection<GroupPackNodeTree> createNodeTrees(Collection<AuthorityTreeNode> treeNodes) {
        if (CollectionUtils.isNotEmpty(treeNodes)) {
            return treeNodes.stream().filter(Objects::nonNull).map(this::createNodeTree).collect(Collectors.toSet());
        }
        return Collections.emptySet();
    }

    /**
     * Copies a response node and its descendants into a GroupPackNodeTree, taking each flag from
     * AuthorityTreeNodeHelper.isAccept. Table children go into the sub-type map keyed by their
     * original id. Every other child becomes a subtree built the same way, so the tree's depth
     * matches the response.
     */
    protected GroupPackNodeTree createNodeTree(@NotNull AuthorityTreeNode treeNode) {
        GroupPackNodeTree nodeTree = GroupPackNodeTree.create(createNode(treeNode), AuthorityTreeNodeHelper.isAccept(treeNode));
        List<AuthorityTreeNode> children = treeNode.getChildren();
        if (CollectionUtils.isNotEmpty(children)) {
            children.stream().filter(Objects::nonNull).forEach(child -> {
                if (child instanceof BusinessTableNode) {
                    // 如果是数据维度，直接放进去
                    nodeTree.addSubTypeNode(TableNode.table(child.getOriginalId()), AuthorityTreeNodeHelper.isAccept(child));
                } else {
                    nodeTree.addSubTree(createNodeTree(child));
                }
            });
        }
        return nodeTree;
    }

    /**
     * Anything other than a BusinessGroupNode becomes a package node. Table children are diverted
     * in createNodeTree before it recurses.
     */
    private GroupPackNode createNode(@NotNull AuthorityTreeNode treeNode) {
        String originalId = treeNode.getOriginalId();
        return treeNode instanceof BusinessGroupNode ? GroupPackNode.group(originalId) : GroupPackNode.pack(originalId);
    }

    /**
     * Returns a Wrapper over this filter. Wrapper inherits this method, so calling it on a Wrapper
     * wraps that wrapper, and the predicate layers stack, each applied to the result of the layer
     * inside it.
     */
    @Override
    public NodeFilter<GroupPackNode, GroupPackNode> filterWithPredicate(boolean isAnd, Predicate<GroupPackNode>... predicate) {
        return new Wrapper(userAuthority, this, isAnd, predicate);
    }

    /**
     * Runs the delegate's full query logic, then rebuilds each resulting tree with every node's
     * flag passed through the predicates. It reuses the delegate's adapters, userInfo and
     * authorityType, so both layers judge the same user.
     */
    static class Wrapper extends PlatformGroupPackNodeFilter {

        /**
         * Can itself be a Wrapper when predicates are stacked.
         */
        protected final PlatformGroupPackNodeFilter groupDelegate;
        private final BasePredicateWrapper<GroupPackNode> predicateWrapper;

        Wrapper(UserAuthority userAuthority, PlatformGroupPackNodeFilter delegate, boolean isAnd, Predicate<GroupPackNode>... predicates) {
            super(userAuthority, delegate.adapter, delegate.authorityQueryAdapter, delegate.userInfo, delegate.authorityType);
            groupDelegate = delegate;
            this.predicateWrapper = new BasePredicateWrapper<>(isAnd, predicates);
        }

        /**
         * These public overrides repeat the base bodies; the protected overrides below hand the
         * actual work to groupDelegate.
         */
        @Override
        public Collection<GroupPackNode> getAvailableChildren(GroupPackNode fatherNode) {
            return collectAvailableNodes(getAvailableChildren(fatherNode, new HashMap<>()));
        }

        @Override
        public Map<GroupPackNode, Boolean> getAvailableMap(Collection<GroupPackNode> nodes) {
            return getAcceptMap(queryNodeTrees(nodes, new HashMap<>(), new HashMap<>(), new HashMap<>()));
        }

        @Override
        public Map<GroupPackNode, Boolean> getFullControlMap(Collection<GroupPackNode> nodes) {
            return getFullControlAcceptMap(queryNodesAndAllSonTrees(nodes, node -> userInfo.isAdmin(), new HashMap<>(), new HashMap<>(), new HashMap<>()));
        }

        @Override
        public Map<GroupPackNode, Boolean> getVisibleMap(Collection<GroupPackNode> nodes) {
            return getVisibleAcceptMap(queryNodesAndAllSonAndAllSubTypeTrees(nodes, node -> true,
                    new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>()));
        }

        /**
         * Predicates apply after the delegate's own result, including its admin and own-analysis
         * shortcuts, so they can change any of those flags.
         */
        @Override
        protected Collection<GroupPackNodeTree> getAvailableChildren(GroupPackNode fatherNode, Map<String, Optional<PackageGroupInfo>> visitedMap) {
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
                                                                         Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                         Map<String, Optional<PackageGroupInfo>> visitedMap,
                                                                         Map<String, Optional<PackageInfo>> visitedPackMap) {
            return predicateNodeTrees(groupDelegate.queryNodesAndAllSonTrees(nodes, rootGroupPredicate, visitedMap, visitedGroupByPackIdMap, visitedPackMap));
        }

        @Override
        protected Collection<GroupPackNodeTree> queryNodesAndAllSonAndAllSubTypeTrees(Collection<GroupPackNode> nodes,
                                                                                      Predicate<GroupPackNode> rootGroupPredicate,
                                                                                      Map<String, Optional<PackageGroupInfo>> visitedMap,
                                                                                      Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                                      Map<String, Optional<PackageInfo>> visitedPackMap,
                                                                                      Map<String, Optional<EntryInfo>> visitedEntryInfo,
                                                                                      Map<String, Optional<String>> idNameMap,
                                                                                      Map<String, Optional<String>> namePackMap) {
            return predicateNodeTrees(groupDelegate.queryNodesAndAllSonAndAllSubTypeTrees(nodes, rootGroupPredicate, visitedMap, visitedGroupByPackIdMap, visitedPackMap, visitedEntryInfo, idNameMap, namePackMap));
        }

        /**
         * Returns new trees and leaves the delegate's trees as they were. An empty collection is
         * returned as it is.
         */
        protected Collection<GroupPackNodeTree> predicateNodeTrees(Collection<GroupPackNodeTree> nodeTrees) {
            if (CollectionUtils.isNotEmpty(nodeTrees)) {
                nodeTrees = nodeTrees.stream().map(this::predicateNodeTree).collect(Collectors.toSet());
            }
            return nodeTrees;
        }

        /**
         * Rebuilds the tree recursively, passing each group or package node and its current flag
         * to predicateWrapper. Table entries are copied with their flags unchanged. A null tree
         * stays null. The copy is complete before it is returned, which matters because a tree's
         * hash covers its children.
         */
        private GroupPackNodeTree predicateNodeTree(GroupPackNodeTree nodeTree) {
            if (null != nodeTree) {
                GroupPackNode node = nodeTree.getNode();
                boolean available = nodeTree.isAvailable();
                Set<GroupPackNodeTree> subTrees = nodeTree.getSubTrees();
                GroupPackNodeTree newTree = GroupPackNodeTree.create(node, predicateWrapper.isAvailable(node, available));
                if (CollectionUtils.isNotEmpty(subTrees)) {
                    subTrees.forEach(sub -> newTree.addSubTree(predicateNodeTree(sub)));
                }
                nodeTree.getSubTypeNodeStatusMap().forEach(newTree::addSubTypeNode);
                nodeTree = newTree;
            }
            return nodeTree;
        }

    }

    /**
     * Holds one group or package node, its flag, nested group and package trees, and a flag for
     * each table under it.
     */
    static class GroupPackNodeTree {
        private final GroupPackNode node;
        private final boolean available;
        /**
         * The node and flag are fixed, but the child set and table map are mutable, and their
         * getters return them live rather than as copies.
         */
        private final Set<GroupPackNodeTree> subTrees = new HashSet<>();
        private final Map<Node, Boolean> subTypeNodeStatusMap = new HashMap<>();

        private GroupPackNodeTree(GroupPackNode node, boolean available) {
            this.node = node;
            this.available = available;
        }

        static GroupPackNodeTree create(GroupPackNode node, boolean available) {
            return new GroupPackNodeTree(node, available);
        }

        GroupPackNodeTree addSubTree(GroupPackNodeTree tree) {
            if (null != tree) {
                subTrees.add(tree);
            }
            return this;
        }

        /**
         * A repeated table node overwrites its earlier flag, and a null node is ignored.
         */
        GroupPackNodeTree addSubTypeNode(Node node, boolean isAvailable) {
            if (null != node) {
                subTypeNodeStatusMap.put(node, isAvailable);
            }
            return this;
        }

        GroupPackNode getNode() {
            return node;
        }

        boolean isAvailable() {
            return available;
        }

        Set<GroupPackNodeTree> getSubTrees() {
            return subTrees;
        }

        Map<Node, Boolean> getSubTypeNodeStatusMap() {
            return subTypeNodeStatusMap;
        }

        /**
         * Equality and hashing cover the children as well, so two trees for the same node with
         * different flags or children are separate set members. A tree must not be changed after
         * it is placed in a HashSet.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof GroupPackNodeTree && this.available == ((GroupPackNodeTree) o).available
                    && AssistUtils.equals(this.node, ((GroupPackNodeTree) o).node)
                    && AssistUtils.equals(this.subTrees, ((GroupPackNodeTree) o).subTrees)
                    && AssistUtils.equals(subTypeNodeStatusMap, ((GroupPackNodeTree) o).subTypeNodeStatusMap);
        }

        @Override
        public int hashCode() {
            return AssistUtils.hashCode(node, available, subTrees, subTypeNodeStatusMap);
        }
    }

    /**
     * A non-static inner class, so each anonymous subclass can call this filter's query methods
     * and capture the current call's lookup maps. It receives only the common groups and packages
     * left after local classification and returns their trees.
     */
    abstract class CheckFunction {
        abstract Collection<GroupPackNodeTree> check(Collection<PackageGroupInfo> groupInfos, Set<PackageInfo> packageInfos);
    }

}
