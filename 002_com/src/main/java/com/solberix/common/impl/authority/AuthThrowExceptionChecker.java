/*
 * Guards that return silently when a UserAuthority permits an action on a group, package or table,
 * and otherwise throw a typed no-authority exception. The message's {} placeholders are filled
 * with the user name and the target id or name. Group checks ask for visibility or manageability,
 * or query the manageable filter for full control (delete) or availability (move). Package delete
 * and move reuse the package manage check. Table checks ask the authority directly or go through
 * UserAuthorityExtendHelper.
 */
package com.solberix.common.impl.authority;

import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.structure.GroupPackNode;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.exception.conf.group.FineGroupNoAuthException;
import com.solberix.common.exception.conf.pack.FinePackageNoAuthException;
import com.solberix.common.exception.conf.table.FineTableNoAuthException;
import com.solberix.common.impl.helper.authority.UserAuthorityExtendHelper;

public class AuthThrowExceptionChecker {
    /**
     * Use authority means the group node built from the raw id is visible to the user. Visibility
     * alone is enough here; manageability is checked separately.
     */
    public static void checkGroupHasUseAuth(String groupId, UserAuthority authorityUser) throws FineGroupNoAuthException {
        if (!authorityUser.isGroupPackVisible(GroupPackNode.group(groupId))) {
            throw new FineGroupNoAuthException("user {} has no group authority for group id {}", getUserName(authorityUser), groupId);
        }
    }

    public static void checkGroupHasManageAuth(String groupId, UserAuthority authorityUser) throws FineGroupNoAuthException {
        if (!authorityUser.isGroupPackManageable(GroupPackNode.group(groupId))) {
            throw new FineGroupNoAuthException("user {} has no group authority for group id {}", getUserName(authorityUser), groupId);
        }
    }

    /**
     * Delete asks the manageable filter for full control of the group, while move below asks only
     * whether the group is available in that filter. Neither goes through isGroupPackManageable.
     */
    public static void checkGroupHasDeleteAuth(String groupId, UserAuthority authorityUser) throws FineGroupNoAuthException {
        if (!authorityUser.groupPackFilter().manageable().isFullControl(GroupPackNode.group(groupId))) {
            throw new FineGroupNoAuthException("user {} has no group authority for delete group id {}", getUserName(authorityUser), groupId);
        }
    }

    public static void checkGroupHasMoveAuth(String groupId, UserAuthority authorityUser) throws FineGroupNoAuthException {
        if (!authorityUser.groupPackFilter().manageable().isAvailable(GroupPackNode.group(groupId))) {
            throw new FineGroupNoAuthException("user {} has no group authority for move group id {}", getUserName(authorityUser), groupId);
        }
    }

    public static void checkPackageHasUseAuth(String packId, UserAuthority authorityUser) throws FinePackageNoAuthException {
        if (!authorityUser.isGroupPackVisible(GroupPackNode.pack(packId))) {
            throw new FinePackageNoAuthException("user {} has no package authority for package id {}", getUserName(authorityUser), packId);
        }
    }

    public static void checkPackageHasManageAuth(String packId, UserAuthority authorityUser) throws FinePackageNoAuthException {
        if (!authorityUser.isGroupPackManageable(GroupPackNode.pack(packId))) {
            throw new FinePackageNoAuthException("user {} has no package authority for package id {}", getUserName(authorityUser), packId);
        }
    }

    /**
     * Unlike groups, packages have no delete-specific test: delete passes exactly when the manage
     * check passes.
     */
    public static void checkPackageHasDeleteAuth(String packId, UserAuthority authorityUser) throws FinePackageNoAuthException {
        checkPackageHasManageAuth(packId, authorityUser);
    }

    /**
     * Move likewise reduces to the package manage check, so changing manage rules changes move and
     * delete too.
     */
    public static void checkPackageHasMoveAuth(String packId, UserAuthority authorityUser) throws FinePackageNoAuthException {
        checkPackageHasManageAuth(packId, authorityUser);
    }

    public static void checkTableHasUseAuth(String tableName, UserAuthority authorityUser) throws FineTableNoAuthException {
        if (!authorityUser.isTableAvailable(TableNode.table(tableName))) {
            throw new FineTableNoAuthException("user {} has no table authority for table {}", getUserName(authorityUser), tableName);
        }
    }

    /**
     * The manage flag given to the helper is for the package named by packageId, not for the
     * table. The helper weighs it together with the analysis flag and the creator.
     */
    public static void checkTableHasEditAuth(String tableName, boolean isAnalysis, String tableCreator, String packageId,
                                             UserAuthority authorityUser) throws FineTableNoAuthException {
        if (!UserAuthorityExtendHelper.isTableEditable(tableName, authorityUser, isAnalysis, authorityUser.isGroupPackManageable(GroupPackNode.pack(packageId)), tableCreator)) {
            throw new FineTableNoAuthException("user {} has no table edit authority for table {}", getUserName(authorityUser), tableName);
        }
    }

    /**
     * The name shown in exception messages is taken through orUnknown on the user's optional, so a
     * missing user still yields a name.
     */
    private static String getUserName(UserAuthority authorityUser) {
        return authorityUser.getUser().getOptional().orUnknown().getUserName();
    }
}
