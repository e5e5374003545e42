/*
 * Provides a package and group service that holds nothing. Every lookup finds nothing, every
 * existence or membership test is false, counts are zero and every change is refused. Lookups
 * return Optional.empty() or the shared immutable empty list, boolean mutators return false, and
 * removals return PackageGroupChangeResultDTO.fail(). No state is kept, so adding a package and
 * then fetching it still finds nothing, and call order never matters. Arguments, user authority
 * included, are never read.
 */
package com.solberix.common.impl.cell.empty;

import com.solberix.burger.api.bean.configuration.table.BusinessTableBean;
import com.solberix.common.api.cell.PackageCell;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.api.vo.group.FinePackageGroup;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.pack.PackageGroupChangeResultDTO;
import com.solberix.common.api.vo.table.choose.TableChooseEditorGroup;
import com.solberix.common.api.vo.tree.GroupTreeNodeVO;
import com.solberix.common.exception.FineEngineException;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class EmptyEnginePackageCell implements PackageCell {
    /**
     * The auth and no-auth variants behave the same here, because no authority is ever consulted.
     */
    @Override
    public List<FineBusinessPackage> getAllPackageWithoutAuth() throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FineBusinessPackage> getAllPackage(UserAuthority auth) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public Optional<FineBusinessPackage> getPackageByPackageId(String packageId, UserAuthority auth) throws FineEngineException {
        return Optional.empty();
    }

    @Override
    public Optional<FineBusinessPackage> getPackageByPackageIdWithoutAuth(String packageId) throws FineEngineException {
        return Optional.empty();
    }

    /**
     * No name matching is done, so even an empty or null name yields Optional.empty().
     */
    @Override
    public Optional<FineBusinessPackage> getPackageByName(String name) throws FineEngineException {
        return Optional.empty();
    }

    /**
     * False for every id, null included, since the id is not read.
     */
    @Override
    public boolean isPackageExist(String pkgId) {
        return false;
    }

    @Override
    public boolean isGroupExist(String groupId) {
        return false;
    }

    /**
     * The package is not stored, and false signals that the add did not happen. A later
     * getPackageByPackageId for it still returns empty.
     */
    @Override
    public boolean addPackage(FineBusinessPackage pkg, String groupId, UserAuthority auth) throws FineEngineException {
        return false;
    }

    @Override
    public boolean updatePackage(FineBusinessPackage pkg, UserAuthority auth) throws FineEngineException {
        return false;
    }

    /**
     * Removal reports failure through the fail() result rather than through false or an exception,
     * the same as removeGroup.
     */
    @Override
    public PackageGroupChangeResultDTO removePackage(String packageId, UserAuthority auth) throws FineEngineException {
        return PackageGroupChangeResultDTO.fail();
    }

    @Override
    public boolean renamePackage(String packageId, String packageName, UserAuthority auth) throws FineEngineException {
        return false;
    }

    /**
     * No table moves between the packages, and false comes back even when the source and
     * destination ids are equal.
     */
    @Override
    public boolean moveTable(String tableId, String sourcePackageId, String destPackageId, UserAuthority auth) throws FineEngineException {
        return false;
    }

    @Override
    public List<FinePackageGroup> getAllGroups(UserAuthority auth) throws FineEngineException {
        return Collections.emptyList();
    }

    /**
     * Zero available tables for any package and user, in line with
     * getPackageWithUserAvailableTables returning empty.
     */
    @Override
    public int getPackageUserAvailableTableCount(String pkgId, UserAuthority auth) {
        return 0;
    }

    @Override
    public Optional<FineBusinessPackage> getPackageWithUserAvailableTables(String packageId, UserAuthority auth) throws FineEngineException {
        return Optional.empty();
    }

    /**
     * No table is ever reported as available in a package, whatever the authority.
     */
    @Override
    public boolean oneSideTableAvailableInPackage(String packageId, String tableId, UserAuthority auth) {
        return false;
    }

    /**
     * The relation editor receives no groups to choose tables from.
     */
    @Override
    public List<TableChooseEditorGroup> getPackageGroupInfoForEditRelation(BusinessTableBean minePrimary, UserAuthority auth) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public Optional<FinePackageGroup> getGroupWithoutAuth(String groupId) throws FineEngineException {
        return Optional.empty();
    }

    @Override
    public Optional<FinePackageGroup> getGroupByPackageIdWithoutAuth(String pkgId) throws FineEngineException {
        return Optional.empty();
    }

    /**
     * An empty path is returned for every package id, and the same holds for table names below, so
     * no group ids are walked.
     */
    @Override
    public List<String> getGroupIdPathWithoutRootByPackageId(String pkgId) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<String> getGroupIdPathWithoutRootByTableName(String tableName) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FinePackageGroup> getAllGroupsWithoutAuth() throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public Optional<FinePackageGroup> getGroup(String groupId, UserAuthority auth) throws FineEngineException {
        return Optional.empty();
    }

    /**
     * Groups are not added, updated or renamed. Each of these returns false without touching the
     * group object.
     */
    @Override
    public boolean addGroup(FinePackageGroup group, UserAuthority auth) throws FineEngineException {
        return false;
    }

    @Override
    public boolean updateGroup(FinePackageGroup group, UserAuthority auth) throws FineEngineException {
        return false;
    }

    @Override
    public boolean renameGroup(String groupId, String newName, UserAuthority auth) throws FineEngineException {
        return false;
    }

    /**
     * Moves of packages or groups are refused with false, and the source and destination ids are
     * not checked.
     */
    @Override
    public boolean movePackage(String packageId, String sourceGroupId, String destinationGroupId, UserAuthority auth) throws FineEngineException {
        return false;
    }

    @Override
    public PackageGroupChangeResultDTO removeGroup(String groupId, UserAuthority auth) throws FineEngineException {
        return PackageGroupChangeResultDTO.fail();
    }

    @Override
    public boolean moveGroup(String groupId, String destinationGroupId, UserAuthority auth) throws FineEngineException {
        return false;
    }

    /**
     * Despite the method name, no group is created and the result is always Optional.empty().
     */
    @Override
    public Optional<FinePackageGroup> getUserMyAnalysisGroupOrCreate(UserAuthority auth) throws FineEngineException {
        return Optional.empty();
    }

    /**
     * Every analysis, share-to-me and my-analysis check answers false for any id.
     */
    @Override
    public boolean isAnalysisPackage(String packageId) {
        return false;
    }

    @Override
    public boolean isShareToMePackage(String pkgId) {
        return false;
    }

    @Override
    public boolean isUserAnalysisPackage(String pkgId, String userId) {
        return false;
    }

    /**
     * No share-to-me package id is produced for any user info.
     */
    @Override
    public Optional<String> getShareToMeAnalysisPackageId(UserInfo auth) {
        return Optional.empty();
    }

    @Override
    public boolean isMyAnalysisGroup(String groupId) {
        return false;
    }

    @Override
    public Optional<FineBusinessPackage> getPackageByTableName(String tableName, UserAuthority auth) throws FineEngineException {
        return Optional.empty();
    }

    @Override
    public Optional<FineBusinessPackage> getPackageByTableNameWithoutAuth(String tableName) throws FineEngineException {
        return Optional.empty();
    }

    /**
     * No tree node is built, so callers get no subgroups or packages for the group id.
     */
    @Override
    public Optional<GroupTreeNodeVO> getSubGroupPackageTreeByGroupId(String groupId, UserAuthority auth) throws FineEngineException {
        return Optional.empty();
    }

    /**
     * Both first-level group lists are empty, for analysis and common groups alike.
     */
    @Override
    public List<FinePackageGroup> getFirstLevelAnalysisGroups() throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<FinePackageGroup> getFirstLevelCommonGroups() throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<String> getDirectSubGroupNames(String groupId) throws FineEngineException {
        return Collections.emptyList();
    }

    @Override
    public List<String> getDirectSubPackageNames(String groupId) throws FineEngineException {
        return Collections.emptyList();
    }

    /**
     * False for every group id, which fits the empty direct subgroup and subpackage name lists.
     */
    @Override
    public boolean groupHasSon(String groupId) throws FineEngineException {
        return false;
    }
}
