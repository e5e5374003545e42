/*
 * Answers read queries about business packages and their groups for one configuration source. It
 * also creates, through a separate save provider, the per-user structures the reads expect to
 * exist. Most read paths load all packages or groups from getProvider() into id-keyed maps. Before
 * answering, they make sure the shared no-group exists and, for a logged-in user, that the user's
 * my-analysis group and its my-analysis and share-to-me packages exist, putting whatever is saved
 * back into the maps. The entries are then turned into VOs and trimmed by the caller's
 * UserAuthority visibility and table availability; the WithoutAuth variants and share-to-me
 * package tables skip that trimming. The add, update, remove, rename and move operations throw
 * unsupported. Boolean and count queries turn failures into a logged default.
 */
package com.solberix.common.impl.cell;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.burger.api.bean.configuration.table.BusinessTableBean;
import com.solberix.common.api.cell.PackageCell;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.UserAuthorityContext;
import com.solberix.common.api.cell.user.authority.structure.GroupPackNode;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.api.cell.user.identification.UserInfoOptional;
import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.common.api.vo.group.FinePackageGroup;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.pack.PackageGroupChangeResultDTO;
import com.solberix.common.api.vo.table.choose.TableChooseEditorGroup;
import com.solberix.common.api.vo.table.choose.TableChooseEditorPackage;
import com.solberix.common.api.vo.table.choose.TableChooseEditorTable;
import com.solberix.common.api.vo.tree.GroupTreeNodeVO;
import com.solberix.common.api.vo.tree.PackageTreeNodeVO;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.common.FineUnsupportException;
import com.solberix.common.exception.conf.group.FineGroupAbsentException;
import com.solberix.common.exception.conf.pack.FinePackageAbsentException;
import com.solberix.common.exception.execute.FineExecuteException;
import com.solberix.common.impl.authority.AuthThrowExceptionChecker;
import com.solberix.common.impl.cell.pack.PackageCellConfProvider;
import com.solberix.common.impl.cell.pack.PackageCellSaveProvider;
import com.solberix.common.impl.helper.EngineExceptionUtils;
import com.solberix.common.impl.helper.authority.UserAuthorityExtendHelper;
import com.solberix.common.impl.helper.pack.PackageContainTableHelper;
import com.solberix.common.impl.helper.pack.PackageGroupHelper;
import com.solberix.common.impl.helper.table.TableAvailableForChooseHelper;
import com.solberix.spider.common.api.datasource.modify.TransferNameUtils;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfoImpl;
import com.solberix.spider.common.api.structure.pack.PackType;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.fr.common.annotations.Careful;
import com.fr.log.FineLoggerFactory;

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
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses supply getProvider and getSaver. Each public method fetches them once at its start
 * and hands the same instances to every private helper, so all steps of one call work against one
 * provider pair.
 */
public abstract class AbstractPackageCell implements PackageCell {

    /**
     * Limit used by getPackageUserAvailableTableCount. The scan breaks only once the result size
     * exceeds the limit, so with 100 it stops after the 101st accepted table and the reported
     * count never goes above 101.
     */
    private static final int MAX_TABLE_COUNT = 100;

    /**
     * Builds the package list a user may see. Visibility is computed on the stored packages first.
     * The user's own special packages are then created if needed and added to the visible id set
     * by hand. Table names are fetched for every package, but only the share-to-me package keeps
     * its full list; the others keep just the tables that pass the authority check.
     */
    @Override
    public List<FineBusinessPackage> getAllPackage(UserAuthority authorityUser) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            PackageCellSaveProvider saveProvider = getSaver();
            // This map is shared with updateMyAnalysisPackage and updateShareToMePackage, which
            // insert newly saved packages into it. That lets the table lookup and the final
            // id-to-info mapping below see packages created during this call.
            Map<String, PackageInfo> packageInfoMap = getPackageInfoMap(provider.allPackages());
            // Visibility is decided before any package is created, so ids created below would be
            // missing from this set; they are added explicitly further down.
            Set<String> availablePackIds = getVisiblePackageIds(authorityUser, packageInfoMap.keySet());
            UserInfoOptional userInfoOptional = authorityUser.getUser().getOptional();
            if (userInfoOptional.isPresent()) {
                UserInfo userInfo = userInfoOptional.get();
                String myAnalysisGroupId = provider.createMyAnalysisGroupId(userInfo);
                Optional<PackageGroupInfo> myAnalysisGroupInfoOpt = provider.getGroupInfo(myAnalysisGroupId);
                // Tracks whether the group was created in this call. The my-analysis package is
                // only created when the group is new, so a user whose group already exists never
                // gets that package recreated here.
                boolean myAnalysisGroupNewAdd = false;
                if (!myAnalysisGroupInfoOpt.isPresent()) {
                    PackageGroupInfo myAnalysisGroupInfo = createMyAnalysisGroup(userInfo, myAnalysisGroupId);
                    // saveGroupInfo logs and returns empty on a failed or rejected save. In that
                    // case both following blocks are skipped and no user package is created or
                    // added.
                    myAnalysisGroupInfoOpt = saveGroupInfo(saveProvider, myAnalysisGroupInfo);
                    myAnalysisGroupNewAdd = true;
                }
                if (myAnalysisGroupInfoOpt.isPresent()) {
                    String myAnalysisPackId = updateMyAnalysisPackage(packageInfoMap, provider, saveProvider, userInfo, myAnalysisGroupId, myAnalysisGroupNewAdd);
                    availablePackIds.add(myAnalysisPackId);
                }
                // Unlike the my-analysis package, the share-to-me package is created whenever it
                // is absent from the map, whether or not the group was just created.
                if (myAnalysisGroupInfoOpt.isPresent()) {
                    String shareToMePackageId = updateShareToMePackage(packageInfoMap, provider, saveProvider, userInfo, myAnalysisGroupId);
                    availablePackIds.add(shareToMePackageId);
                }
            }
            // Table names are gathered for every stored package, visible or not, because the
            // availability check below needs the union before any package is emitted.
            Map<PackageInfo, Collection<String>> packageTableNameMap = new HashMap<>();
            for (PackageInfo packageInfo : packageInfoMap.values()) {
                Collection<String> tableNamesInPackage = getTableNamesInPackage(provider, packageInfo, authorityUser);
                packageTableNameMap.put(packageInfo, tableNamesInPackage);
            }
            // The authority check runs once on the union of table names from all packages except
            // share-to-me ones. Those are left out because their tables are returned whole below.
            Set<String> availableTableNames = getAvailableTableNames(
                    authorityUser,
                    packageTableNameMap.entrySet().stream()
                            .filter(entry -> !provider.isShareToMePackage(entry.getKey().getId()))
                            .map(Map.Entry::getValue)
                            .flatMap(Collection::stream)
                            .collect(Collectors.toSet())
            );
            // Ids whose package never reached the map (for example a share-to-me id whose save
            // failed) map to null and are dropped here. So an id in availablePackIds does not by
            // itself guarantee an entry in the result.
            return availablePackIds.stream()
                    .map(packageInfoMap::get)
                    .filter(Objects::nonNull)
                    .map(packageInfo -> {
                        FineBusinessPackage packageVO = createPackageVO(packageInfo);
                        if (!provider.isShareToMePackage(packageInfo.getId())) {
                            // Filtering keeps the package's own table order. A table appears only
                            // if getAvailableTableNames returned it for this user.
                            packageVO.setTables(packageTableNameMap.get(packageInfo).stream()
                                                        .filter(availableTableNames::contains)
                                                        .collect(Collectors.toList()));
                        } else {
                            packageVO.setTables(getList(packageTableNameMap.get(packageInfo)));
                        }
                        return packageVO;
                    })
                    .collect(Collectors.toList());
        } catch (Throwable e) {
            // Every Throwable, including runtime errors, is passed to
            // EngineExceptionUtils.checkException and rethrown as the FineEngineException it
            // returns.
            throw EngineExceptionUtils.checkException(e, "get all package error");
        }
    }

    //按id去重，id重复时记录日志并保留后一个
    private Map<String, PackageInfo> getPackageInfoMap(Collection<PackageInfo> packageInfos) {
        // Nulls are filtered out first because getId is called on every element. Example: [A named
        // x, B, A named y] yields two entries, with one warning naming x and y.
        return packageInfos.stream().filter(Objects::nonNull)
                .collect(Collectors.toMap(PackageInfo::getId, i -> i, (v1, v2) -> {
                    FineLoggerFactory.getLogger().warn("dunplicate package id found, package names : {}, {}", v1.getName(), v2.getName());
                    return v2;
                }));
    }

    /**
     * Returns the user's share-to-me id even when the save fails. The caller adds it to the
     * visible set and relies on the map lookup in getAllPackage to drop it if nothing was stored.
     */
    private String updateShareToMePackage(Map<String, PackageInfo> packageInfoMap, PackageCellConfProvider provider, PackageCellSaveProvider saveProvider, UserInfo userInfo, String myAnalysisGroupId) {
        String shareToMePackageId = provider.createShareToMePackageId(userInfo);
        if (!packageInfoMap.keySet().contains(shareToMePackageId)) {
            PackageInfo shareToMePackage = createShareToMePackage(shareToMePackageId, myAnalysisGroupId, userInfo);
            savePackageInfo(shareToMePackage, myAnalysisGroupId, saveProvider).ifPresent(packageInfo -> {
                PackageInfo info = packageInfoMap.put(packageInfo.getId(), packageInfo);
            });
        }
        return shareToMePackageId;
    }

    /**
     * Creates the my-analysis package only when it is missing from the map and its group was
     * created in this same call. Otherwise just the computed id is returned, and getAllPackage
     * drops it if no package with that id exists.
     */
    private String updateMyAnalysisPackage(Map<String, PackageInfo> packageInfoMap, PackageCellConfProvider provider, PackageCellSaveProvider saveProvider, UserInfo userInfo, String myAnalysisGroupId, boolean myAnalysisGroupNewAdd) {
        String myAnalysisPackId = provider.createMyAnalysisPackageId(userInfo);
        if (!packageInfoMap.keySet().contains(myAnalysisPackId) && myAnalysisGroupNewAdd) {
            PackageInfo myAnalysisPackage = createMyAnalysisPackage(myAnalysisPackId, myAnalysisGroupId, userInfo, provider);
            savePackageInfo(myAnalysisPackage, myAnalysisGroupId, saveProvider).ifPresent(packageInfo -> {
                PackageInfo info = packageInfoMap.put(packageInfo.getId(), packageInfo);
            });
        }
        return myAnalysisPackId;
    }

    /**
     * Lists every stored package with no visibility or table-authority filtering and without
     * creating anything. Table names come from the contain-table helper built with a null
     * authority.
     */
    @Override
    public List<FineBusinessPackage> getAllPackageWithoutAuth() throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            Collection<PackageInfo> packageInfos = provider.allPackages();
            return packageInfos.stream()
                    .filter(Objects::nonNull)
                    .map(packageInfo -> getFineBusinessPackage(provider, packageInfo))
                    .collect(Collectors.toList());
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "get all package error");
        }
    }

    /**
     * Looks a package up by id for one user. A stored package is checked for use permission and
     * returned with authority-filtered tables. An unknown id may still be the caller's own
     * my-analysis or share-to-me package, which is then created on the spot; any other unknown id
     * yields empty.
     */
    @Override
    public Optional<FineBusinessPackage> getPackageByPackageId(String packageId, UserAuthority authorityUser) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            Optional<PackageInfo> packageInfoOpt = provider.getPackageInfo(packageId);
            if (packageInfoOpt.isPresent()) {
                // The call's result, if any, is not used, so a refusal can only take effect by
                // throwing. Such a throw leaves through the catch below rather than as an empty
                // Optional.
                AuthThrowExceptionChecker.checkPackageHasUseAuth(packageId, authorityUser);
                PackageInfo packageInfo = packageInfoOpt.get();
                FineBusinessPackage businessPackage = getFineBusinessPackage(packageInfo, authorityUser, provider);
                return Optional.of(businessPackage);
            }
            // Fallback for ids not in the store. Only a logged-in user can reach the creation
            // paths; an anonymous caller always gets empty here.
            UserInfoOptional userInfoOptional = authorityUser.getUser().getOptional();
            if (userInfoOptional.isPresent()) {
                PackageCellSaveProvider saveProvider = getSaver();
                UserInfo userInfo = userInfoOptional.get();
                String myAnalysisGroupId = provider.createMyAnalysisGroupId(userInfo);
                Optional<PackageGroupInfo> myAnalysisGroupInfoOpt = provider.getGroupInfo(myAnalysisGroupId);
                // The my-analysis package is created here only together with a newly created
                // group. If the group already exists but that package is missing, this method
                // returns empty for the my-analysis id.
                if (!myAnalysisGroupInfoOpt.isPresent()) {
                    PackageGroupInfo myAnalysisGroupInfo = createMyAnalysisGroup(userInfo, myAnalysisGroupId);
                    myAnalysisGroupInfoOpt = saveGroupInfo(saveProvider, myAnalysisGroupInfo);
                    if (myAnalysisGroupInfoOpt.isPresent()) {
                        String myAnalysisPackId = provider.createMyAnalysisPackageId(userInfo);
                        if (CompareUtils.isEqual(myAnalysisPackId, packageId)) {
                            PackageInfo myAnalysisPackage = createMyAnalysisPackage(myAnalysisPackId, myAnalysisGroupId, userInfo, provider);
                            // This path never calls setTables on the returned VO, unlike the
                            // share-to-me path below.
                            return savePackageInfo(myAnalysisPackage, myAnalysisGroupId, saveProvider).map(this::createPackageVO);
                        }
                    }
                }
                // Reached both when the group already existed and when it was just saved, so the
                // share-to-me package can be created for either.
                if (myAnalysisGroupInfoOpt.isPresent()) {
                    String shareToMePackageId = provider.createShareToMePackageId(userInfo);
                    if (CompareUtils.isEqual(shareToMePackageId, packageId)) {
                        PackageInfo shareToMePackage = createShareToMePackage(shareToMePackageId, myAnalysisGroupId, userInfo);
                        // A newly created share-to-me package still gets its table names through
                        // the helper, whose share extension uses the user's authority context.
                        // These names are not passed through getAvailableTableNames.
                        return savePackageInfo(shareToMePackage, myAnalysisGroupId, saveProvider).map(packageInfo -> {
                            FineBusinessPackage businessPackage = createPackageVO(packageInfo);
                            Collection<String> tableNames = getTableNamesInPackage(provider, packageInfo, authorityUser);
                            businessPackage.setTables(getList(tableNames));
                            return businessPackage;
                        });
                    }
                }
            }
            return Optional.empty();
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "get package error: {}", packageId);
        }
    }

    /**
     * Tables come from the contain-table helper for this user and, except for a share-to-me
     * package, are then narrowed by getAvailableTableNames.
     */
    private FineBusinessPackage getFineBusinessPackage(PackageInfo packageInfo, UserAuthority authorityUser, PackageCellConfProvider provider) {
        FineBusinessPackage businessPackage = createPackageVO(packageInfo);
        Collection<String> tableNames = getTableNamesInPackage(provider, packageInfo, authorityUser);
        if (!provider.isShareToMePackage(packageInfo.getId())) {
            tableNames = getAvailableTableNames(authorityUser, tableNames);
        }
        businessPackage.setTables(getList(tableNames));
        return businessPackage;
    }

    /**
     * Plain lookup by id with no permission check and no creation of user packages; an unknown id
     * yields empty.
     */
    @Override
    public Optional<FineBusinessPackage> getPackageByPackageIdWithoutAuth(String packageId) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            Optional<PackageInfo> packageInfoOpt = provider.getPackageInfo(packageId);
            return packageInfoOpt.map(packageInfo -> getFineBusinessPackage(provider, packageInfo));
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "get package error: {}", packageId);
        }
    }

    /**
     * Passing a null authority makes getPackageContainTableHelper build its share extension with a
     * null context and a null user id.
     */
    private FineBusinessPackage getFineBusinessPackage(PackageCellConfProvider provider, PackageInfo packageInfo) {
        FineBusinessPackage businessPackage = createPackageVO(packageInfo);
        Collection<String> tableNames = getTableNamesInPackage(provider, packageInfo, null);
        businessPackage.setTables(getList(tableNames));
        return businessPackage;
    }

    @Override
    public boolean isPackageExist(String packageId) {
        try {
            return getProvider().getPackageInfo(packageId).isPresent();
        } catch (Throwable e) {
            FineEngineException exception = EngineExceptionUtils.checkException(e, "is package exist error: {}", packageId);
            FineLoggerFactory.getLogger().warn(exception.getMessage());
            return false;
        }
    }

    @Override
    public Optional<FineBusinessPackage> getPackageByTableName(String tableName, UserAuthority authorityUser) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            // A package the user cannot see becomes an empty result here rather than an exception,
            // unlike getPackageByPackageId.
            return provider.getPackageInfoByTableName(tableName)
                    .filter(packageInfo -> authorityUser.groupPackFilter().usable().isVisible(GroupPackNode.pack(packageInfo.getId())))
                    .map(packageInfo -> getFineBusinessPackage(packageInfo, authorityUser, provider));
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "get package by table {} error: {}", tableName, e.getMessage());
        }
    }

    @Override
    public Optional<FineBusinessPackage> getPackageByTableNameWithoutAuth(String tableName) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            return provider.getPackageInfoByTableName(tableName).map(packageInfo -> getFineBusinessPackage(provider, packageInfo));
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "get package by table {} error: {}", tableName, e.getMessage());
        }
    }

    @Override
    public boolean addPackage(FineBusinessPackage pack, String groupId, UserAuthority authorityUser) throws FineEngineException {
        // Each package and group write operation in this class throws FineUnsupportException
        // without touching any provider. A subclass that wants one of them has to override it.
        throw new FineUnsupportException("unsupport addPackage");
    }

    @Override
    public boolean updatePackage(FineBusinessPackage pack, UserAuthority authorityUser) throws FineEngineException {
        throw new FineUnsupportException("unsupport updatePackage");
    }

    @Override
    public PackageGroupChangeResultDTO removePackage(String packageId, UserAuthority authorityUser) throws FineEngineException {
        throw new FineUnsupportException("unsupport removePackage");
    }

    @Override
    public boolean renamePackage(String packageId, String newName, UserAuthority authorityUser) throws FineEngineException {
        throw new FineUnsupportException("unsupport renamePackage");
    }

    @Override
    public boolean moveTable(String tableName, String nowPackageId, String newPackageId, UserAuthority authorityUser) throws FineEngineException {
        throw new FineUnsupportException("unsupport moveTable");
    }

    /**
     * Builds the group list for one user. The no-group is ensured, group and package visibility
     * are computed, and the user's my-analysis group is then created or completed and forced
     * visible. Each emitted group's child lists are cut down to the visible sets.
     */
    @Override
    public List<FinePackageGroup> getAllGroups(UserAuthority userAuthority) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            PackageCellSaveProvider saver = getSaver();
            Map<String, PackageGroupInfo> groupInfos = getGroupInfoMap(provider.allGroups());
            // The no-group is ensured before visibility is computed, so a newly saved no-group
            // goes through the same visibility filter as the stored groups.
            updateNoGroup(groupInfos, provider, saver);
            Set<String> availableGroupIds = getVisibleGroupIds(userAuthority, groupInfos.keySet());
            // Package ids here are those listed by some group, not those in the package store. A
            // package referenced by no group never enters availablePackageId through this step.
            Set<String> allPackageInfoIds = getPackageIds(groupInfos.values());
            Set<String> availablePackageId = getVisiblePackageIds(userAuthority, allPackageInfoIds);
            UserInfoOptional userInfoOptional = userAuthority.getUser().getOptional();
            if (userInfoOptional.isPresent()) {
                UserInfo user = userInfoOptional.get();
                // updateMyAnalysisGroup adds to availableGroupIds and availablePackageId directly.
                // That is how the user's own group and packages are shown without passing the
                // visibility filter.
                updateMyAnalysisGroup(groupInfos, availableGroupIds, allPackageInfoIds, availablePackageId, user, provider, saver);
            }
            // Every id in availableGroupIds is a key of groupInfos, so the lookup is non-null.
            // Example: a group listing subgroups [S1, S2] where only S1 is visible is emitted with
            // [S1].
            return availableGroupIds.stream().map(groupId -> {
                PackageGroupInfo groupInfo = groupInfos.get(groupId);
                FinePackageGroup groupVO = createGroupVOWithSubIds(groupInfo);
                groupVO.setSubGroups(groupVO.getSubGroups().stream().filter(availableGroupIds::contains).collect(Collectors.toList()));
                groupVO.setPackageIds(groupVO.getPackageIds().stream().filter(availablePackageId::contains).collect(Collectors.toList()));
                return groupVO;
            }).collect(Collectors.toList());
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "get all group error");
        }
    }

    /**
     * Null package-id lists and null ids are skipped, and ids listed by more than one group
     * collapse into one set entry.
     */
    private Set<String> getPackageIds(Collection<PackageGroupInfo> values) {
        return values.stream().map(PackageGroupInfo::getPackageIds)
                .filter(Objects::nonNull)
                .flatMap(Collection::stream)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
    }

    /**
     * Saves the shared no-group when it is missing from the map and, on success, puts it into the
     * same map so the caller's later steps include it. The group's owner comes from
     * provider.getNoGroupUserId().
     */
    private void updateNoGroup(Map<String, PackageGroupInfo> groupInfos, PackageCellConfProvider provider, PackageCellSaveProvider saver) {
        String noGroupId = provider.createNoGroupId();
        if (!groupInfos.keySet().contains(noGroupId)) {
            PackageGroupInfo noGroup = createNoGroup(noGroupId, provider.getNoGroupUserId());
            saveGroupInfo(saver, noGroup).ifPresent(groupInfo -> {
                PackageGroupInfo info = groupInfos.put(groupInfo.getId(), groupInfo);
            });
        }
    }

    /**
     * Makes sure a user's my-analysis group lists both special packages. The share-to-me package
     * is created whenever it is missing from the store; the my-analysis package only when
     * myAnalysisGroupNewAdd is true. The group's package ids become the union of what it listed
     * and whichever of the two packages exist.
     */
    protected PackageGroupInfo updateMyAnalysisGroupPackages(PackageGroupInfo groupInfo, UserInfo userInfo, boolean myAnalysisGroupNewAdd, PackageCellConfProvider provider, PackageCellSaveProvider saveProvider) {
        // A HashSet merges the existing ids with the two special ids without duplicates. As a
        // result, the order of the rewritten package-id list is not kept.
        Set<String> packageIds = new HashSet<>(getList(groupInfo.getPackageIds()));
        String groupId = groupInfo.getId();
        String myAnalysisPackageId = provider.createMyAnalysisPackageId(userInfo);
        Optional<PackageInfo> myAnalysisPackageOpt = provider.getPackageInfo(myAnalysisPackageId);
        if (!myAnalysisPackageOpt.isPresent() && myAnalysisGroupNewAdd) {
            PackageInfo myAnalysisPackage = createMyAnalysisPackage(myAnalysisPackageId, groupId, userInfo, provider);
            myAnalysisPackageOpt = savePackageInfo(myAnalysisPackage, groupId, saveProvider);
        }
        myAnalysisPackageOpt.map(PackageInfo::getId).ifPresent(packageIds::add);
        String shareToMePackageId = provider.createShareToMePackageId(userInfo);
        Optional<PackageInfo> shareToMePackageOpt = provider.getPackageInfo(shareToMePackageId);
        if (!shareToMePackageOpt.isPresent()) {
            PackageInfo shareToMePackage = createShareToMePackage(shareToMePackageId, groupId, userInfo);
            shareToMePackageOpt = savePackageInfo(shareToMePackage, groupId, saveProvider);
        }
        shareToMePackageOpt.map(PackageInfo::getId).ifPresent(packageIds::add);
        // The passed group object itself is changed and returned; no save call follows in this
        // method.
        groupInfo.setPackageIds(new ArrayList<>(packageIds));
        return groupInfo;
    }

    /**
     * Used by the all-groups and tree builders. It creates the user's my-analysis group when it is
     * not in the map and, for a new group, creates the my-analysis package. It then creates the
     * share-to-me package when no group lists it, marks the group and both special package ids as
     * available, and rewrites the group's package list in memory.
     */
    private void updateMyAnalysisGroup(Map<String, PackageGroupInfo> groupInfos, Set<String> availableGroupId, Set<String> allPackageInfoIds, Set<String> availablePackageId, UserInfo userInfo, PackageCellConfProvider provider, PackageCellSaveProvider saveProvider) {
        String myAnalysisGroupId = provider.createMyAnalysisGroupId(userInfo);
        Set<String> myAnalysisPackageIds = new HashSet<>();
        // The my-analysis package is created only in this branch, that is, only when the group
        // itself is missing from the map.
        if (!groupInfos.keySet().contains(myAnalysisGroupId)) {
            PackageGroupInfo myAnalysisGroup = createMyAnalysisGroup(userInfo, myAnalysisGroupId);
            Optional<PackageGroupInfo> packageGroupInfoOpt = saveGroupInfo(saveProvider, myAnalysisGroup);
            if (packageGroupInfoOpt.isPresent()) {
                PackageGroupInfo packageGroupInfo = packageGroupInfoOpt.get();
                groupInfos.put(packageGroupInfo.getId(), packageGroupInfo);
                // Starts from whatever package ids the freshly built group carries before adding
                // the newly saved my-analysis package.
                myAnalysisPackageIds.addAll(getList(myAnalysisGroup.getPackageIds()));
                String myAnalysisPackId = provider.createMyAnalysisPackageId(userInfo);
                // Presence is checked against ids referenced by groups, not against the package
                // store.
                if (!allPackageInfoIds.contains(myAnalysisPackId)) {
                    PackageInfo myAnalysisPackage = createMyAnalysisPackage(myAnalysisPackId, myAnalysisGroupId, userInfo, provider);
                    savePackageInfo(myAnalysisPackage, myAnalysisGroupId, saveProvider).ifPresent(packageInfo -> {
                        myAnalysisPackageIds.add(packageInfo.getId());
                    });
                }
                availablePackageId.add(myAnalysisPackId);
            }
        }
        // This lookup covers both a group that already existed and one saved just above. If that
        // save failed the lookup is null and nothing else changes.
        PackageGroupInfo myAnalysisGroup = groupInfos.get(myAnalysisGroupId);
        if (null != myAnalysisGroup) {
            myAnalysisPackageIds.addAll(getList(myAnalysisGroup.getPackageIds()));
            availableGroupId.add(myAnalysisGroup.getId());
            String shareToMePackageId = provider.createShareToMePackageId(userInfo);
            // As above, the share-to-me package is created when no group lists its id. Its id is
            // added to availablePackageId even when it already existed.
            if (!allPackageInfoIds.contains(shareToMePackageId)) {
                PackageInfo shareToMePackage = createShareToMePackage(shareToMePackageId, myAnalysisGroupId, userInfo);
                savePackageInfo(shareToMePackage, myAnalysisGroupId, saveProvider).ifPresent(packageInfo -> {
                    myAnalysisPackageIds.add(packageInfo.getId());
                });
            }
            availablePackageId.add(shareToMePackageId);
            // The merged id list replaces the group's list on the map's object only; this method
            // saves nothing for it.
            myAnalysisGroup.setPackageIds(new ArrayList<>(myAnalysisPackageIds));
        }
    }

    //按id去重，id重复时记录日志并保留后一个
    private Map<String, PackageGroupInfo> getGroupInfoMap(Collection<PackageGroupInfo> packageGroupInfos) {
        // Same id-keyed deduplication as getPackageInfoMap: nulls are dropped first and the later
        // of two colliding groups is kept after a warning.
        return packageGroupInfos.stream().filter(Objects::nonNull)
                .collect(Collectors.toMap(PackageGroupInfo::getId, i -> i, (v1, v2) -> {
                    FineLoggerFactory.getLogger().warn("dunplicate group id found, group names : {}, {}", v1.getName(), v2.getName());
                    return v2;
                }));
    }

    @Override
    public List<FinePackageGroup> getAllGroupsWithoutAuth() throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            Map<String, PackageGroupInfo> groupInfos = getGroupInfoMap(provider.allGroups());
            updateNoGroup(groupInfos, provider, getSaver());
            return groupInfos.values().stream()
                    .map(this::createGroupVOWithSubIds)
                    .collect(Collectors.toList());
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "get all group error");
        }
    }

    @Override
    public Optional<FinePackageGroup> getGroup(String groupId, UserAuthority userAuthority) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            PackageCellSaveProvider saver = getSaver();
            Optional<PackageGroupInfo> groupInfoOpt = provider.getGroupInfo(groupId);
            if (groupInfoOpt.isPresent()) {
                // Runs before the VO is built; the call's result is not used, so a refusal has to
                // be a throw.
                AuthThrowExceptionChecker.checkGroupHasUseAuth(groupId, userAuthority);
                return groupInfoOpt.map(groupInfo -> {
                    UserInfoOptional userInfoOptional = userAuthority.getUser().getOptional();
                    if (userInfoOptional.isPresent()) {
                        UserInfo userInfo = userInfoOptional.getNullable();
                        String myAnalysisGroupId = provider.createMyAnalysisGroupId(userInfo);
                        // Passing false means a missing my-analysis package is not recreated here,
                        // while a missing share-to-me package still is.
                        if (CompareUtils.isEqual(myAnalysisGroupId, groupId)) {
                            groupInfo = updateMyAnalysisGroupPackages(groupInfo, userInfo, false, provider, saver);
                        }
                    }
                    FinePackageGroup groupVO = createGroupVOWithSubIds(groupInfo);
                    // Visibility sets come back as Sets, so the child id lists lose their stored
                    // order here.
                    groupVO.setSubGroups(getList(getVisibleGroupIds(userAuthority, groupVO.getSubGroups())));
                    groupVO.setPackageIds(getList(getVisiblePackageIds(userAuthority, groupVO.getPackageIds())));
                    return groupVO;
                });
            }
            // The no-group creation path does no permission check, and its children are not
            // filtered.
            if (provider.isNoGroupId(groupId)) {
                PackageGroupInfo noGroup = createNoGroup(provider.createNoGroupId(), provider.getNoGroupUserId());
                return saveGroupInfo(saver, noGroup).map(this::createGroupVOWithSubIds);
            }
            // A my-analysis id that belongs to another user fails the equality test below and ends
            // in empty.
            if (provider.isMyAnalysisGroup(groupId)) {
                UserInfoOptional userInfoOptional = userAuthority.getUser().getOptional();
                if (userInfoOptional.isPresent()) {
                    UserInfo userInfo = userInfoOptional.getNullable();
                    String myAnalysisGroupId = provider.createMyAnalysisGroupId(userInfo);
                    if (CompareUtils.isEqual(myAnalysisGroupId, groupId)) {
                        PackageGroupInfo myAnalysisGroupInfo = createMyAnalysisGroup(userInfo, myAnalysisGroupId);
                        // Creates the group first and then, with the new-group flag set, both
                        // special packages. The resulting VO is not narrowed by visibility.
                        return saveGroupInfo(saver, myAnalysisGroupInfo)
                                .map(groupInfo -> updateMyAnalysisGroupPackages(groupInfo, userInfo, true, provider, saver))
                                .map(this::createGroupVOWithSubIds);
                    }
                }
            }

            return Optional.empty();
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "get group {} failed: {}", groupId, e.getMessage());
        }
    }

    @Override
    public Optional<FinePackageGroup> getGroupWithoutAuth(String groupId) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            Optional<PackageGroupInfo> groupInfoOpt = provider.getGroupInfo(groupId);
            if (groupInfoOpt.isPresent()) {
                return groupInfoOpt.map(this::createGroupVOWithSubIds);
            }
            if (provider.isNoGroupId(groupId)) {
                PackageCellSaveProvider saver = getSaver();
                PackageGroupInfo noGroup = createNoGroup(provider.createNoGroupId(), provider.getNoGroupUserId());
                return saveGroupInfo(saver, noGroup).map(this::createGroupVOWithSubIds);
            }
            return Optional.empty();
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "get group {} failed: {}", groupId, e.getMessage());
        }
    }

    @Override
    public boolean isGroupExist(String groupId) {
        try {
            return getProvider().getGroupInfo(groupId).isPresent();
        } catch (Throwable e) {
            FineEngineException exception = EngineExceptionUtils.checkException(e, "is group {} exist, failed: {}", groupId, e.getMessage());
            FineLoggerFactory.getLogger().warn(exception.getMessage());
            return false;
        }
    }

    @Override
    public Optional<FinePackageGroup> getGroupByPackageIdWithoutAuth(String packageId) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            Optional<PackageGroupInfo> groupInfoOpt = provider.getGroupInfoByPackageId(packageId);
            return groupInfoOpt.map(this::createGroupVOWithSubIds);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "get group by pack id {} failed: {}", packageId, e.getMessage());
        }
    }

    @Override
    public boolean addGroup(FinePackageGroup group, UserAuthority authorityUser) throws FineEngineException {
        throw new FineUnsupportException("unsupport addGroup");
    }

    @Override
    public boolean updateGroup(FinePackageGroup group, UserAuthority authorityUser) throws FineEngineException {
        throw new FineUnsupportException("unsupport updateGroup");
    }

    @Override
    public boolean renameGroup(String groupId, String newName, UserAuthority authorityUser) throws FineEngineException {
        throw new FineUnsupportException("unsupport renameGroup");
    }

    @Override
    public PackageGroupChangeResultDTO removeGroup(String groupId, UserAuthority authorityUser) throws FineEngineException {
        throw new FineUnsupportException("unsupport removeGroup");
    }

    @Override
    public boolean movePackage(String packageId, String fromGroupId, String toGroupId, UserAuthority authorityUser) throws FineEngineException {
        throw new FineUnsupportException("unsupport movePackage");
    }

    @Override
    public boolean moveGroup(String currentGroupId, String toGroupId, UserAuthority authorityUser) throws FineEngineException {
        throw new FineUnsupportException("unsupport moveGroup");
    }

    /**
     * Counts the package's tables the user can use. Up to 101 are counted because of
     * MAX_TABLE_COUNT. An unknown package, an empty table list, or any exception (including a
     * permission refusal inside getPackageByPackageId) gives 0.
     */
    @Override
    public int getPackageUserAvailableTableCount(String packageId, UserAuthority authorityUser) {
        try {
            PackageCellConfProvider provider = getProvider();
            Optional<FineBusinessPackage> businessPackageOpt = getPackageByPackageId(packageId, authorityUser)
                    .map(businessPackage -> getPackageWithUserAvailableTables(businessPackage, MAX_TABLE_COUNT, authorityUser, provider));
            return businessPackageOpt.map(FineBusinessPackage::getTables)
                    .filter(CollectionUtils::isNotEmpty)
                    .map(List::size)
                    .orElse(0);
        } catch (Throwable e) {
            FineEngineException engineException = EngineExceptionUtils.checkException(e, "get package {}'s table user available count failed: {}", packageId, e.getMessage());
            FineLoggerFactory.getLogger().warn(engineException.getMessage());
            return 0;
        }
    }

    /**
     * Keeps the tables the user can use, in their original order. A limit of zero or less means no
     * limit.
     */
    private FineBusinessPackage getPackageWithUserAvailableTables(FineBusinessPackage businessPackage, int limit, UserAuthority authorityUser, PackageCellConfProvider provider) {
        boolean packManageable = authorityUser.isGroupPackManageable(GroupPackNode.pack(businessPackage.getId()));
        List<String> tableNames = businessPackage.getTables();
        List<String> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(tableNames)) {
            for (String tableName : tableNames) {
                if (isUserAvailable(tableName, packManageable, provider)) {
                    result.add(tableName);
                    // The size test runs after adding, so for limit 100 the loop breaks when the
                    // 101st table is added.
                    if (limit > 0 && result.size() > limit) {
                        break;
                    }
                }
            }
        }
        // The filtered list is set on a clone rather than on the package passed in.
        FineBusinessPackage clone = businessPackage.clone();
        clone.setTables(result);
        return clone;
    }

    /**
     * A user who can manage the package may use all its tables. Otherwise a name that does not
     * resolve to a table id and entry info counts as unusable.
     */
    private boolean isUserAvailable(String tableName, boolean packManageable, PackageCellConfProvider provider) {
        if (packManageable) {
            return true;
        }
        Optional<String> tableIdOpt = provider.getTableIdByName(tableName);
        return tableIdOpt.flatMap(provider::getEntryInfo)
                .map(entryInfo -> isUserAvailable(provider, entryInfo))
                .orElse(false);
    }

    /**
     * An entry is usable if the helper classifies it as an Excel or analysis table, or if the
     * provider reports it as available for analysis.
     */
    private boolean isUserAvailable(PackageCellConfProvider provider, EntryInfo entryInfo) {
        return TableAvailableForChooseHelper.isExcelTable(entryInfo) ||
                TableAvailableForChooseHelper.isAnalysisTable(entryInfo) ||
                provider.isEntryInfoForAnalysisAvailable(entryInfo.getId());
    }

    /**
     * Same filtering as the count query but with limit -1, so every usable table is kept.
     */
    @Override
    public Optional<FineBusinessPackage> getPackageWithUserAvailableTables(String packageId, UserAuthority authorityUser) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            return getPackageByPackageId(packageId, authorityUser)
                    .map(businessPackage -> getPackageWithUserAvailableTables(businessPackage, -1, authorityUser, provider));
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "get package {} with user available table failed: {}", packageId, e.getMessage());
        }
    }

    /**
     * True when the package, as seen by this user, holds at least one table that the provider
     * lists as attached to the given table. Any failure, including a permission refusal, is logged
     * and gives false.
     */
    @Override
    public boolean oneSideTableAvailableInPackage(String packageId, String tableName, UserAuthority authorityUser) {
        try {
            PackageCellConfProvider provider = getProvider();
            return getPackageByPackageId(packageId, authorityUser)
                    .map(businessPackage -> getPackageWithAttachTables(businessPackage, tableName, provider, authorityUser))
                    .map(businessPackage -> CollectionUtils.isNotEmpty(businessPackage.getTables()))
                    .orElse(false);
        } catch (Throwable e) {
            FineEngineException engineException = EngineExceptionUtils.checkException(e, "get package {} whether one side table available failed: {}", packageId, e.getMessage());
            FineLoggerFactory.getLogger().warn(engineException.getMessage());
            return false;
        }
    }

    /**
     * Returns a clone of the package whose tables are those attached to the given table that the
     * package also stores. With a null or empty name, an unresolved name, or no tables, the clone
     * carries an empty list.
     */
    private FineBusinessPackage getPackageWithAttachTables(FineBusinessPackage businessPackage, String tableName, PackageCellConfProvider provider, UserAuthority authorityUser) {
        List<String> tables = businessPackage.getTables();
        List<String> result = new ArrayList<>();
        Optional<String> nSideTableIdOpt = Optional.ofNullable(tableName)
                .filter(StringUtils::isNotEmpty)
                .flatMap(provider::getTableIdByName);
        if (CollectionUtils.isNotEmpty(tables) && nSideTableIdOpt.isPresent()) {
            String nSideTableId = nSideTableIdOpt.get();
            //判断是否有多对一的关联表，需过滤是否被业务包添加进行分析
            List<String> packageTableIds = provider.getPackageInfo(businessPackage.getId())
                    .map(packageInfo -> getList(packageInfo.getTableIds())).orElse(Collections.emptyList());
            // Attached ids are first limited to ids stored on the package itself, then turned into
            // names; ids without a non-empty name are dropped.
            List<String> packageAttachTableNames = provider.getAttachTableIds(nSideTableId)
                    .stream()
                    .filter(packageTableIds::contains)
                    .map(provider::getTableNameById)
                    .filter(Optional::isPresent)
                    .map(Optional::get)
                    .filter(StringUtils::isNotEmpty)
                    .collect(Collectors.toList());
            // Intersects with the package's already authority-filtered table names. Example:
            // tables [T1, T2, T3] and attached names [T2, T4] give [T2].
            result = tables.stream().filter(packageAttachTableNames::contains).collect(Collectors.toList());
        }
        FineBusinessPackage clone = businessPackage.clone();
        clone.setTables(result);
        return clone;
    }

    /**
     * Builds the group, package and table tree shown when choosing a table for relation editing.
     * Stored groups, the no-group and the user's my-analysis group are gathered first. Top-level
     * groups are limited to the user's own analysis groups and common groups, with no admin
     * exception. Groups and packages that end up with nothing selectable are left out.
     */
    @Override
    public List<TableChooseEditorGroup> getPackageGroupInfoForEditRelation(BusinessTableBean currentTable, UserAuthority authorityUser) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            PackageCellSaveProvider saver = getSaver();
            Map<String, PackageGroupInfo> groupInfos = getGroupInfoMap(provider.allGroups());
            updateNoGroup(groupInfos, provider, saver);
            Set<String> allPackageInfoIds = getPackageIds(groupInfos.values());
            UserInfoOptional userInfoOptional = authorityUser.getUser().getOptional();
            if (userInfoOptional.isPresent()) {
                UserInfo user = userInfoOptional.get();
                // Fresh throwaway sets are passed because this method does not use the visibility
                // sets that updateMyAnalysisGroup fills.
                updateMyAnalysisGroup(groupInfos, new HashSet<>(), allPackageInfoIds, new HashSet<>(), user, provider, saver);
            }
            List<String> firstLevelGroupIds = groupInfos.values().stream()
                    .filter(PackageGroupHelper::isFirstLevelGroup)
                    .filter(groupInfo -> isMyOwnAnalysisOrCommonGroup(authorityUser, groupInfo))
                    .map(PackageGroupInfo::getId)
                    .collect(Collectors.toList());
            initShareTables(authorityUser);
            return createTableChooseEditorGroups(firstLevelGroupIds, groupInfos, authorityUser, currentTable, provider, new HashSet<>());
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "get package group info for relation edit failed: {}", e.getMessage());
        }
    }

    /**
     * When a user is present, Optional.map calls getSharedTableIds on the authority context for
     * that user id. Nothing in this class reads the value it returns, and anonymous users skip the
     * call.
     */
    private void initShareTables(UserAuthority authorityUser) {
        authorityUser.getUser().getOptional()
                .map(UserInfo::getUserId)
                .map(userId -> authorityUser.getHelper().getContext().getSharedTableIds(userId));
    }

    /**
     * Null or empty id lists give an immutable empty list; otherwise every id is expanded and
     * empty results are dropped.
     */
    private List<TableChooseEditorGroup> createTableChooseEditorGroups(Collection<String> subGroupIds, Map<String, PackageGroupInfo> groupInfos, UserAuthority authorityUser, BusinessTableBean currentTable, PackageCellConfProvider provider, Set<String> visited) {
        if (CollectionUtils.isNotEmpty(subGroupIds)) {
            return subGroupIds.stream()
                    .map(subGroupId -> createTableChooseEditorGroup(subGroupId, groupInfos, authorityUser, currentTable, provider, visited))
                    .filter(Optional::isPresent)
                    .map(Optional::get)
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * Builds one group node, or empty if the id is unknown, currently on the recursion path, or
     * left with no packages and no subgroups. Example: A lists subgroup B and B lists A; expanding
     * A reaches B, B's reference to A is skipped, and B survives only if it has content of its
     * own.
     */
    private Optional<TableChooseEditorGroup> createTableChooseEditorGroup(String groupId, Map<String, PackageGroupInfo> groupInfos, UserAuthority authorityUser, BusinessTableBean currentTable, PackageCellConfProvider provider, Set<String> visited) {
        TableChooseEditorGroup result = null;
        if (!visited.contains(groupId)) {
            visited.add(groupId);
            PackageGroupInfo groupInfo = groupInfos.get(groupId);
            if (null != groupInfo) {
                List<TableChooseEditorPackage> subPackages = createTableChooseEditorPackages(groupInfo.getPackageIds(), authorityUser, currentTable, provider);
                List<TableChooseEditorGroup> subGroups = createTableChooseEditorGroups(groupInfo.getSubGroupIds(), groupInfos, authorityUser, currentTable, provider, visited);
                if (CollectionUtils.isNotEmpty(subPackages) || CollectionUtils.isNotEmpty(subGroups)) {
                    result = TableChooseEditorGroup.create(groupInfo.getId(), PackageGroupHelper.getGroupShowName(groupInfo), groupInfo.getInitTime(), subPackages, subGroups, groupInfo.isMyAnalysis());
                }
            }
            // The id is removed again after expansion, so the same group can still appear under
            // another, non-looping branch.
            visited.remove(groupId);
        }
        return Optional.ofNullable(result);
    }

    /**
     * Each package id becomes an optional node; unknown packages and packages without a selectable
     * table disappear.
     */
    private List<TableChooseEditorPackage> createTableChooseEditorPackages(List<String> packageIds, UserAuthority authorityUser, BusinessTableBean currentTable, PackageCellConfProvider provider) {
        if (CollectionUtils.isNotEmpty(packageIds)) {
            return packageIds.stream()
                    .map(packageId -> createTableChooseEditorPackage(packageId, authorityUser, currentTable, provider))
                    .filter(Optional::isPresent)
                    .map(Optional::get)
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * Table ids come from the contain-table helper for this user. The table count stored on the
     * node is the number that passed every filter, and a count of zero drops the package.
     */
    private Optional<TableChooseEditorPackage> createTableChooseEditorPackage(String packageId, UserAuthority authorityUser, BusinessTableBean currentTable, PackageCellConfProvider provider) {
        return provider.getPackageInfo(packageId)
                .map(packageInfo -> {
                    Collection<String> tableIds = getTableIdsInPackage(provider, packageInfo, authorityUser);
                    List<TableChooseEditorTable> tables = getList(tableIds)
                            .stream()
                            .map(tableId -> createTableChooseEditorTable(tableId, authorityUser, currentTable, packageId, provider))
                            .filter(Optional::isPresent)
                            .map(Optional::get)
                            .collect(Collectors.toList());
                    return TableChooseEditorPackage.create(packageInfo.getId(), PackageGroupHelper.getPackageShowName(packageInfo), tables.size(), packageInfo.getCreateTime(), tables, packageInfo.isMyAnalysis());
                })
                .filter(tableChooseEditorPackage -> tableChooseEditorPackage.getTableCount() > 0);
    }

    /**
     * An entry is kept only if it passes every filter in order: process-and-extract check, the
     * subclass predicate, editability for this user and package, and validity for analysis-type
     * entries. Unknown ids produce no entry.
     */
    private Optional<TableChooseEditorTable> createTableChooseEditorTable(String tableId, UserAuthority authorityUser, BusinessTableBean currentTable, String packageId, PackageCellConfProvider provider) {
        return provider.getEntryInfo(tableId)
                .filter(entryInfo -> provider.getTableAvailableForChooseHelper().isTableProcessAndExtract(entryInfo))
                .filter(entryInfo -> getTableChooseEditorTablePredicate(currentTable).test(entryInfo))
                .filter(entryInfo -> isTableEditable(entryInfo, packageId, authorityUser))
                .filter(entryInfo -> isTableValid(entryInfo, provider))
                .map(entryInfo -> TableChooseEditorTable.create(entryInfo.getAlias(), TransferNameUtils.getTransferName(entryInfo), entryInfo.getConfigCreatedTime(), provider.getTableComment(entryInfo.getId())));
    }

    /**
     * Subclass hook for narrowing candidate tables by the table being edited; the default ignores
     * currentTable and accepts every entry.
     */
    @Careful
    protected Predicate<EntryInfo> getTableChooseEditorTablePredicate(BusinessTableBean currentTable) {
        return entryInfo -> true;
    }

    /**
     * Passes the table alias, the analysis-type flag, whether the user may manage the package, and
     * the entry's creator to UserAuthorityExtendHelper.
     */
    private boolean isTableEditable(EntryInfo entryInfo, String packageId, UserAuthority authorityUser) {
        return UserAuthorityExtendHelper.isTableEditable(
                entryInfo.getAlias(),
                authorityUser,
                DefaultDriverTypes.ANALYSIS == entryInfo.getType(),
                authorityUser.isGroupPackManageable(GroupPackNode.pack(packageId)),
                entryInfo.getCreatorName()
        );
    }

    /**
     * Only analysis-type entries are checked with the provider; every other type counts as valid.
     */
    private boolean isTableValid(EntryInfo entryInfo, PackageCellConfProvider provider) {
        if (DefaultDriverTypes.ANALYSIS == entryInfo.getType()) {
            return provider.isTableValid(entryInfo.getId());
        }
        return true;
    }

    /**
     * Anonymous users get empty. For a logged-in user this delegates to getGroup with the user's
     * own my-analysis id, which creates the group and its packages when they are missing.
     */
    @Override
    public Optional<FinePackageGroup> getUserMyAnalysisGroupOrCreate(UserAuthority authorityUser) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            Optional<String> myAnalysisGroupIdOpt = authorityUser.getUser().getOptional().map(provider::createMyAnalysisGroupId);
            if (myAnalysisGroupIdOpt.isPresent()) {
                String myAnalysisGroupId = myAnalysisGroupIdOpt.get();
                return getGroup(myAnalysisGroupId, authorityUser);
            }
            return Optional.empty();
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "get user my analysis group info failed: {}", e.getMessage());
        }
    }

    @Override
    public boolean isAnalysisPackage(String packageId) {
        try {
            PackageCellConfProvider provider = getProvider();
            return provider.getPackageInfo(packageId)
                    .map(PackageInfo::isMyAnalysis)
                    .orElse(false);
        } catch (Throwable e) {
            FineEngineException engineException = EngineExceptionUtils.checkException(e, "is analysis package check for package id {} failed: {}", packageId, e.getMessage());
            FineLoggerFactory.getLogger().warn(engineException.getMessage());
            return false;
        }
    }
    @Override
    public boolean isShareToMePackage(String packageId) {
        try {
            return getProvider().isShareToMePackage(packageId);
        } catch (Throwable e) {
            FineEngineException engineException = EngineExceptionUtils.checkException(e, "is share to me package check for package id {} failed: {}", packageId, e.getMessage());
            FineLoggerFactory.getLogger().warn(engineException.getMessage());
            return false;
        }
    }

    @Override
    public boolean isUserAnalysisPackage(String packageId, String userId) {
        try {
            PackageCellConfProvider provider = getProvider();
            return provider.getPackageInfo(packageId)
                    .map(packageInfo -> PackageGroupHelper.isMyOwnAnalysisPackage(packageInfo, userId))
                    .orElse(false);
        } catch (Throwable e) {
            FineEngineException engineException = EngineExceptionUtils.checkException(e, "is user's analysis package check for package id {} failed: {}", packageId, e.getMessage());
            FineLoggerFactory.getLogger().warn(engineException.getMessage());
            return false;
        }
    }

    @Override
    public Optional<String> getShareToMeAnalysisPackageId(UserInfo userInfo) {
        try {
            return Optional.of(getProvider().createShareToMePackageId(userInfo));
        } catch (Throwable e) {
            FineEngineException engineException = EngineExceptionUtils.checkException(e, "get share to me pacakge id failed for user {} failed: {}", userInfo, e.getMessage());
            FineLoggerFactory.getLogger().warn(engineException.getMessage());
            return Optional.empty();
        }
    }

    @Override
    public boolean isMyAnalysisGroup(String groupId) {
        try {
            return getProvider().isMyAnalysisGroup(groupId);
        } catch (Throwable e) {
            FineEngineException engineException = EngineExceptionUtils.checkException(e, "is my analysis group check for group id {} failed: {}", groupId, e.getMessage());
            FineLoggerFactory.getLogger().warn(engineException.getMessage());
            return false;
        }
    }

    @Override
    public Optional<FineBusinessPackage> getPackageByName(String packageName) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            return provider.getPackageInfoByName(packageName)
                    .map(packageInfo -> getFineBusinessPackage(provider, packageInfo));
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "get package by name failed , package name {}, cause: {}", packageName, e.getMessage());
        }
    }

    @Override
    public Optional<GroupTreeNodeVO> getSubGroupPackageTreeByGroupId(String groupId, UserAuthority userAuthority) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            PackageCellSaveProvider saver = getSaver();
            if (PackageGroupHelper.isRootGroup(groupId)) {
                return getRootGroupTreeNodeVO(userAuthority, provider, saver);
            }

            Optional<PackageGroupInfo> groupInfoOpt = provider.getGroupInfo(groupId);
            if (groupInfoOpt.isPresent()) {
                PackageGroupInfo groupInfo = groupInfoOpt.get();
                // Access is decided at this group only; groups below it are included by
                // getGroupTreeVO without a per-group ownership test.
                if (isUserAnalysisOrCommonGroup(userAuthority, groupInfo)) {
                    UserInfoOptional userInfoOptional = userAuthority.getUser().getOptional();
                    if (userInfoOptional.isPresent()) {
                        UserInfo userInfo = userInfoOptional.getNullable();
                        String myAnalysisGroupId = provider.createMyAnalysisGroupId(userInfo);
                        if (CompareUtils.isEqual(myAnalysisGroupId, groupId)) {
                            groupInfo = updateMyAnalysisGroupPackages(groupInfo, userInfo, false, provider, saver);
                        }
                    }
                    // getGroupTreeVO returns null when this group closes a loop, which becomes an
                    // empty Optional here.
                    GroupTreeNodeVO vo = getGroupTreeVO(groupInfo, provider::getGroupInfo, provider, userAuthority, new HashSet<>());
                    return Optional.ofNullable(vo);
                }
                return Optional.empty();
            }

            if (provider.isNoGroupId(groupId)) {
                PackageGroupInfo noGroup = createNoGroup(provider.createNoGroupId(), provider.getNoGroupUserId());
                // The saved no-group becomes a tree node with no children attached.
                return saveGroupInfo(saver, noGroup)
                        .map(this::createGroupVOWithSubIds)
                        .map(GroupTreeNodeVO::new);
            }

            // As in getGroup, only the caller's own my-analysis id gets created; another user's id
            // yields empty.
            if (provider.isMyAnalysisGroup(groupId)) {
                UserInfoOptional userInfoOptional = userAuthority.getUser().getOptional();
                if (userInfoOptional.isPresent()) {
                    UserInfo userInfo = userInfoOptional.getNullable();
                    String myAnalysisGroupId = provider.createMyAnalysisGroupId(userInfo);
                    if (CompareUtils.isEqual(myAnalysisGroupId, groupId)) {
                        PackageGroupInfo myAnalysisGroupInfo = createMyAnalysisGroup(userInfo, myAnalysisGroupId);
                        return saveGroupInfo(saver, myAnalysisGroupInfo)
                                .map(groupInfo -> updateMyAnalysisGroupPackages(groupInfo, userInfo, true, provider, saver))
                                .map(groupInfo -> getGroupTreeVO(groupInfo, provider::getGroupInfo, provider, userAuthority, new HashSet<>()));
                    }
                }
            }
            return Optional.empty();
        } catch (Throwable t) {
            throw EngineExceptionUtils.checkException(t, "get sub group tree failed , group id {}, cause: {}", groupId, t.getMessage());
        }
    }

    /**
     * Root tree built from an in-memory map. Groups created in this call are found by the lookup
     * function because it reads that map instead of the provider.
     */
    private Optional<GroupTreeNodeVO> getRootGroupTreeNodeVO(UserAuthority userAuthority, PackageCellConfProvider provider, PackageCellSaveProvider saver) {
        Map<String, PackageGroupInfo> groupInfos = getGroupInfoMap(provider.allGroups());
        updateNoGroup(groupInfos, provider, saver);
        Set<String> allPackageInfoIds = getPackageIds(groupInfos.values());
        UserInfoOptional userInfoOptional = userAuthority.getUser().getOptional();
        if (userInfoOptional.isPresent()) {
            updateMyAnalysisGroup(groupInfos, new HashSet<>(), allPackageInfoIds, new HashSet<>(), userInfoOptional.getNullable(), provider, saver);
        }

        GroupTreeNodeVO vo = GroupTreeNodeVO.createRoot();
        List<String> firstLevelGroupIds = groupInfos.values().stream()
                .filter(PackageGroupHelper::isFirstLevelGroup)
                .map(PackageGroupInfo::getId)
                .collect(Collectors.toList());

        // First-level groups the user may not access are removed, and loop-detected subtrees that
        // came back null are dropped.
        vo.setSubGroups(firstLevelGroupIds
                .stream()
                .map(groupInfos::get)
                .filter(Objects::nonNull)
                .filter(groupInfo -> isUserAnalysisOrCommonGroup(userAuthority, groupInfo))
                .map(groupInfo -> getGroupTreeVO(groupInfo, i -> Optional.ofNullable(groupInfos.get(i)), provider, userAuthority, new HashSet<>()))
                .filter(Objects::nonNull)
                .collect(Collectors.toList()));
        return Optional.of(vo);
    }

    /**
     * Admins pass every group; everyone else goes through the own-analysis-or-common test.
     */
    private boolean isUserAnalysisOrCommonGroup(UserAuthority userAuthority, PackageGroupInfo groupInfo) {
        boolean isAdmin = userAuthority.getUser().getOptional().map(UserInfo::isAdmin).orElse(false);
        return isAdmin || isMyOwnAnalysisOrCommonGroup(userAuthority, groupInfo);
    }

    /**
     * An anonymous user always fails this test.
     */
    private boolean isMyOwnAnalysisOrCommonGroup(UserAuthority userAuthority, PackageGroupInfo groupInfo) {
        return userAuthority.getUser()
                .getOptional()
                .map(UserInfo::getUserId)
                .map(userId -> PackageGroupHelper.isMyOwnAnalysisOrCommonGroup(groupInfo, userId)).orElse(false);
    }

    /**
     * Recursively builds a group node with its subgroup and package nodes. The visited set holds
     * the ids on the current path. Meeting one again logs an error and returns null, which the
     * parent discards, so a looping configuration cuts the branch short instead of recursing
     * forever.
     */
    private GroupTreeNodeVO getGroupTreeVO(PackageGroupInfo currentGroupInfo, Function<String, Optional<PackageGroupInfo>> groupInfoFunction, PackageCellConfProvider provider, UserAuthority userAuthority, Set<String> visited) {
        if (visited.contains(currentGroupInfo.getId())) {
            FineLoggerFactory.getLogger().error("group tree has loop for visited [{}] and current group id [{}] name [{}]", visited, currentGroupInfo.getId(), currentGroupInfo.getName());
            //报错 配置问题，直接返回
            return null;
        }
        visited.add(currentGroupInfo.getId());
        GroupTreeNodeVO vo = new GroupTreeNodeVO(createGroupVOWithSubIds(currentGroupInfo));
        List<String> subGroupIds = currentGroupInfo.getSubGroupIds();
        List<String> subPackageIds = currentGroupInfo.getPackageIds();
        if (CollectionUtils.isNotEmpty(subGroupIds)) {
            List<GroupTreeNodeVO> subGroupVos = new ArrayList<>();
            for (String subGroupId : subGroupIds) {
                // Subgroup ids the lookup function cannot resolve are skipped.
                Optional<PackageGroupInfo> subGroupInfo = groupInfoFunction.apply(subGroupId);
                subGroupInfo.ifPresent(groupInfo -> CollectionUtils.putIfNotNull(subGroupVos,
                        getGroupTreeVO(groupInfo, groupInfoFunction, provider, userAuthority, visited)));
            }
            vo.setSubGroups(subGroupVos);
        }
        if (CollectionUtils.isNotEmpty(subPackageIds)) {
            List<PackageTreeNodeVO> subPackageVos = new ArrayList<>();
            for (String subPackageId : subPackageIds) {
                // Package ids the provider does not know are skipped; each known one gets its
                // table names for this user.
                Optional<PackageInfo> subGroupInfo = provider.getPackageInfo(subPackageId);
                subGroupInfo.ifPresent(groupInfo -> CollectionUtils.putIfNotNull(subPackageVos,
                        getPackTreeVO(groupInfo, provider, userAuthority)));
            }
            vo.setPackageTreeNodeList(subPackageVos);
        }
        // Removing the id after the subtree is built lets the same group appear in sibling
        // branches without being taken for a loop.
        visited.remove(currentGroupInfo.getId());
        return vo;
    }

    /**
     * Tables come from the contain-table helper for this user and are not passed through
     * getAvailableTableNames.
     */
    private PackageTreeNodeVO getPackTreeVO(PackageInfo packageInfo, PackageCellConfProvider provider, UserAuthority userAuthority) {
        FineBusinessPackage packageVO = createPackageVO(packageInfo);
        Collection<String> tableNamesInPackage = getTableNamesInPackage(provider, packageInfo, userAuthority);
        packageVO.setTables(getList(tableNamesInPackage));
        return new PackageTreeNodeVO(packageVO);
    }

    @Override
    public List<FinePackageGroup> getFirstLevelAnalysisGroups() throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            Map<String, PackageGroupInfo> groupInfos = getGroupInfoMap(provider.allGroups());
            updateNoGroup(groupInfos, provider, getSaver());
            return groupInfos.values().stream()
                    .filter(PackageGroupHelper::isFirstLevelGroup)
                    .filter(PackageGroupInfo::isMyAnalysis)
                    .map(this::createGroupVOWithSubIds)
                    .collect(Collectors.toList());
        } catch (Throwable t) {
            throw EngineExceptionUtils.checkException(t, "get first level analysis group error: {}", t.getMessage());
        }
    }

    @Override
    public List<FinePackageGroup> getFirstLevelCommonGroups() throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            Map<String, PackageGroupInfo> groupInfos = getGroupInfoMap(provider.allGroups());
            updateNoGroup(groupInfos, provider, getSaver());
            return groupInfos.values().stream()
                    .filter(PackageGroupHelper::isFirstLevelGroup)
                    .filter(groupInfo -> !groupInfo.isMyAnalysis())
                    .map(this::createGroupVOWithSubIds)
                    .collect(Collectors.toList());
        } catch (Throwable t) {
            throw EngineExceptionUtils.checkException(t, "get first level common group error: {}", t.getMessage());
        }
    }

    @Override
    public List<String> getDirectSubGroupNames(String groupId) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            PackageCellSaveProvider saver = getSaver();
            return getDirectSubGroupNames(groupId, provider, saver);
        } catch (Throwable t) {
            throw EngineExceptionUtils.checkException(t, "get group {} sub names error: {}", groupId, t.getMessage());
        }
    }

    /**
     * The root id gives first-level group names. A stored group gives its direct subgroup names. A
     * missing no-group is saved and, like any other unknown id, gives an empty list.
     */
    protected List<String> getDirectSubGroupNames(String groupId, PackageCellConfProvider provider, PackageCellSaveProvider saver) {
        if (PackageGroupHelper.isRootGroup(groupId)) {
            return getRootSubGroupNames(provider, saver);
        }
        Optional<PackageGroupInfo> groupInfoOpt = provider.getGroupInfo(groupId);
        if (groupInfoOpt.isPresent()) {
            return  getGroupSubGroupNames(provider, groupInfoOpt.get());
        }
        if (provider.isNoGroupId(groupId)) {
            PackageGroupInfo noGroup = createNoGroup(provider.createNoGroupId(), provider.getNoGroupUserId());
            // The save result is ignored; the no-group has no subgroups yet, so the empty list
            // below is the answer either way.
            saveGroupInfo(saver, noGroup);
        }
        return Collections.emptyList();
    }

    /**
     * Subgroup ids the provider cannot resolve are skipped; the names are display names from
     * PackageGroupHelper.
     */
    protected List<String> getGroupSubGroupNames(PackageCellConfProvider provider, PackageGroupInfo groupInfo) {
        List<String> subGroupIds = groupInfo.getSubGroupIds();
        return CollectionUtils.isEmpty(subGroupIds) ? Collections.emptyList() :
                subGroupIds.stream()
                .map(provider::getGroupInfo)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(PackageGroupHelper::getGroupShowName)
                .collect(Collectors.toList());
    }

    /**
     * Reloads all groups, ensures the no-group, and returns the display names of the first-level
     * ones.
     */
    protected List<String> getRootSubGroupNames(PackageCellConfProvider provider, PackageCellSaveProvider saver) {
        Map<String, PackageGroupInfo> groupInfoMap = getGroupInfoMap(provider.allGroups());
        updateNoGroup(groupInfoMap, provider, saver);
        return groupInfoMap.values().stream()
                .filter(Objects::nonNull)
                .filter(PackageGroupHelper::isFirstLevelGroup)
                .map(PackageGroupHelper::getGroupShowName)
                .collect(Collectors.toList());
    }

    @Override
    public List<String> getDirectSubPackageNames(String groupId) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            Optional<PackageGroupInfo> groupInfoOpt = provider.getGroupInfo(groupId);
            if (groupInfoOpt.isPresent()) {
                return getDirectSubPackageNames(groupInfoOpt.get(), provider);
            }
            return Collections.emptyList();
        } catch (Throwable t) {
            throw EngineExceptionUtils.checkException(t, "get group {} sub package names error: {}", groupId, t.getMessage());
        }
    }

    /**
     * Uses the raw PackageInfo name, not the display name that PackageGroupHelper gives elsewhere;
     * unknown package ids are skipped.
     */
    protected List<String> getDirectSubPackageNames(PackageGroupInfo groupInfo, PackageCellConfProvider provider) {
        List<String> packIds = groupInfo.getPackageIds();
        return CollectionUtils.isEmpty(packIds) ? Collections.emptyList() :
                packIds.stream()
                .map(provider::getPackageInfo)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(PackageInfo::getName)
                .collect(Collectors.toList());
    }

    @Override
    public boolean groupHasSon(String groupId) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            PackageCellSaveProvider saver = getSaver();
            if (PackageGroupHelper.isRootGroup(groupId)) {
                updateNoGroup(getGroupInfoMap(provider.allGroups()), provider, saver);
                return true;
            }
            Optional<PackageGroupInfo> groupInfoOptional = provider.getGroupInfo(groupId);
            if (groupInfoOptional.isPresent()) {
                PackageGroupInfo groupInfo = groupInfoOptional.get();
                return CollectionUtils.isNotEmpty(groupInfo.getSubGroupIds())
                        || CollectionUtils.isNotEmpty(groupInfo.getPackageIds());
            }
            if (provider.isNoGroupId(groupId)) {
                PackageGroupInfo noGroup = createNoGroup(provider.createNoGroupId(), provider.getNoGroupUserId());
                Optional<PackageGroupInfo> packageGroupInfo = saveGroupInfo(saver, noGroup);
                if (packageGroupInfo.isPresent()) {
                    return false;
                }
            }
            throw new FineGroupAbsentException("group {} is absent", groupId);
        } catch (Throwable t) {
            throw EngineExceptionUtils.checkException(t, "group has son check error: {}", groupId, t.getMessage());
        }
    }

    @Override
    public List<String> getGroupIdPathWithoutRootByPackageId(String packageId) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            Optional<PackageGroupInfo> groupInfoOpt = provider.getGroupInfoByPackageId(packageId);
            if (!groupInfoOpt.isPresent()) {
                throw new FineGroupAbsentException("group absent by package id {}", packageId);
            }
            PackageGroupInfo groupInfo = groupInfoOpt.get();
            return getGroupPath(groupInfo, provider);
        } catch (Throwable t) {
            throw EngineExceptionUtils.checkException(t, "get group id path for package {} error: {}", packageId, t.getMessage());
        }
    }

    /**
     * Walks parent links from the package's group up to root, nearest first and root excluded.
     * Example: group C with pid B, B with pid A, A with a root pid gives [C, B, A]. An id seen
     * twice throws FineExecuteException, so a parent cycle cannot loop forever.
     */
    private List<String> getGroupPath(PackageGroupInfo groupInfo, PackageCellConfProvider provider) throws FineExecuteException {
        List<String> groupPath = new ArrayList<>();
        String groupId = groupInfo.getId();
        while (!PackageGroupHelper.isRootGroup(groupId)) {
            if (groupPath.contains(groupId)) {
                throw new FineExecuteException("get group id path error: circulate group id [{}] on {}", groupPath, groupId);
            }
            groupPath.add(groupId);
            Optional<PackageGroupInfo> pGroupInfo = provider.getGroupInfo(groupInfo.getPid());
            if (pGroupInfo.isPresent()) {
                groupInfo = pGroupInfo.get();
                groupId = groupInfo.getId();
            } else {
                // A missing parent ends the walk by switching to the same literal that
                // createMyAnalysisGroup and createNoGroup use as their pid.
                groupId = "__root_group__";
            }
        }
        return groupPath;
    }

    @Override
    public List<String> getGroupIdPathWithoutRootByTableName(String tableName) throws FineEngineException {
        try {
            PackageCellConfProvider provider = getProvider();
            Optional<PackageInfo> packageInfoOptional = provider.getPackageInfoByTableName(tableName);
            if (!packageInfoOptional.isPresent()) {
                throw new FinePackageAbsentException("package absent by table name {}", tableName);
            }
            PackageInfo packageInfo = packageInfoOptional.get();
            String packageId = packageInfo.getId();
            Optional<PackageGroupInfo> groupInfoOpt = provider.getGroupInfoByPackageId(packageId);
            if (!groupInfoOpt.isPresent()) {
                throw new FineGroupAbsentException("group absent by package id {}", packageId);
            }
            PackageGroupInfo groupInfo = groupInfoOpt.get();
            return getGroupPath(groupInfo, provider);
        } catch (Throwable t) {
            throw EngineExceptionUtils.checkException(t, "get group id path for table {} error: {}", tableName, t.getMessage());
        }
    }

    /**
     * Returns the same object that was passed in when the saver reports success. A false return or
     * any Throwable gives empty after logging, so callers treat a failed save as "not created" and
     * go on.
     */
    protected Optional<PackageGroupInfo> saveGroupInfo(PackageCellSaveProvider saveProvider, PackageGroupInfo groupInfo) {
        try {
            boolean success = saveProvider.addGroup(groupInfo);
            return success ? Optional.of(groupInfo) : Optional.empty();
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e, "save group for user failed: {}", groupInfo.getName());
            return Optional.empty();
        }
    }

    /**
     * Same contract as saveGroupInfo: the input object on success, empty after logging on false or
     * on any Throwable.
     */
    private Optional<PackageInfo> savePackageInfo(PackageInfo packageInfo, String groupId, PackageCellSaveProvider saveProvider) {
        try {
            boolean success = saveProvider.addPackage(packageInfo, groupId);
            return success ? Optional.of(packageInfo) : Optional.empty();
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e, "save package failed: {}", packageInfo.getName());
            return Optional.empty();
        }
    }

    /**
     * The generated id doubles as the group name. The group sits directly under the root pid,
     * carries the my-analysis flag and is owned by the user.
     */
    protected PackageGroupInfo createMyAnalysisGroup(UserInfo userInfo, String myAnalysisGroupId) {
        return createGroupInfo(myAnalysisGroupId, myAnalysisGroupId, userInfo.getUserId(), "__root_group__", true);
    }

    /**
     * Same layout as the my-analysis group but without the my-analysis flag, owned by the user id
     * the provider supplies for the no-group.
     */
    protected PackageGroupInfo createNoGroup(String noGroupId, String noGroupUserId) {
        return createGroupInfo(noGroupId, noGroupId, noGroupUserId, "__root_group__", false);
    }

    private PackageInfo createMyAnalysisPackage(String myAnalysisPackId, String groupId, UserInfo userInfo, PackageCellConfProvider confProvider) {
        // The name is the user name followed by a localized suffix read in the server locale, not
        // the user's locale.
        String packageName = userInfo.getUserName() + ProviderFactory.INSTANCE.getInternationalProvider()
                .getLocalText(
                        ProviderFactory.INSTANCE.getInternationalProvider().getServerLocale(),
                        "BI-MultiLayerUpgrade_Package"
                );
        return createPackageInfo(myAnalysisPackId, resetDuplicatePackName(packageName, confProvider), userInfo.getUserId(), groupId, true, PackType.NORMAL);
    }

    /**
     * Appends a growing counter until the name is free among all stored package names, and the
     * suffixes pile up. Example: with "N" and "N1" taken, "N" becomes "N1", then "N12", which is
     * returned if free.
     */
    private String resetDuplicatePackName(String packageName, PackageCellConfProvider confProvider) {
        Set<String> allPackageNames = confProvider.allPackages().stream().map(PackageInfo::getName).collect(Collectors.toSet());
        int count = 1;
        while (allPackageNames.contains(packageName)) {
            packageName = packageName + (count++);
        }
        return packageName;
    }

    /**
     * The id doubles as the name and no uniqueness check is made; the package is marked
     * my-analysis with the SHARE pack type.
     */
    private PackageInfo createShareToMePackage(String shareToMePackageId, String groupId, UserInfo userInfo) {
        return createPackageInfo(shareToMePackageId, shareToMePackageId, userInfo.getUserId(), groupId, true, PackType.SHARE);
    }

    private Collection<String> getTableNamesInPackage(PackageCellConfProvider provider, PackageInfo packageInfo, UserAuthority userAuthority) {
        return getPackageContainTableHelper(provider, userAuthority).getPackageTableNames(packageInfo);
    }

    private Collection<String> getTableIdsInPackage(PackageCellConfProvider provider, PackageInfo packageInfo, UserAuthority userAuthority) {
        return getPackageContainTableHelper(provider, userAuthority).getPackageTableIds(packageInfo);
    }

    /**
     * A null authority gives a null context and a null user id to the share extension. The
     * extension's predicate counts a table as belonging to an analysis package when the package
     * the provider finds for that table name is flagged my-analysis.
     */
    private PackageContainTableHelper getPackageContainTableHelper(PackageCellConfProvider provider, UserAuthority userAuthority) {
        UserAuthorityContext context = null == userAuthority ? null : userAuthority.getHelper().getContext();
        String userId = null == userAuthority ? null : userAuthority.getUser().getOptional().map(UserInfo::getUserId).orElse(null);
        return PackageContainTableHelper.createDefault(provider)
                .extend(PackageContainTableHelper.shareExtension(context, userId,
                        tableName -> provider.getPackageInfoByTableName(tableName).map(PackageInfo::isMyAnalysis).orElse(false)));
    }

    /**
     * Wraps each name as a TableNode, lets the authority pick the available ones, and maps them
     * back through getId, so input and output are both table names.
     */
    private Set<String> getAvailableTableNames(@NotNull UserAuthority authorityUser, @NotNull Collection<String> tableNames) {
        return authorityUser.getAvailableTables(tableNames.stream().map(TableNode::table).collect(Collectors.toSet()))
                .stream()
                .map(TableNode::getId)
                .collect(Collectors.toSet());
    }

    /**
     * Only groups passing the usable visibility filter survive; duplicates collapse and order is
     * lost in the Set.
     */
    private Set<String> getVisibleGroupIds(@NotNull UserAuthority userAuthority, @NotNull Collection<String> groupIds) {
        return userAuthority.groupPackFilter().usable().getVisible(groupIds.stream().map(GroupPackNode::group).collect(Collectors.toSet()))
                .stream()
                .map(GroupPackNode::getId)
                .collect(Collectors.toSet());
    }

    /**
     * Same usable visibility filter applied to package nodes.
     */
    private Set<String> getVisiblePackageIds(@NotNull UserAuthority authorityUser, @NotNull Collection<String> packageIds) {
        return authorityUser.groupPackFilter().usable().getVisible(packageIds.stream().map(GroupPackNode::pack).collect(Collectors.toSet()))
                .stream()
                .map(GroupPackNode::getId)
                .collect(Collectors.toSet());
    }

    /**
     * The init time is the current clock reading, so each newly built group gets its own
     * timestamp.
     */
    protected PackageGroupInfo createGroupInfo(String groupId, String groupName, String userId, String pid, boolean myAnalysis) {
        return new PackageGroupInfoImpl.Builder()
                .setId(groupId)
                .setName(groupName)
                .setOwnerId(userId)
                .setPid(pid)
                .setMyAnalysis(myAnalysis)
                .setInitTime(System.currentTimeMillis())
                .build();
    }

    /**
     * Stamps the package with the current time as its creation time.
     */
    protected PackageInfo createPackageInfo(String packId, String packName, String userId, String groupId, boolean myAnalysis, PackType packType) {
        return createPackageInfo(packId, packName, userId, groupId, myAnalysis, packType, System.currentTimeMillis());
    }

    protected  PackageInfo createPackageInfo(String packId, String packName, String userId, String groupId,
                                                  boolean myAnalysis, PackType packType, long createTime) {
        return new PackageInfo.Builder()
                .setId(packId)
                .setName(packName)
                .setUserId(userId)
                .setGroupPid(groupId)
                .setMyAnalysis(myAnalysis)
                .setPackType(packType)
                .setCreateTime(createTime)
                .build();
    }

    /**
     * Copies package metadata with the display name from PackageGroupHelper. It does not set
     * tables; each caller sets them to suit its own filtering rules.
     */
    private FineBusinessPackage createPackageVO(PackageInfo packageInfo) {
        return new FineBusinessPackage.Builder()
                .setId(packageInfo.getId())
                .setPackageName(PackageGroupHelper.getPackageShowName(packageInfo))
                .setOwner(packageInfo.getUserId())
                .setInitTime(packageInfo.getCreateTime())
                .setVersion(packageInfo.getVersion())
                .setMyAnalysis(packageInfo.isMyAnalysis())
                .setPackType(packageInfo.getPackType())
                .build();
    }

    /**
     * Copies the group's child id lists unfiltered. Callers that need visibility narrow them
     * afterwards with setSubGroups and setPackageIds.
     */
    private FinePackageGroup createGroupVOWithSubIds(PackageGroupInfo packageGroupInfo) {
        return new FinePackageGroup.Builder()
                .setId(packageGroupInfo.getId())
                .setPid(packageGroupInfo.getPid())
                .setInitTime(packageGroupInfo.getInitTime())
                .setMyAnalysis(packageGroupInfo.isMyAnalysis())
                .setName(PackageGroupHelper.getGroupShowName(packageGroupInfo))
                .setVersion(packageGroupInfo.getVersion())
                .setOwnerId(packageGroupInfo.getOwnerId())
                .setPackageIds(getList(packageGroupInfo.getPackageIds()))
                .setSubGroups(getList(packageGroupInfo.getSubGroupIds())).build();
    }

    /**
     * A null input gives an immutable empty list, which callers must not add to; otherwise a new
     * mutable ArrayList copy is returned.
     */
    protected <T> List<T> getList(Collection<T> list) {
        return null == list ? Collections.emptyList() : new ArrayList<>(list);
    }

    protected abstract PackageCellConfProvider getProvider();

    protected abstract PackageCellSaveProvider getSaver();

}
