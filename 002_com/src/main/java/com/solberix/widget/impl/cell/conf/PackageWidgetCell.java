package com.solberix.widget.impl.cell.conf;

import com.solberix.common.api.cell.PackageCell;
import com.solberix.common.api.vo.tree.GroupTreeNodeVO;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.impl.helper.pack.SpiderPackageGroupHelper;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;

import java.util.List;
import java.util.Optional;

/**
 * The package and group cell of one engine, with the calls the dashboard makes for a user.
 */
public interface PackageWidgetCell extends PackageCell {

    default Optional<FineBusinessPackage> getPackageByPackageId(String packageId, FineAuthorityUser user) throws FineEngineException {
        return getPackageByPackageId(packageId, user.getAuthority());
    }

    /**
     * No user or authority is passed, so this answers regardless of anyone's rights.
     */
    default boolean isPackageExistWithoutAuth(String packageId) {
        return isPackageExist(packageId);
    }

    default List<String> getGroupIdPathWithoutRootByPackageIdWithoutAuth(String packageId) throws FineEngineException {
        return getGroupIdPathWithoutRootByPackageId(packageId);
    }

    /**
     * The id of the package of analyses shared to the user; empty when there is none or the user
     * cannot be resolved.
     */
    default Optional<String> getShareToMeAnalysisPackageId(FineAuthorityUser user) {
        // When the user info is absent, the engine cell is not called and the result is empty.
        return user.getUserInfo().flatMap(this::getShareToMeAnalysisPackageId);
    }

    /**
     * True for the group that holds the packages put in no group.
     */
    default boolean isNoGroup(String groupId) {
        return SpiderPackageGroupHelper.isNoGroupId(groupId);
    }

    /**
     * The tree of groups and packages under the group that the user may see, without the analysis
     * groups of other users.
     */
    default Optional<GroupTreeNodeVO> getSubTreeByGroupIdWithPacksWithoutOthersAnalysisGroup(String groupId, FineAuthorityUser user) throws FineEngineException {
        Optional<GroupTreeNodeVO> tree = getSubGroupPackageTreeByGroupId(groupId, user.getAuthority());
        // Pruning changes the returned tree in place, so the engine's subgroup lists must allow
        // removeIf.
        tree.ifPresent(node -> removeOthersAnalysisGroups(node, user.getUserId()));
        return tree;
    }

    private static void removeOthersAnalysisGroups(GroupTreeNodeVO node, String userId) {
        if (node.getSubGroups() == null) {
            return;
        }
        // A subgroup without package group info is always kept. Owners are compared with
        // Objects.equals, so a null user id keeps only analysis groups whose owner is also null.
        node.getSubGroups().removeIf(sub -> sub.getFinePackageGroup() != null && sub.getFinePackageGroup().isMyAnalysis()
                && !java.util.Objects.equals(sub.getFinePackageGroup().getOwnerId(), userId));
        // Recursion runs only over the subgroups that remain, so a removed group takes its whole
        // subtree with it.
        for (GroupTreeNodeVO sub : node.getSubGroups()) {
            removeOthersAnalysisGroups(sub, userId);
        }
    }

    default Optional<FineBusinessPackage> getPackageByTableName(String tableName, FineAuthorityUser user) throws FineEngineException {
        return getPackageByTableName(tableName, user.getAuthority());
    }
}
