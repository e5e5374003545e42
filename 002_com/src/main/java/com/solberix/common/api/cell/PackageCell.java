/*
 * Declares business package and package group management: lookups, existence checks, create,
 * update, rename, move and remove for both packages and groups. Many lookups come in pairs, one
 * taking a UserAuthority and a WithoutAuth twin without it. Removals return a
 * PackageGroupChangeResultDTO, while most other changes return a boolean. Analysis-package queries
 * cover a user's own analysis group, shared packages and group tree paths.
 */
package com.solberix.common.api.cell;

import com.solberix.burger.api.bean.configuration.table.BusinessTableBean;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.api.vo.group.FinePackageGroup;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.pack.PackageGroupChangeResultDTO;
import com.solberix.common.api.vo.table.choose.TableChooseEditorGroup;
import com.solberix.common.api.vo.tree.GroupTreeNodeVO;
import com.solberix.common.exception.FineEngineException;
import com.fr.third.javax.annotation.Nullable;

import java.util.List;
import java.util.Optional;

public interface PackageCell {
    //获取所有的业务包，传入用户获取这个用户可以看到的业务包，如果传入null认为是系统管理员可以看到所有业务包
    List<FineBusinessPackage> getAllPackage(UserAuthority userId) throws FineEngineException;

    //获取所有的业务包
    List<FineBusinessPackage> getAllPackageWithoutAuth() throws FineEngineException;
    //根据id获取
    Optional<FineBusinessPackage> getPackageByPackageId(String packageId, UserAuthority userId) throws FineEngineException;

    /**
     * Twin of getPackageByPackageId without the authority argument.
     */
    Optional<FineBusinessPackage> getPackageByPackageIdWithoutAuth(String packageId) throws FineEngineException;

    /**
     * Unlike the lookups, this declares no checked exception.
     */
    boolean isPackageExist(String packageId);

    //根据表名获取
    Optional<FineBusinessPackage> getPackageByTableName(String tableName, UserAuthority userId) throws FineEngineException;

    /**
     * Twin of getPackageByTableName without the authority argument.
     */
    Optional<FineBusinessPackage> getPackageByTableNameWithoutAuth(String tableName) throws FineEngineException;

    //添加业务包
    boolean addPackage(FineBusinessPackage fineBusinessPackage, String groupId, UserAuthority userId) throws FineEngineException;

    //修改业务包
    boolean updatePackage(FineBusinessPackage fineBusinessPackage, UserAuthority userId) throws FineEngineException;

    //删除业务包
    PackageGroupChangeResultDTO removePackage(String packageId, UserAuthority userId) throws FineEngineException;

    //重命名
    boolean renamePackage(String packageId, String newName, UserAuthority userId) throws FineEngineException;

    //移动到其他业务包
    boolean moveTable(String tableName, String sourcePackageId, String targetPackageId, UserAuthority userId) throws FineEngineException;

    //获取所有的分组
    List<FinePackageGroup> getAllGroups(UserAuthority userId) throws FineEngineException;

    //获取所有的分组
    List<FinePackageGroup> getAllGroupsWithoutAuth() throws FineEngineException;

    //根据id获取分组
    Optional<FinePackageGroup> getGroup(String id, UserAuthority userId)throws FineEngineException;

    /**
     * Twin of getGroup without the authority argument.
     */
    Optional<FinePackageGroup> getGroupWithoutAuth(String id) throws FineEngineException;

    /**
     * Like isPackageExist, this declares no checked exception.
     */
    boolean isGroupExist(String groupId);
    //根据包id获取父分组
    Optional<FinePackageGroup> getGroupByPackageIdWithoutAuth(String packageId) throws FineEngineException;
    //添加分组
    boolean addGroup(FinePackageGroup finePackageGroup, UserAuthority userId) throws FineEngineException;

    //修改分组
    boolean updateGroup(FinePackageGroup finePackageGroup, UserAuthority userId) throws FineEngineException;

    //分组重命名
    boolean renameGroup(String id, String newName, UserAuthority userId) throws FineEngineException;

    //分组删除
    PackageGroupChangeResultDTO removeGroup(String id, UserAuthority userId) throws FineEngineException;

    //移动到其他分组
    boolean movePackage(String packageId, String sourceId, String targetId, UserAuthority userId) throws FineEngineException;

    //分组移动到其他分组
    boolean moveGroup(String groupId, String targetId, UserAuthority userId) throws FineEngineException;

    //获取业务包可用表数
    int getPackageUserAvailableTableCount(String packageId, UserAuthority userId);

    //获取业务包可用表
    Optional<FineBusinessPackage> getPackageWithUserAvailableTables(String packageId, UserAuthority userId) throws FineEngineException;

    //判断指定表是否在某个包中并可用
    boolean oneSideTableAvailableInPackage(String packageId, String tableName, UserAuthority userId);

    List<TableChooseEditorGroup> getPackageGroupInfoForEditRelation(@Nullable BusinessTableBean primaryTable, UserAuthority userId) throws FineEngineException;

    //获取我的分析业务包分组
    Optional<FinePackageGroup> getUserMyAnalysisGroupOrCreate(UserAuthority userId) throws FineEngineException;

    boolean isAnalysisPackage(String packageId);

    /**
     * Takes the user as a plain String id rather than a UserAuthority.
     */
    boolean isUserAnalysisPackage(String packageId, String userId);

    boolean isShareToMePackage(String packageId);

    /**
     * The argument is a UserInfo, not a UserAuthority. An empty Optional is the no-result case.
     */
    Optional<String> getShareToMeAnalysisPackageId(UserInfo userId);

    boolean isMyAnalysisGroup(String groupId);

    /**
     * Looks up by name and takes no authority.
     */
    Optional<FineBusinessPackage> getPackageByName(String name) throws FineEngineException;

    /**
     * Returns the subtree under one group, filtered by the given authority.
     */
    Optional<GroupTreeNodeVO> getSubGroupPackageTreeByGroupId(String groupId, UserAuthority userId) throws FineEngineException;

    /**
     * Takes no authority argument; the Common variant below has the same shape.
     */
    List<FinePackageGroup> getFirstLevelAnalysisGroups() throws FineEngineException;

    List<FinePackageGroup> getFirstLevelCommonGroups() throws FineEngineException;

    /**
     * Returns names only, and only for direct children; getDirectSubPackageNames is the package
     * counterpart.
     */
    List<String> getDirectSubGroupNames(String groupId) throws FineEngineException;

    List<String> getDirectSubPackageNames(String groupId) throws FineEngineException;

    boolean groupHasSon(String groupId) throws FineEngineException;

    /**
     * The returned path omits the root group; the table-name variant below resolves through a
     * table instead of a package.
     */
    List<String> getGroupIdPathWithoutRootByPackageId(String packageId) throws FineEngineException;

    List<String> getGroupIdPathWithoutRootByTableName(String tableName) throws FineEngineException;
}
