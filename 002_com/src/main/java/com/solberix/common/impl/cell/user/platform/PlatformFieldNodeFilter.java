/*
 * Decides which fields of a table the current user may use, and returns a true or false flag for
 * each field. Both entry points take a table id and, through inherited lookup helpers, find its
 * entry, field info and package, passing those helpers a set of memo maps that exists only for one
 * call. Fields of a package that is the user's own analysis are always accepted, and fields of a
 * table that the user's table filter rejects are always refused. Any other field is attached to an
 * authority tree that runs from the root through the package's group path, the package and the
 * table down to the field, and queryTree's accept flag on that node becomes the answer. Wrapper
 * passes these results through extra predicates.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.common.api.cell.user.authority.BasePredicateWrapper;
import com.solberix.common.api.cell.user.authority.NodeFilter;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.structure.FieldNode;
import com.solberix.common.api.cell.user.authority.structure.Node;
import com.solberix.common.api.cell.user.authority.structure.NodeType;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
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

/**
 * Field filter whose parent nodes are tables; userAuthority, userInfo, the lookup helpers,
 * findGroupPath and queryTree are all inherited.
 */
public class PlatformFieldNodeFilter extends PlatformNodeFilterBase<FieldNode, TableNode> {

    /**
     * Field checks always use the use-authority type, so the constructor fixes that type instead
     * of taking one as a parameter.
     */
    protected PlatformFieldNodeFilter(UserAuthority userAuthority, PlatformUserAuthorityAdapter adapter,
                                      PlatformUserAuthorityAdapter.AuthorityQueryAdapter authorityQueryAdapter,
                                      UserInfo userInfo) {
        super(userAuthority, adapter, authorityQueryAdapter, userInfo, AuthorityTreeNodeHelper.useAuthorityType());
    }

    @Override
    public Collection<FieldNode> getAvailableChildren(TableNode fatherNode) {
        // Each call starts with seven empty memo maps, so lookups are shared only within this call
        // and nothing carries over to the next; getAccept then keeps only the fields mapped to
        // true.
        return getAccept(getTableAvailableFieldNodes(fatherNode,
                new HashMap<>(), new HashMap<>(),
                new HashMap<>(), new HashMap<>(),
                new HashMap<>(), new HashMap<>(), new HashMap<>()));
    }

    /**
     * 获取所有可用字段
     *
     * @param fatherNode 父节点
     * @return 可用字段
     */
    protected Map<FieldNode, Boolean> getTableAvailableFieldNodes(TableNode fatherNode,
                                                                  Map<String, Optional<PackageGroupInfo>> visitedGroupMap,
                                                                  Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                  Map<String, Optional<PackageInfo>> visitedPackMap,
                                                                  Map<String, Optional<String>> idNameMap,
                                                                  Map<String, Optional<String>> namePackMap,
                                                                  Map<String, Optional<EntryInfo>> visitedEntryMap,
                                                                  Map<String, Optional<FieldInfo>> visitedFieldMap) {

        Map<FieldNode, Boolean> result = new HashMap<>();
        // Only a TABLE node is resolved; any other type, a table whose entry, field info or
        // package is not found, or an empty field array, yields an empty map rather than an
        // all-false one.
        if (NodeType.TABLE == fatherNode.getType()) {
            String fineTableId = fatherNode.getId();
            // The table id is the key for the entry, its field info and its package; the caller's
            // memo maps are handed to the lookup helpers so that calls made with the same maps
            // share them.
            Optional<EntryInfo> entryInfoOptional = findEntryInfoByName(fineTableId, visitedEntryMap, idNameMap);
            Optional<FieldInfo> fieldInfoOptional = findFieldInfoByName(fineTableId, visitedFieldMap);
            Optional<PackageInfo> packageInfoOpt = findPackageByEntry(fineTableId, visitedPackMap,
                    visitedEntryMap, idNameMap, namePackMap);
            if (packageInfoOpt.isPresent() && entryInfoOptional.isPresent() && fieldInfoOptional.isPresent()) {
                PackageInfo packageInfo = packageInfoOpt.get();
                EntryInfo entryInfo = entryInfoOptional.get();
                FieldInfo fieldInfo = fieldInfoOptional.get();
                if (CollectionUtils.isNotEmptyArray(fieldInfo.getFields())) {
                    Collection<String> allFineFieldIds = AuthorityConfigHelper.getFineFieldIds(fieldInfo.getFields(),
                            entryInfo.getAlias());
                    // getToCheckFields is a hook that may narrow the ids using the current result;
                    // here it returns every id, and result is still empty at this point.
                    Collection<String> toCheckFineFieldIds = getToCheckFields(result, allFineFieldIds);
                    // An empty id set skips the authority query entirely.
                    if (CollectionUtils.isNotEmpty(toCheckFineFieldIds)) {
                        result.putAll(querySubFields(packageInfo, fineTableId, toCheckFineFieldIds, visitedGroupMap, visitedGroupByPackIdMap));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Settles the whole table at once: every field is true for the user's own analysis package,
     * every field is false when the table itself is unusable, and otherwise each field goes
     * through an authority query. In the first and last branches Collectors.toMap has no merge
     * function, so the ids must be distinct or it throws IllegalStateException.
     */
    private Map<FieldNode, Boolean> querySubFields(PackageInfo packageInfo, String fineTableId,
                                                   Collection<String> toCheckFineFieldIds,
                                                   Map<String, Optional<PackageGroupInfo>> visitedGroupMap,
                                                   Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap) {
        if (AuthorityConfigHelper.isCurrentUsersAnalysis(packageInfo, userInfo.getUserId())) {
            //attach all
            return toCheckFineFieldIds.stream().collect(Collectors.toMap(FieldNode::field, i -> true));
        } else {
            // A fresh cache map is passed, so each call asks userAuthority.tableFilter().usable()
            // again.
            if (isTableAvailable(fineTableId, new HashMap<>())) {
                //isTableAvailable then check fields
                return queryFields(toCheckFineFieldIds, fineTableId, packageInfo, visitedGroupMap, visitedGroupByPackIdMap);

            } else {
                return toCheckFineFieldIds.stream().collect(Collectors.toMap(FieldNode::field, i -> false));
            }
        }
    }

    private Map<FieldNode, Boolean> queryFields(Collection<String> toCheckFineFieldIds, String fineTableId,
                                                PackageInfo packageInfo,
                                                Map<String, Optional<PackageGroupInfo>> visitedGroupMap,
                                                Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap) {
        String packId = packageInfo.getId();
        // The group path lets the query tree start at the root, so the package, table and field
        // nodes sit under their real ancestors.
        List<Node> path = findGroupPath(packageInfo, visitedGroupMap, visitedGroupByPackIdMap);
        // The tree runs from the root through the groups and the package to this table and then
        // its candidate fields; collecting into a set drops duplicate field ids here.
        AuthorityTreeNode query = queryTree(AuthorityTreeNodeHelper.builder()
                .attachPathToRoot(path)
                .attachChildToId(packId, Collections.singleton(TableNode.table(fineTableId)))
                .attachChildToId(fineTableId, toCheckFineFieldIds.stream()
                        .map(FieldNode::field).collect(Collectors.toSet())).build());

        Map<FieldNode, Boolean> result = new HashMap<>();
        // Only the children of the table node in the answered tree are read; if that node is
        // absent the result is empty, so those fields get no entry at all rather than a false one.
        Optional<AuthorityTreeNode> packTreeNodeOpt = AuthorityTreeNodeHelper.findId(query, fineTableId);
        if (packTreeNodeOpt.isPresent()) {
            List<AuthorityTreeNode> children = packTreeNodeOpt.get().getChildren();
            result.putAll(getAcceptMap(children));
        }
        return result;
    }

    /**
     * Turns answered tree nodes into field flags keyed by each node's original id; null children
     * are skipped, and if two nodes share an id the later one wins, e.g. true then false for the
     * same field leaves false.
     */
    private Map<FieldNode, Boolean> getAcceptMap(Collection<AuthorityTreeNode> children) {
        return CollectionUtils.isEmpty(children) ? Collections.emptyMap() :
                children.stream()
                        .filter(Objects::nonNull)
                        .collect(Collectors.toMap(i -> FieldNode.field(i.getOriginalId()),
                                AuthorityTreeNodeHelper::isAccept, (v1, v2) -> v2));
    }

    /**
     * Extension point that lets subclasses drop fields already decided in result; this
     * implementation checks all of them.
     */
    protected Collection<String> getToCheckFields(Map<FieldNode, Boolean> result, Collection<String> allFineFieldIds) {
        return allFineFieldIds;
    }

    /**
     * 获取可用的字段
     */
    protected Set<FieldNode> getAccept(Map<FieldNode, Boolean> fieldNodeAvailableMap) {
        // Keeps the keys whose flag is true, e.g. {a=true, b=false} gives {a}.
        return fieldNodeAvailableMap.keySet().stream()
                .filter(fieldNodeAvailableMap::get)
                .collect(Collectors.toSet());
    }

    @Override
    public Map<FieldNode, Boolean> getAvailableMap(Collection<FieldNode> nodes) {
        // Fresh memo maps for each call, as in getAvailableChildren.
        return getFieldNodesAvailableMap(nodes,  new HashMap<>(), new HashMap<>(),
                new HashMap<>(), new HashMap<>(), new HashMap<>(),
                new HashMap<>(), new HashMap<>());
    }

    protected Map<FieldNode, Boolean> getFieldNodesAvailableMap(Collection<FieldNode> nodes,
                                                                Map<String, Optional<PackageGroupInfo>> visitedGroupMap,
                                                                Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                Map<String, Optional<PackageInfo>> visitedPackMap,
                                                                Map<String, Optional<String>> idNameMap,
                                                                Map<String, Optional<String>> namePackMap,
                                                                Map<String, Optional<EntryInfo>> visitedEntryMap,
                                                                Map<String, Optional<FieldInfo>> visitedFieldMap) {
        // Batch variant: each node is settled locally where it can be, and every node that needs
        // the authority service is attached to one shared builder, so queryTree runs at most once
        // per call.
        Map<FieldNode, Boolean> result = new HashMap<>();
        if (CollectionUtils.isNotEmpty(nodes)) {
            // checkNodes records which fields were attached to the shared tree, so only those are
            // looked for in the answer.
            Set<FieldNode> checkNodes = new HashSet<>();
            AuthorityTreeNodeHelper.Builder builder = AuthorityTreeNodeHelper.builder();
            // Table usability is cached for the whole batch, so ten fields of one table cost one
            // table-filter check.
            Map<String, Boolean> tableAvailableTempMap = new HashMap<>();
            for (FieldNode node : nodes) {
                // needCheck is a hook; when it returns false the node is left out of result
                // entirely rather than marked false.
                if (needCheck(node, result)) {
                    if (NodeType.FIELD == node.getType()) {
                        String fineFieldId = node.getId();
                        // The table id is derived from the field id, so a field node needs no
                        // parent node to find its table.
                        String fineTableId = AuthorityConfigHelper.getFineTableId(fineFieldId);
                        Optional<EntryInfo> entryInfoOptional = findEntryInfoByName(fineTableId, visitedEntryMap, idNameMap);
                        Optional<FieldInfo> fieldInfoOptional = findFieldInfoByName(fineTableId, visitedFieldMap);
                        Optional<PackageInfo> packageInfoOpt = findPackageByEntry(fineTableId, visitedPackMap,
                                visitedEntryMap, idNameMap, namePackMap);
                        if (packageInfoOpt.isPresent() && entryInfoOptional.isPresent() && fieldInfoOptional.isPresent()) {
                            PackageInfo packageInfo = packageInfoOpt.get();
                            EntryInfo entryInfo = entryInfoOptional.get();
                            FieldInfo fieldInfo = fieldInfoOptional.get();
                            if (CollectionUtils.isNotEmptyArray(fieldInfo.getFields())) {
                                Collection<String> allFineFieldIds = AuthorityConfigHelper.getFineFieldIds(fieldInfo.getFields(),
                                        entryInfo.getAlias());
                                // A field id that is not in its table's field list is refused even
                                // when the table and package exist.
                                if (allFineFieldIds.contains(fineFieldId)) {
                                    if (AuthorityConfigHelper.isCurrentUsersAnalysis(packageInfo, userInfo.getUserId())) {
                                        result.put(node, true);
                                        // continue skips the default false entry at the end of the
                                        // loop body.
                                        continue;
                                    } else if (isTableAvailable(fineTableId, tableAvailableTempMap)) {
                                        List<Node> path = findGroupPath(packageInfo, visitedGroupMap, visitedGroupByPackIdMap);
                                        builder.attachPathToRoot(path)
                                                .attachChildToId(packageInfo.getId(), Collections.singleton(TableNode.table(fineTableId)))
                                                .attachChildToId(fineTableId, Collections.singleton(FieldNode.field(fineFieldId)));
                                        // This node is decided only after the single query that
                                        // follows the loop.
                                        checkNodes.add(node);
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                    // Falls through to here on a wrong node type, a missing entry, field info or
                    // package, an empty field list, an unknown field id, or an unusable table.
                    result.put(node, false);
                }
            }

            AuthorityTreeNode build = builder.build();
            // If no node was deferred, the builder has no children and the authority service is
            // not called.
            if (CollectionUtils.isNotEmpty(build.getChildren())) {
                AuthorityTreeNode queryTree = queryTree(build);
                // findNodes picks the answered nodes for the deferred fields; a deferred field
                // that the answer does not contain gets no entry in result.
                result.putAll(getAcceptMap(AuthorityTreeNodeHelper.findNodes(queryTree, new HashSet<>(checkNodes))));
            }
        }
        return result;
    }

    /**
     * Default hook that checks every node; subclasses can use result to skip nodes already
     * decided.
     */
    protected boolean needCheck(FieldNode node, Map<FieldNode, Boolean> result) {
        return true;
    }

    /**
     * Stores the usable table filter's verdict per table id in the caller's map; null means not
     * yet asked, so false verdicts are cached as well.
     */
    private boolean isTableAvailable(String fineTableId, Map<String, Boolean> tableAvailableTempMap) {
        Boolean cached = tableAvailableTempMap.get(fineTableId);
        if (null == cached) {
            cached = userAuthority.tableFilter().usable().isAvailable(TableNode.table(fineTableId));
            tableAvailableTempMap.put(fineTableId, cached);
        }
        return cached;
    }

    /**
     * Returns a decorator instead of changing this filter, so the plain filter stays usable
     * alongside it.
     */
    @Override
    public NodeFilter<FieldNode, TableNode> filterWithPredicate(boolean isAnd, Predicate<FieldNode>... predicate) {
        return new Wrapper(this, isAnd, predicate);
    }

    /**
     * Decorator that runs the delegate's logic and then passes each field and its flag through the
     * predicates. It does not override filterWithPredicate, so calling that on a Wrapper wraps the
     * Wrapper and predicate layers stack.
     */
    static class Wrapper extends PlatformFieldNodeFilter {
        protected final PlatformFieldNodeFilter delegate;
        private final BasePredicateWrapper<FieldNode> predicateWrapper;

        Wrapper(PlatformFieldNodeFilter delegate, boolean isAnd, Predicate<FieldNode>... predicates) {
            // The superclass is built from the delegate's collaborators, so inherited helpers see
            // the same authority, adapters and user.
            super(delegate.userAuthority, delegate.adapter, delegate.authorityQueryAdapter, delegate.userInfo);
            this.delegate = delegate;
            this.predicateWrapper = new BasePredicateWrapper<>(isAnd, predicates);
        }

        @Override
        public Collection<FieldNode> getAvailableChildren(TableNode fatherNode) {
            // Calls the delegate's getTableAvailableFieldNodes directly, not this class's
            // override, so the predicates run exactly once before getAccept keeps the true
            // entries.
            return getAccept(predicate(delegate.getTableAvailableFieldNodes(fatherNode,  new HashMap<>(), new HashMap<>(),
                    new HashMap<>(), new HashMap<>(),
                    new HashMap<>(), new HashMap<>(), new HashMap<>())));
        }
        
        @Override
        protected Map<FieldNode, Boolean> getTableAvailableFieldNodes(TableNode fatherNode,
                                                                      Map<String, Optional<PackageGroupInfo>> visitedGroupMap,
                                                                      Map<String, Optional<PackageGroupInfo>> visitedGroupByPackIdMap,
                                                                      Map<String, Optional<PackageInfo>> visitedPackMap,
                                                                      Map<String, Optional<String>> idNameMap,
                                                                      Map<String, Optional<String>> namePackMap,
                                                                      Map<String, Optional<EntryInfo>> visitedEntryMap,
                                                                      Map<String, Optional<FieldInfo>> visitedFieldMap) {
            // Callers that pass their own memo maps still get results filtered by the predicates.
            return predicate(delegate.getTableAvailableFieldNodes(fatherNode, visitedGroupMap, visitedGroupByPackIdMap,
                    visitedPackMap, idNameMap, namePackMap, visitedEntryMap, visitedFieldMap));
        }

        @Override
        public Map<FieldNode, Boolean> getAvailableMap(Collection<FieldNode> nodes) {
            // The delegate computes the plain map, and each flag is then replaced by what
            // predicateWrapper returns for that node and its original flag.
            return predicate(delegate.getAvailableMap(nodes));
        }

        private Map<FieldNode, Boolean> predicate(Map<FieldNode, Boolean> map) {
            Map<FieldNode, Boolean> result = new HashMap<>();
            if (CollectionUtils.isNotEmptyMap(map)) {
                // Builds a new map and leaves the delegate's map untouched; an empty input gives
                // an empty map.
                map.forEach((k, v) -> result.put(k, predicate(k, v)));
            }
            return result;
        }

        private boolean predicate(FieldNode i, boolean originAvailable) {
            return predicateWrapper.isAvailable(i, originAvailable);
        }
    }
}
