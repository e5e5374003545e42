/*
 * Implements the write side of a package tree: adding, updating, renaming, moving and removing
 * business packages and package groups, and moving tables between packages. Each public operation
 * reads current state through getProvider(), rejects reserved ids (root, my-analysis, no-group,
 * share-to-me), checks the caller's authority with AuthThrowExceptionChecker, and confirms the
 * target exists. It then checks sibling names for duplicates and only after that hands the write
 * to getSaver(). Any throwable raised on the way is passed to EngineExceptionUtils.checkException
 * with a context message, and its result is thrown. The two remove operations also gather the
 * affected tables, packages and groups before deleting, send table change notifications, and
 * report everything in a PackageGroupChangeResultDTO.
 */
package com.solberix.common.impl.cell;

import com.solberix.burger.api.bean.exception.NoAuthDetailErrorMsgBean;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.structure.GroupPackNode;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.api.notify.TableNotifyManager;
import com.solberix.common.api.vo.group.FinePackageGroup;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.pack.GroupChangeDTO;
import com.solberix.common.api.vo.pack.PackageChangeDTO;
import com.solberix.common.api.vo.pack.PackageGroupChangeResultDTO;
import com.solberix.common.api.vo.table.TableChangeDTO;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.group.FineGroupAbsentException;
import com.solberix.common.exception.conf.group.FineGroupDuplicateException;
import com.solberix.common.exception.conf.pack.FinePackageAbsentException;
import com.solberix.common.exception.conf.pack.FinePackageDuplicateException;
import com.solberix.common.exception.conf.pack.FinePackageNoAuthException;
import com.solberix.common.exception.conf.table.FineTableAbsentException;
import com.solberix.common.exception.execute.FineExecuteException;
import com.solberix.common.impl.authority.AuthThrowExceptionChecker;
import com.solberix.common.impl.cell.pack.PackageCellConfProvider;
import com.solberix.common.impl.cell.pack.PackageCellSaveProvider;
import com.solberix.common.impl.helper.EngineExceptionUtils;
import com.solberix.common.impl.helper.pack.PackageGroupHelper;
import com.solberix.spider.common.api.datasource.modify.TransferNameUtils;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Concrete subclasses supply the provider used for every lookup and the saver that performs every
 * persisted change. Methods here never write through the provider.
 */
public abstract class AbstractPackageModifyCell extends AbstractPackageCell {
    @Override
    public boolean addPackage(FineBusinessPackage pack, String groupId, UserAuthority authorityUser) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            String packId = pack.getId();
            // Share-to-me and my-analysis package ids cannot be created by callers; only ordinary
            // package ids pass.
            if (provider.isShareToMePackage(packId) || provider.isMyAnalysisPackage(packId)) {
                throw new FineExecuteException("add package id illegal: {}", packId);
            }
            // Packages may not sit directly under the root group. The check runs before the
            // authority check, so a root target fails with an execute error, not an authority
            // error.
            if (PackageGroupHelper.isRootGroup(groupId)) {
                throw new FineExecuteException("add group id illegal: {}", packId);
            }
            PackageCellSaveProvider saver = getSaver();
            AuthThrowExceptionChecker.checkGroupHasManageAuth(groupId, authorityUser);
            Optional<PackageGroupInfo> parentGroupInfoOpt = provider.getGroupInfo(groupId);
            if (!parentGroupInfoOpt.isPresent()) {
                // An unknown group id may be a reserved group that is created on first use;
                // updateEmbedGroup builds and saves it, or returns empty for any other id.
                parentGroupInfoOpt = updateEmbedGroup(groupId, authorityUser, provider, saver);
            }
            if (!parentGroupInfoOpt.isPresent()) {
                throw new FineGroupAbsentException("add package to absent group, groupId: {}", groupId);
            }
            PackageGroupInfo groupInfo = parentGroupInfoOpt.get();
            // Names are compared only against packages directly inside the resolved group, so the
            // same name may repeat in other groups.
            List<String> subPackageNames = getDirectSubPackageNames(groupInfo, provider);
            checkDuplicatePackageName(subPackageNames, pack.getName());
            PackageInfo packageInfo = createPackageInfo(pack, groupId);
            packageInfo.setCreateTime(System.currentTimeMillis());
            // The my-analysis flag is taken from the parent group, replacing whatever
            // createPackageInfo copied from pack, so a package always matches the kind of group
            // that holds it.
            packageInfo.setMyAnalysis(parentGroupInfoOpt.get().isMyAnalysis());
            // The saver receives the id of the group actually resolved, which for a lazily created
            // my-analysis group comes from provider.createMyAnalysisGroupId.
            return saver.addPackage(packageInfo, parentGroupInfoOpt.get().getId());
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e,
                    "add package error, packageName: {}",
                    pack.getName());
        }
    }

    /**
     * Uses List.contains, so the match is exact and case-sensitive. For example, siblings [Sales,
     * HR] reject "Sales" but accept "sales".
     */
    private void checkDuplicatePackageName(List<String> subPackNames, String name) throws FinePackageDuplicateException {
        if (subPackNames.contains(name)) {
            throw new FinePackageDuplicateException(name + " package name duplicate");
        }
    }

    /**
     * Creates a reserved group that is not yet stored. A my-analysis id produces a group named
     * from the current user. A no-group id produces the shared no-group group with the provider's
     * no-group user id. Any other id yields empty, which the callers turn into a group-absent
     * exception.
     */
    private Optional<PackageGroupInfo> updateEmbedGroup(String groupId, UserAuthority authorityUser, PackageCellConfProvider provider, PackageCellSaveProvider saver) {
        if (provider.isMyAnalysisGroup(groupId)) {
            // If the authority carries no user, no my-analysis group can be built and the result
            // stays empty. If saving returns empty, the package update step is skipped and the
            // result is empty as well.
            return authorityUser.getUser().getOptional().flatMap(userInfo -> {
                String myAnalysisGroupId = provider.createMyAnalysisGroupId(userInfo);
                PackageGroupInfo myAnalysisGroup = createMyAnalysisGroup(userInfo, myAnalysisGroupId);
                Optional<PackageGroupInfo> packageGroupInfo = saveGroupInfo(saver, myAnalysisGroup);
                return packageGroupInfo.map(groupInfo -> updateMyAnalysisGroupPackages(groupInfo, userInfo, true, provider, saver));
            });
        } else if (provider.isNoGroupId(groupId)) {
            // The no-group group ignores the current user and is always owned by the provider's
            // no-group user id.
            PackageGroupInfo noGroup = createNoGroup(provider.createNoGroupId(), provider.getNoGroupUserId());
            return saveGroupInfo(saver, noGroup);
        }
        return Optional.empty();
    }


    @Override
    public boolean updatePackage(FineBusinessPackage pack, UserAuthority authorityUser) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            String packId = pack.getId();
            if (provider.isShareToMePackage(packId) || provider.isMyAnalysisPackage(packId)) {
                throw new FineExecuteException("update package id illegal: {}", packId);
            }
            PackageCellSaveProvider saver = getSaver();

            AuthThrowExceptionChecker.checkPackageHasManageAuth(pack.getId(), authorityUser);

            Optional<PackageInfo> packageInfoOpt = provider.getPackageInfo(packId);
            if (!packageInfoOpt.isPresent()) {
                throw new FinePackageAbsentException("update package not found, package id: {}", pack.getId());
            }

            // The stored group pid is used instead of anything in pack, so an update can never
            // move a package to another group.
            PackageInfo packageInfo = createPackageInfo(pack, packageInfoOpt.get().getGroupPid());
            // Table ids, create time, user id, version, pack type and my-analysis flag all come
            // from the stored package. Only the remaining fields built from pack reach the saver.
            packageInfo.setTableIds(packageInfoOpt.get().getTableIds());
            packageInfo.setCreateTime(packageInfoOpt.get().getCreateTime());
            packageInfo.setUserId(packageInfoOpt.get().getUserId());
            packageInfo.setVersion(packageInfoOpt.get().getVersion());
            packageInfo.setPackType(packageInfoOpt.get().getPackType());
            packageInfo.setMyAnalysis(packageInfoOpt.get().isMyAnalysis());
            return saver.updatePackage(packageInfo);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e,
                    "update package error, packageName: {}",
                    pack.getName());
        }
    }

    @Override
    public PackageGroupChangeResultDTO removePackage(final String packageId, final UserAuthority authorityUser) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            if (provider.isShareToMePackage(packageId)) {
                throw new FineExecuteException("remove package id illegal: {}", packageId);
            }
            AuthThrowExceptionChecker.checkPackageHasDeleteAuth(packageId, authorityUser);
            final Optional<PackageInfo> packageInfoOpt = provider.getPackageInfo(packageId);
            if (!packageInfoOpt.isPresent()) {
                throw new FinePackageAbsentException("remove package , package not found: {}", packageId);
            }

            PackageInfo packageInfo = packageInfoOpt.get();
            // Table change DTOs, package change DTOs and table names are all computed before the
            // saver removes the package. That way the provider lookups still see the package and
            // its tables.
            List<String> deleteTableIdsInPackage = packageInfo.getTableIds();
            List<TableChangeDTO> tableChangeDTOS = getChangeTables(deleteTableIdsInPackage, provider);
            List<PackageChangeDTO> packageChangeDTOS = getChangePackages(Collections.singletonList(packageId));
            Set<String> tableNamesNeedUpdate = getTableNames(provider, deleteTableIdsInPackage);
            boolean success = getSaver().removePackage(packageInfo.getId());
            // Listeners are notified with the table changes whether or not the saver reported
            // success; the success flag is only carried in the returned DTO.
            TableNotifyManager.INSTANCE.tableNotifyChanges(tableChangeDTOS);
            PackageGroupChangeResultDTO dto = new PackageGroupChangeResultDTO();
            dto.setTableChangeDTOs(tableChangeDTOS);
            dto.setTableNamesUpdated(tableNamesNeedUpdate);
            dto.setPackageChangeDTOs(packageChangeDTOS);
            dto.setSuccess(success);
            return dto;
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e,
                    "remove package error, package id: {}",
                    packageId
            );
        }
    }

    /**
     * A null input gives an empty list. Duplicates collapse while keeping first-seen order, so
     * [p1, p1, p2] yields two DTOs, for p1 and p2.
     */
    private List<PackageChangeDTO> getChangePackages(Collection<String> packIds) {
        return null == packIds ? Collections.emptyList() : packIds.stream().distinct().map(PackageChangeDTO::create).collect(Collectors.toList());
    }

    /**
     * Table ids with no entry info in the provider are silently dropped. Each remaining table
     * contributes its id, alias and the transfer name derived from its entry.
     */
    private List<TableChangeDTO> getChangeTables(Collection<String> tableIds, PackageCellConfProvider provider) {
        return null == tableIds ? Collections.emptyList() : tableIds.stream()
                .distinct()
                .map(provider::getEntryInfo)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(entryInfo -> TableChangeDTO.create(entryInfo.getId(), entryInfo.getAlias(), TransferNameUtils.getTransferName(entryInfo)))
                .collect(Collectors.toList());
    }

    @Override
    public boolean renamePackage(String packageId, String newName, UserAuthority authorityUser) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            if (provider.isShareToMePackage(packageId)) {
                throw new FineExecuteException("rename package id illegal: {}", packageId);
            }
            AuthThrowExceptionChecker.checkPackageHasManageAuth(packageId, authorityUser);
            Optional<PackageInfo> packageInfoOpt = provider.getPackageInfo(packageId);
            if (!packageInfoOpt.isPresent()) {
                throw new FinePackageAbsentException("rename package , package not found: {}", packageId);
            }
            String groupPid = packageInfoOpt.get().getGroupPid();
            // The sibling names come from the one-argument lookup keyed by the stored group pid,
            // not from a resolved group object as in addPackage.
            List<String> subPackageNames = getDirectSubPackageNames(groupPid);
            checkDuplicatePackageName(subPackageNames, newName);

            PackageCellSaveProvider saver = getSaver();
            return saver.renamePackage(packageId, newName);

        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e,
                    " package error, package id: {}",
                    packageId);
        }
    }


    @Override
    public boolean moveTable(String tableName, String nowPackageId, String newPackageId, UserAuthority authorityUser) throws FineEngineException {
        try {
            // Identical source and target is rejected before any lookup, so it fails even for a
            // table name that does not exist.
            if (CompareUtils.isEqual(nowPackageId, newPackageId)) {
                throw new FineExecuteException("move table from and to package is same");
            }
            // When the authority has no user, orUnknown supplies a fallback user. That fallback is
            // used both for the creator comparison in isMoveable and for the error message.
            UserInfo userInfo = authorityUser.getUser().getOptional().orUnknown();
            PackageCellConfProvider provider = getProvider();
            // The table name is first mapped to an id and then to its entry; a miss at either step
            // is reported as table-absent.
            Optional<EntryInfo> entryInfoOpt = provider.getTableIdByName(tableName).flatMap(provider::getEntryInfo);
            if (!entryInfoOpt.isPresent()) {
                throw new FineTableAbsentException("move table to package, table not found: {}", tableName);
            }
            EntryInfo entryInfo = entryInfoOpt.get();
            // Permission is checked before confirming where the table really lives. A caller
            // without rights therefore gets a no-auth error even if nowPackageId is wrong.
            if (!isMoveable(nowPackageId, newPackageId, authorityUser, userInfo, entryInfo)) {
                FinePackageNoAuthException exception = new FinePackageNoAuthException("move tablepack {} to {}", nowPackageId, newPackageId);
                exception.setDetailErrorMsg(NoAuthDetailErrorMsgBean.createBean("user {} has no auth to move table: {}",
                        userInfo.getUserName(),
                        tableName));
                throw exception;
            }
            // The table's real package is looked up by table name and must equal nowPackageId.
            // This rejects a move based on an outdated view of where the table is.
            Optional<PackageInfo> nowPackageOpt = provider.getPackageInfoByTableName(tableName);
            if (!nowPackageOpt.isPresent()) {
                throw new FinePackageAbsentException("move table from package, package not found: {}", nowPackageId);
            }
            if (!CompareUtils.isEqual(nowPackageId, nowPackageOpt.get().getId())) {
                throw new FineExecuteException("table is not in a correct package");
            }
            Optional<PackageInfo> newPackageOpt = provider.getPackageInfo(newPackageId);
            if (!newPackageOpt.isPresent()) {
                throw new FinePackageAbsentException("move table to package, package not found: {}", newPackageId);
            }
            PackageCellSaveProvider saver = getSaver();
            // The saver moves the table by its entry id, not by the name the caller passed.
            return saver.moveTable(entryInfo.getId(), nowPackageId, newPackageId
            );
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e,
                    "move table {} from package {} to package {} error",
                    tableName,
                    nowPackageId,
                    newPackageId);
        }

    }

    /**
     * Manage rights on the target package are always required. The table's creator also needs no
     * rights on the source package. Example: a user who manages P2 but not P1 may move a table
     * they created from P1 to P2, but not a table created by someone else.
     */
    private boolean isMoveable(String nowPackageId, String newPackageId, UserAuthority authorityUser, UserInfo userInfo, EntryInfo entryInfo) {
        return authorityUser.isGroupPackManageable(GroupPackNode.pack(newPackageId))
                &&
                (CompareUtils.isEqual(entryInfo.getCreatorName(), userInfo.getUserId())
                        || authorityUser.isGroupPackManageable(GroupPackNode.pack(nowPackageId)))
                ;
    }

    @Override
    public boolean addGroup(FinePackageGroup group, UserAuthority authorityUser) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            if (PackageGroupHelper.isRootGroup(group.getId()) || provider.isMyAnalysisGroup(group.getId()) || provider.isNoGroupId(group.getId())) {
                throw new FineExecuteException("add group id illegale: {}", group.getId());
            }
            if (isGroupExist(group.getId())) {
                throw new FineGroupDuplicateException(group.getId());
            }
            String pid = group.getPid();
            AuthThrowExceptionChecker.checkGroupHasManageAuth(pid, authorityUser);
            PackageCellSaveProvider saver = getSaver();
            // A root parent is handled apart from the others. Names are checked against the root's
            // sub groups, and the new group is never my-analysis.
            if (PackageGroupHelper.isRootGroup(pid)) {
                List<String> subGroupNames = getRootSubGroupNames(provider, saver);
                checkDuplicateGroupName(subGroupNames, group.getName());
                PackageGroupInfo groupInfo = createGroupInfo(group.getId(), group.getName(), group.getOwnerId(), pid, false);
                return saver.addGroup(groupInfo);
            }
            Optional<PackageGroupInfo> parentGroupInfoOpt = provider.getGroupInfo(pid);
            if (!parentGroupInfoOpt.isPresent()) {
                // As in addPackage, a missing reserved parent such as the my-analysis or no-group
                // group is created on demand before the child is added.
                parentGroupInfoOpt = updateEmbedGroup(pid, authorityUser, provider, saver);
            }

            if (!parentGroupInfoOpt.isPresent()) {
                throw new FineGroupAbsentException("add group failed for parent group not found : {}", pid);
            }
            PackageGroupInfo parentGroupInfo = parentGroupInfoOpt.get();
            List<String> subGroupNames = getGroupSubGroupNames(provider, parentGroupInfo);
            checkDuplicateGroupName(subGroupNames, group.getName());
            // The child inherits the parent's my-analysis flag, so whole my-analysis subtrees stay
            // of one kind.
            PackageGroupInfo groupInfo = createGroupInfo(group.getId(), group.getName(), group.getOwnerId(), pid, parentGroupInfo.isMyAnalysis());
            return saver.addGroup(groupInfo);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e,
                    "add group {} failed: {}",
                    group.getId(),
                    e.getMessage());
        }

    }

    /**
     * Exact, case-sensitive match against the names of groups under the same parent.
     */
    private void checkDuplicateGroupName(List<String> subGroupNames, String name) throws FineGroupDuplicateException {
        if (subGroupNames.contains(name)) {
            throw new FineGroupDuplicateException(name + " group name duplicate");
        }
    }

    @Override
    public boolean updateGroup(FinePackageGroup group, UserAuthority authorityUser) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            if (PackageGroupHelper.isRootGroup(group.getId()) || provider.isMyAnalysisGroup(group.getId()) || provider.isNoGroupId(group.getId())) {
                throw new FineExecuteException("update group id illegale: {}", group.getId());
            }
            AuthThrowExceptionChecker.checkGroupHasManageAuth(group.getId(), authorityUser);
            Optional<PackageGroupInfo> groupInfoOptional = provider.getGroupInfo(group.getId());
            if (!groupInfoOptional.isPresent()) {
                throw new FineGroupAbsentException("update group failed for group not found : {}", group.getId());
            }
            PackageGroupInfo groupInfo = createGroupInfo(
                    group.getId(),
                    group.getName(),
                    group.getOwnerId(),
                    group.getPid(),
                    groupInfoOptional.get().isMyAnalysis()
            );
            // Parent, init time, owner, version, sub groups and packages are all copied from the
            // stored group. Of the caller's values, only the name and the id used for lookup reach
            // the saver, so this call cannot move, reassign or restructure a group.
            groupInfo.setPid(groupInfoOptional.get().getPid());
            groupInfo.setInitTime(groupInfoOptional.get().getInitTime());
            groupInfo.setOwnerId(groupInfoOptional.get().getOwnerId());
            groupInfo.setVersion(groupInfoOptional.get().getVersion());
            groupInfo.setSubGroupIds(getList(groupInfoOptional.get().getSubGroupIds()));
            groupInfo.setPackageIds(getList(groupInfoOptional.get().getPackageIds()));
            return getSaver().updateGroup(groupInfo);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e,
                    "update group {} failed: {}",
                    group.getId(),
                    e.getMessage()
            );
        }
    }

    @Override
    public boolean renameGroup(String groupId, String newName, UserAuthority authorityUser) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            if (PackageGroupHelper.isRootGroup(groupId) || provider.isMyAnalysisGroup(groupId) || provider.isNoGroupId(groupId)) {
                throw new FineExecuteException("rename group id illegale: {}", groupId);
            }
            AuthThrowExceptionChecker.checkGroupHasManageAuth(groupId, authorityUser);
            Optional<PackageGroupInfo> groupInfoOptional = provider.getGroupInfo(groupId);
            if (!groupInfoOptional.isPresent()) {
                throw new FineGroupAbsentException("rename group failed for group not found : {}", groupId);
            }
            String pid = groupInfoOptional.get().getPid();
            PackageCellSaveProvider saver = getSaver();
            // Sibling names are gathered through the provider and saver for the group's current
            // parent. This lets a root-level group be checked against other root-level groups.
            List<String> siblingGroupNames = getDirectSubGroupNames(pid, provider, saver);
            checkDuplicateGroupName(siblingGroupNames, newName);
            return saver.renameGroup(groupId, newName);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e,
                    "rename group {} failed: {}",
                    groupId,
                    e.getMessage()
            );
        }

    }

    @Override
    public PackageGroupChangeResultDTO removeGroup(final String groupId, UserAuthority authorityUser) throws FineEngineException {
        try {
            final PackageCellConfProvider provider = getProvider();
            if (PackageGroupHelper.isRootGroup(groupId) || provider.isMyAnalysisGroup(groupId) || provider.isNoGroupId(groupId)) {
                throw new FineExecuteException("remove group id illegale: {}", groupId);
            }
            AuthThrowExceptionChecker.checkGroupHasDeleteAuth(groupId, authorityUser);
            Optional<PackageGroupInfo> groupInfoOptional = provider.getGroupInfo(groupId);
            if (!groupInfoOptional.isPresent()) {
                throw new FineGroupAbsentException("remove group failed for group not found : {}", groupId);
            }
            final PackageGroupInfo groupInfo = groupInfoOptional.get();
            // Sets are used so a table, package or group reached through more than one path is
            // counted once in the result.
            final Set<String> tableIds = new HashSet<>();
            final Set<String> packageIds = new HashSet<>();
            final Set<String> groupIds = new HashSet<>();
            // Walks the whole subtree and fills the three sets before any deletion takes place.
            updateDeleteResources(packageIds, groupIds, tableIds, groupInfo, provider);
            List<TableChangeDTO> notifyTableBeans = getChangeTables(tableIds, provider);
            List<PackageChangeDTO> packageChangeDTOS = getChangePackages(packageIds);
            List<GroupChangeDTO> groupChangeDTOS = getChangeGroups(groupIds);
            Set<String> tableNamesNeedUpdate = getTableNames(provider, tableIds);
            boolean success = getSaver().removeGroup(groupId);
            // As in removePackage, notification happens after the saver call, whatever the success
            // flag.
            TableNotifyManager.INSTANCE.tableNotifyChanges(notifyTableBeans);
            PackageGroupChangeResultDTO dto = new PackageGroupChangeResultDTO();
            dto.setTableChangeDTOs(notifyTableBeans);
            dto.setTableNamesUpdated(tableNamesNeedUpdate);
            dto.setPackageChangeDTOs(packageChangeDTOS);
            dto.setGroupChangeDTOs(groupChangeDTOS);
            dto.setSuccess(success);
            return dto;
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e,
                    "remove group {} failed: {}",
                    groupId,
                    e.getMessage()
            );
        }
    }

    /**
     * A null input gives an empty set. Ids without a name, and names that are empty, are dropped,
     * and the set removes repeated names.
     */
    private Set<String> getTableNames(PackageCellConfProvider provider, Collection<String> tableIds) {
        if (null == tableIds) {
            return Collections.emptySet();
        }
        return tableIds.stream()
                .map(provider::getTableNameById)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .filter(StringUtils::isNotEmpty)
                .collect(Collectors.toSet());
    }


    /**
     * A depth-first walk that adds the group id, then the table ids of its not yet seen packages,
     * then all package ids, then recurses into each not yet seen sub group. A null group stops the
     * walk, and a null group id is not added.
     */
    private void updateDeleteResources(final Collection<String> packageIds, Collection<String> groupIds, Collection<String> tableIds, final PackageGroupInfo groupInfo, final PackageCellConfProvider provider) {
        if (null == groupInfo) return;
        String id = groupInfo.getId();
        if (null != id) {
            groupIds.add(id);
        }
        List<String> subPacks = groupInfo.getPackageIds();
        if (CollectionUtils.isNotEmpty(subPacks)) {
            // Only packages not already collected contribute tables; packages that are missing or
            // have null table lists add nothing.
            List<String> subTables =
                    subPacks.stream()
                            .distinct()
                            .filter(subPack -> !packageIds.contains(subPack)) //apply for visited sub node, similar with visited set
                            .map(provider::getPackageInfo)
                            .filter(Optional::isPresent)
                            .map(Optional::get)
                            .map(PackageInfo::getTableIds)
                            .filter(Objects::nonNull)
                            .flatMap(Collection::stream)
                            .collect(Collectors.toList());
            tableIds.addAll(subTables);
            packageIds.addAll(subPacks);
        }
        List<String> subGroups = groupInfo.getSubGroupIds();
        if (CollectionUtils.isNotEmpty(subGroups)) {
            // The filter runs lazily as forEach pulls each element, so groups added by an earlier
            // sibling's recursion are skipped. Example: A has sub groups [B, C] and B also holds
            // C. Recursing into B adds C, so when the stream reaches C it is passed over.
            subGroups.stream()
                    .distinct()
                    .filter(subGroup -> !groupIds.contains(subGroup)) // apply for visited sub node, similar with visited set
                    .map(provider::getGroupInfo)
                    .filter(Optional::isPresent)
                    .map(Optional::get)
                    .forEach(subGroupInfo -> updateDeleteResources(packageIds, groupIds, tableIds, subGroupInfo, provider));
            // All listed sub group ids are recorded, including ones the provider could not
            // resolve, so they still appear as group changes.
            groupIds.addAll(subGroups);
        }
    }

    /**
     * There is no distinct step here, unlike the package and table helpers; removeGroup passes a
     * set, so each group appears once.
     */
    private List<GroupChangeDTO> getChangeGroups(Collection<String> groupIds) {
        return null == groupIds ? Collections.emptyList() : groupIds.stream()
                .map(GroupChangeDTO::create).collect(Collectors.toList());
    }

    @Override
    public boolean movePackage(String packageId, String fromGroupId, String toGroupId, UserAuthority authorityUser) throws FineEngineException {
        try {
            if (CompareUtils.isEqual(fromGroupId, toGroupId)) {
                throw new FineExecuteException("move package from and to group is same");
            }
            PackageCellConfProvider provider = getProvider();
            if (provider.isShareToMePackage(packageId)) {
                throw new FineExecuteException("move package id illegal: {}", packageId);
            }
            Optional<PackageInfo> packageInfoOpt = provider.getPackageInfo(packageId);
            if (!packageInfoOpt.isPresent()) {
                throw new FinePackageAbsentException("move package failed for package not found: {}", packageId);
            }
            // The package's real group, looked up from the package id, must match fromGroupId. A
            // mismatch is reported as group-absent.
            Optional<PackageGroupInfo> fromGroupInfoOpt = provider.getGroupInfoByPackageId(packageId);
            if (!fromGroupInfoOpt.isPresent()) {
                throw new FineGroupAbsentException("move package failed for from group not found: {}", fromGroupId);
            }
            if (!CompareUtils.isEqual(fromGroupId, fromGroupInfoOpt.get().getId())) {
                throw new FineGroupAbsentException("move package failed for from group not fit: {}", fromGroupId);
            }
            // The target must already exist; unlike addPackage and addGroup, a missing reserved
            // target group is not created here.
            Optional<PackageGroupInfo> toGroupInfoOpt = provider.getGroupInfo(toGroupId);
            if (!toGroupInfoOpt.isPresent()) {
                throw new FineGroupAbsentException("move package failed for to group not found: {}", toGroupId);
            }
            // Move authority on the package and manage authority on the target group are both
            // required.
            AuthThrowExceptionChecker.checkPackageHasMoveAuth(packageId, authorityUser);
            AuthThrowExceptionChecker.checkGroupHasManageAuth(toGroupId, authorityUser);
            // The package keeps its name, so that name must be free among the target group's
            // direct packages.
            List<String> subPackageNames = getDirectSubPackageNames(toGroupInfoOpt.get(), provider);
            checkDuplicatePackageName(subPackageNames, packageInfoOpt.get().getName());
            return getSaver().movePackage(packageId, toGroupId);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e,
                    "move package {} failed: {}",
                    packageId,
                    e.getMessage()
            );
        }
    }


    @Override
    public boolean moveGroup(String currentGroupId, String toGroupId, UserAuthority authorityUser) throws FineEngineException {
        try {
            if (CompareUtils.isEqual(currentGroupId, toGroupId)) {
                throw new FineExecuteException("move group to it self");
            }
            PackageCellConfProvider provider = getProvider();
            PackageCellSaveProvider saver = getSaver();
            if (PackageGroupHelper.isRootGroup(currentGroupId) || provider.isNoGroupId(currentGroupId) || provider.isMyAnalysisGroup(currentGroupId)) {
                throw new FineExecuteException("move group id illegal: {}", currentGroupId);
            }
            Optional<PackageGroupInfo> groupInfoOpt = provider.getGroupInfo(currentGroupId);
            if (!groupInfoOpt.isPresent()) {
                throw new FineGroupAbsentException("move group failed for group not found: {}", currentGroupId);
            }
            Optional<PackageGroupInfo> toGroupInfoOpt = provider.getGroupInfo(toGroupId);
            if (!toGroupInfoOpt.isPresent()) {
                throw new FineGroupAbsentException("move group failed for to target group not found: {}", toGroupId);
            }
            // Move authority on the group being moved and manage authority on the target group are
            // both required.
            AuthThrowExceptionChecker.checkGroupHasMoveAuth(currentGroupId, authorityUser);
            AuthThrowExceptionChecker.checkGroupHasManageAuth(toGroupId, authorityUser);
            PackageGroupInfo groupInfo = groupInfoOpt.get();
            List<String> toGroupSubGroupNames = checkToGroupAndGetSubGroupNames(toGroupId, provider, saver, groupInfo);
            checkDuplicateGroupName(toGroupSubGroupNames, groupInfo.getName());
            return saver.moveGroup(currentGroupId, toGroupId);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e,
                    "move group {} failed: {}",
                    currentGroupId,
                    e.getMessage()
            );
        }
    }

    /**
     * Returns the names that the moved group must not clash with. A root target is accepted for
     * any group kind. Any other target must have the same my-analysis flag as the moved group, so
     * ordinary and my-analysis trees never mix.
     */
    private List<String> checkToGroupAndGetSubGroupNames(String toGroupId, PackageCellConfProvider provider, PackageCellSaveProvider saver, PackageGroupInfo groupInfo) throws FineExecuteException, FineGroupAbsentException {
        if (PackageGroupHelper.isRootGroup(toGroupId)) {
            return getRootSubGroupNames(provider, saver);
        }
        // The target is looked up again here, so this helper works on its own even without the
        // caller's earlier existence check.
        Optional<PackageGroupInfo> toGroupInfoOpt = provider.getGroupInfo(toGroupId);
        if (toGroupInfoOpt.isPresent()) {
            PackageGroupInfo toGroupInfo = toGroupInfoOpt.get();
            if (!PackageGroupHelper.isRootGroup(toGroupId)
                    && !CompareUtils.isEqual(groupInfo.isMyAnalysis(), toGroupInfo.isMyAnalysis())
                    ) {
                throw new FineExecuteException("group not legal type to move");
            }
            return getGroupSubGroupNames(provider, toGroupInfoOpt.get());
        }
        throw new FineGroupAbsentException("move group failed for to target group not found: {}", toGroupId);
    }

    /**
     * Builds package info from pack but uses the given group id as its parent. Callers then
     * override fields such as create time or the my-analysis flag as they need.
     */
    private PackageInfo createPackageInfo(FineBusinessPackage businessPackage, String groupId) {
        return createPackageInfo(businessPackage.getId(),
                businessPackage.getName(),
                businessPackage.getOwner(),
                groupId,
                businessPackage.isMyAnalysis(),
                businessPackage.getPackType(),
                businessPackage.getInitTime());
    }

}
