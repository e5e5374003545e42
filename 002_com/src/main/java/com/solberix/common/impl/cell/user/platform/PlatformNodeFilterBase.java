/*
 * Provides the shared part of a per-user node filter over platform authority: subclasses supply
 * getAvailableMap, and every set and single-node query here is derived from that map. Lookup
 * helpers fetch groups, packages, entries and fields from the config adapter and memoize the
 * results in maps the caller owns, so one filtering pass can reuse them across many nodes. Several
 * helpers also fill cross-index maps, such as entry id to alias and alias to package id, which
 * later lookups read first. The findGroupPath methods turn these lookups into root-first paths of
 * group and package nodes, and queryTree fetches the user's authority tree for the fixed authority
 * type.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.common.api.cell.user.authority.NodeFilter;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.structure.GroupPackNode;
import com.solberix.common.api.cell.user.authority.structure.Node;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.exception.platform.FineAuthorityExecuteException;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.fr.decision.authority.base.AuthorityTreeNode;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * T is the node kind being filtered; subclasses must implement getAvailableMap, which the visible
 * and full-control variants fall back to unless overridden.
 */
abstract class PlatformNodeFilterBase<T extends Node, F extends Node> implements NodeFilter<T, F> {
    protected final PlatformUserAuthorityAdapter.ConfigAdapter configAdapter;
    protected final PlatformUserAuthorityAdapter.AuthorityQueryAdapter authorityQueryAdapter;
    protected final UserInfo userInfo;
    protected final PlatformUserAuthorityAdapter adapter;
    protected final AuthorityType authorityType;
    protected final UserAuthority userAuthority;

    protected PlatformNodeFilterBase(UserAuthority userAuthority, PlatformUserAuthorityAdapter adapter, PlatformUserAuthorityAdapter.AuthorityQueryAdapter authorityQueryAdapter, UserInfo userInfo, AuthorityType authorityType) {
        this.userAuthority = userAuthority;
        this.adapter = adapter;
        this.authorityQueryAdapter = authorityQueryAdapter;
        // The config adapter is read once here and reused by most lookup helpers.
        this.configAdapter = adapter.config();
        this.userInfo = userInfo;
        this.authorityType = authorityType;
    }

    /**
     * A null from the map means the id was never looked up, while a stored empty Optional records
     * a known miss, so an absent group is not queried again.
     */
    protected Optional<PackageGroupInfo> findGroup(String id, Map<String, Optional<PackageGroupInfo>> visitedMap) {
        Optional<PackageGroupInfo> visited = visitedMap.get(id);
        if (null != visited) {
            return visited;
        }
        Optional<PackageGroupInfo> opt = configAdapter.findGroup(id);
        visitedMap.put(id, opt);
        return opt;
    }

    /**
     * Same memoization as findGroup, keyed by package id.
     */
    protected Optional<PackageInfo> findPackage(String id, Map<String, Optional<PackageInfo>> visitedMap) {
        Optional<PackageInfo> visited = visitedMap.get(id);
        if (null != visited) {
            return visited;
        }
        Optional<PackageInfo> opt = configAdapter.findPackage(id);
        visitedMap.put(id, opt);
        return opt;
    }

    /**
     * Caches the package-to-group answer by package id and, when a group is found, also stores it
     * under its group id so a later findGroup for that id skips the config call.
     */
    protected Optional<PackageGroupInfo> fineGroupByPacakgeId(String packageId, Map<String, Optional<PackageGroupInfo>> visitedMap, Map<String, Optional<PackageGroupInfo>> visitedGroupByPackageMap) {
        Optional<PackageGroupInfo> packageGroupInfo = visitedGroupByPackageMap.get(packageId);
        if (null != packageGroupInfo) {
            return packageGroupInfo;
        } else {
            packageGroupInfo = adapter.config().fineGroupByPackageId(packageId);
            visitedGroupByPackageMap.put(packageId, packageGroupInfo);
            packageGroupInfo.ifPresent(i -> visitedMap.put(i.getId(), Optional.of(i)));
            return packageGroupInfo;
        }
    }

    /**
     * Caches by table name; a found entry also records its id mapped to its alias, which lets
     * findEntryInfoById reach this cache entry by id.
     */
    protected Optional<EntryInfo> findEntryInfoByName(String tableName, Map<String, Optional<EntryInfo>> visitedEntryMap, Map<String, Optional<String>> idNameMap) {
        Optional<EntryInfo> visited = visitedEntryMap.get(tableName);
        if (null != visited) {
            return visited;
        }
        Optional<EntryInfo> opt = configAdapter.findEntryInfoByName(tableName);
        visitedEntryMap.put(tableName, opt);
        opt.ifPresent(i -> idNameMap.put(opt.get().getId(), Optional.of(opt.get().getAlias())));
        return opt;
    }

    protected Optional<FieldInfo> findFieldInfoByName(String tableName, Map<String, Optional<FieldInfo>> visitedFieldMap) {
        Optional<FieldInfo> visited = visitedFieldMap.get(tableName);
        if (null != visited) {
            return visited;
        }
        Optional<FieldInfo> opt = configAdapter.findFieldInfoByName(tableName);
        visitedFieldMap.put(tableName, opt);
        return opt;
    }

    /**
     * Only a known alias whose entry is also cached short-circuits. On a config hit it records id
     * to alias, alias to the given packId and the entry under its alias, so a later
     * findPackageByEntry on that alias can skip the entry query; a miss is not cached and will
     * query config again next time.
     */
    protected Optional<EntryInfo> findEntryInfoById(String entryId, String packId, Map<String, Optional<EntryInfo>> visitedEntryMap, Map<String, Optional<String>> idNameMap, Map<String, Optional<String>> namePackMap) {
        Optional<String> nameOpt = idNameMap.get(entryId);
        if (null != nameOpt && nameOpt.isPresent()) {
            Optional<EntryInfo> entryInfoOpt = visitedEntryMap.get(nameOpt.get());
            if (null != entryInfoOpt) {
                return entryInfoOpt;
            }
        }

        Optional<EntryInfo> opt = configAdapter.findEntryInfoById(entryId);
        if (opt.isPresent()) {
            String tableName = opt.get().getAlias();
            idNameMap.put(entryId, Optional.of(tableName));
            namePackMap.put(tableName, Optional.of(packId));

            visitedEntryMap.put(tableName, opt);
        }
        return opt;
    }

    /**
     * Tries alias to package id to cached package first; otherwise resolves the entry by name,
     * which may also fill idNameMap, and asks config for its package. A missing entry yields empty
     * without any package query.
     */
    protected Optional<PackageInfo> findPackageByEntry(String tableName, Map<String, Optional<PackageInfo>> visitedPackMap, Map<String, Optional<EntryInfo>> visitedEntryMap, Map<String, Optional<String>> idNameMap, Map<String, Optional<String>> namePackMap) {
        Optional<String> packIdOpt = namePackMap.get(tableName);
        if (null != packIdOpt && packIdOpt.isPresent()) {
            Optional<PackageInfo> packageInfoOpt = visitedPackMap.get(packIdOpt.get());
            if (null != packageInfoOpt) {
                return packageInfoOpt;
            }
        }

        Optional<EntryInfo> entryInfoOptional = findEntryInfoByName(tableName, visitedEntryMap, idNameMap);
        if (entryInfoOptional.isPresent()) {

            EntryInfo entryInfo = entryInfoOptional.get();
            Optional<PackageInfo> opt = configAdapter.findPackageByEntry(entryInfo);

            if (opt.isPresent()) {
                String packId = opt.get().getId();
                visitedPackMap.put(packId, opt);
                namePackMap.put(tableName, Optional.of(packId));
            }

            return opt;

        }
        return Optional.empty();
    }

    /**
     * Builds the path by recursing on the parent and prepending its path, so the given group is
     * always last. For C with pid B, B with pid A and A under the root, the result is [A, B, C].
     * The walk stops at a root pid or at a parent id that config cannot find.
     */
    protected List<Node> findGroupPath(PackageGroupInfo packageGroupInfo, Map<String, Optional<PackageGroupInfo>> visitedMap) {
        List<Node> pGroupIds = new ArrayList<>();
        pGroupIds.add(0, GroupPackNode.group(packageGroupInfo.getId()));
        String pid = packageGroupInfo.getPid();
        if (!AuthorityConfigHelper.isGroupRoot(pid)) {
            Optional<PackageGroupInfo> pGroupOpt = findGroup(pid, visitedMap);
            pGroupOpt.ifPresent(groupInfo -> pGroupIds.addAll(0, findGroupPath(groupInfo, visitedMap)));
        }
        return pGroupIds;
    }

    /**
     * Returns the package's group path followed by the package node, e.g. [A, B, pack P]; a
     * package with no group gives just [pack P].
     */
    protected List<Node> findGroupPath(PackageInfo packageInfo, Map<String, Optional<PackageGroupInfo>> visitedMap, Map<String, Optional<PackageGroupInfo>> visitedGroupByPackageMap) {
        List<Node> pGroupIds = new ArrayList<>();
        pGroupIds.add(0, GroupPackNode.pack(packageInfo.getId()));
        Optional<PackageGroupInfo> packageGroupInfo = fineGroupByPacakgeId(packageInfo.getId(), visitedMap, visitedGroupByPackageMap);
        packageGroupInfo.ifPresent(groupInfo -> pGroupIds.addAll(0, findGroupPath(groupInfo, visitedMap)));
        return pGroupIds;
    }

    /**
     * Returns null after logging when the query throws, so callers must handle null.
     */
    protected AuthorityTreeNode queryTree(AuthorityTreeNode treeNode) {
        try {
            return authorityQueryAdapter.queryTree(treeNode, authorityType, userInfo.getUserId());
        } catch (FineAuthorityExecuteException e) {
            FineLoggerFactory.getLogger().error(e, "query authority failed");
        }
        return null;
    }

    @Override
    public Set<T> getAvailable(Collection<T> nodes) {
        Map<T, Boolean> map = getAvailableMap(nodes);
        // Keeps only nodes whose map value is true.
        return map.keySet().stream().filter(map::get).collect(Collectors.toSet());
    }

    @Override
    public boolean isAvailable(T node) {
        // A node missing from the returned map counts as not available.
        return getAvailableMap(Collections.singleton(node)).getOrDefault(node, false);
    }

    @Override
    public Set<T> getFullControl(Collection<T> nodes) {
        Map<T, Boolean> map = getFullControlMap(nodes);
        return map.keySet().stream().filter(map::get).collect(Collectors.toSet());
    }

    @Override
    public boolean isFullControl(T node) {
        return getFullControlMap(Collections.singleton(node)).getOrDefault(node, false);
    }

    @Override
    public Set<T> getVisible(Collection<T> nodes) {
        Map<T, Boolean> map = getVisibleMap(nodes);
        return map.keySet().stream().filter(map::get).collect(Collectors.toSet());
    }

    @Override
    public boolean isVisible(T node) {
        return getVisibleMap(Collections.singleton(node)).getOrDefault(node, false);
    }

    /**
     * Full control and visibility both default to the available check, so all three agree unless a
     * subclass overrides them.
     */
    @Override
    public Map<T, Boolean> getFullControlMap(Collection<T> nodes) {
        return getAvailableMap(nodes);
    }

    @Override
    public Map<T, Boolean> getVisibleMap(Collection<T> nodes) {
        return getAvailableMap(nodes);
    }
}
