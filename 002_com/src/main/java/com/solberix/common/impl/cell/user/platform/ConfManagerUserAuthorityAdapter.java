/*
 * Gives the platform authority helper four adapters: row filters, department roles, authority
 * queries and configuration lookups. Each adapter is built anew on every call. They keep no state
 * but the user id captured by authority(userId). Every lookup goes to AuthorityContext,
 * RowAuthorityStore or ConfManager at the moment it is made. Authority trees are not built here:
 * the caller's tree is marked in place, node by node.
 */
package com.solberix.common.impl.cell.user.platform;

import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.AuthorityTreeNode;
import com.fr.decision.authority.base.constant.AuthorityValue;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.fr.decision.authority.controller.DepartmentController;
import com.fr.decision.authority.data.Department;
import com.fr.decision.authority.data.personnel.DepRole;
import com.fr.decision.solberix.data.PackageRowFilter;
import com.fr.decision.solberix.data.RowAuthorityStore;
import com.solberix.common.api.cell.user.authority.structure.LoginUserField;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.group.GroupBO;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Authority adapter whose business configuration (groups, packages, tables and fields) is read
 * through ConfManager and whose authority queries are answered by the platform's authority
 * records (administrators have every authority); departments and their roles come from the
 * platform's department records, row filters and the login-user field from the RowAuthorityStore.
 * A user's row filters are those given to his roles and department roles, whatever kind of role a
 * filter names; shares keep the adapter's defaults (none).
 */
class ConfManagerUserAuthorityAdapter extends PlatformUserAuthorityAdapter {
    /**
     * Parent id marking a group as top level; findRootGroups keeps only groups whose pid equals
     * it.
     */
    private static final String ROOT_GROUP_ID = "__root_group__";

    @Override
    FilterAdapter filters() {
        // Both methods read the RowAuthorityStore singleton at call time; nothing is cached in the
        // adapter.
        return new FilterAdapter() {
            @Override
            List<PackageRowFilter> allPackageRowFilters() {
                return RowAuthorityStore.getInstance().getRowFilters();
            }

            @Override
            List<PackageRowFilter> tableRowFilters(String fineTableId) {
                return RowAuthorityStore.getInstance().getTableRowFilters(fineTableId);
            }
        };
    }

    @Override
    DepRoleAdapter depRole() {
        return new DepRoleAdapter() {
            @Override
            DepRole getDepRole(String roleId) {
                return departments().getDepRole(roleId);
            }

            @Override
            Department getDepartment(String sonDepartmentId) {
                return departments().getById(sonDepartmentId);
            }

            @Override
            List<Department> getUserDepartments(String userId) {
                return departments().findDepartmentsByUser(userId);
            }
        };
    }

    /**
     * The department controller is fetched from AuthorityContext on each call rather than kept in
     * a field.
     */
    private static DepartmentController departments() {
        return AuthorityContext.getInstance().getDepartmentController();
    }

    @Override
    AuthorityQueryAdapter authority(String userId) {
        return new AuthorityQueryAdapter() {
            @Override
            AuthorityTreeNode queryTree(AuthorityTreeNode treeNode, AuthorityType type, String queryUserId) {
                // A null queryUserId falls back to the user given to authority(); the caller's
                // tree is changed in place and the same node is returned.
                mark(treeNode, type, queryUserId == null ? userId : queryUserId);
                return treeNode;
            }

            @Override
            List<PackageRowFilter> getUserPackageRowFilters(String queryUserId) {
                // A set, so a role id found both as a custom role and as a department role is
                // passed only once.
                Set<String> roleIds = new HashSet<>();
                AuthorityContext.getInstance().getCustomRoleController().findByUser(queryUserId, null).forEach(role -> roleIds.add(role.getId()));
                departments().findDepRolesByUser(queryUserId).forEach(role -> roleIds.add(role.getId()));
                // Filters of custom roles and department roles are fetched in one call over the
                // merged ids.
                return RowAuthorityStore.getInstance().getRoleRowFilters(roleIds);
            }

            @Override
            LoginUserField getLoginField() {
                return RowAuthorityStore.getInstance().getLoginField();
            }
        };
    }

    private static void mark(AuthorityTreeNode node, AuthorityType type, String userId) {
        if (node == null) {
            return;
        }
        // Without a user every node is rejected. Each node is checked on its own, so a child can
        // get ACCEPT under a parent marked REJECT.
        boolean accept = userId != null && AuthorityContext.getInstance().getAuthorityController().hasAuthority(userId, node.getId(), type);
        node.setValue(accept ? AuthorityValue.ACCEPT : AuthorityValue.REJECT);
        // A null child list marks a leaf; the recursion goes as deep as the tree.
        if (node.getChildren() != null) {
            for (AuthorityTreeNode child : node.getChildren()) {
                mark(child, type, userId);
            }
        }
    }

    @Override
    ConfigAdapter config() {
        return new ConfigAdapter() {
            @Override
            Optional<PackageGroupInfo> findGroup(String groupId) {
                return groupId == null ? Optional.empty() : ConfManager.group(groupId).getPackageGroup();
            }

            @Override
            Collection<PackageGroupInfo> findRootGroups() {
                List<GroupBO> groups = ConfManager.groups().getAllGroupBO();
                // Top-level groups whose package group is absent are dropped rather than returned
                // as empty.
                return groups.stream().filter(group -> ROOT_GROUP_ID.equals(group.getPid()))
                        .map(GroupBO::getPackageGroup).filter(Optional::isPresent).map(Optional::get)
                        .collect(Collectors.toList());
            }

            @Override
            Optional<PackageInfo> findPackage(String packageId) {
                return packageId == null ? Optional.empty() : ConfManager.pack(packageId).getPackageInfo();
            }

            @Override
            Optional<PackageGroupInfo> fineGroupByPackageId(String packageId) {
                // The package's group pid is looked up as a group; a null or unknown package id,
                // or a null group pid, gives empty.
                return findPackage(packageId).flatMap(packageInfo -> findGroup(packageInfo.getGroupPid()));
            }

            @Override
            Optional<EntryInfo> findEntryInfoById(String entryInfoId) {
                return entryInfoId == null ? Optional.empty() : ConfManager.table(entryInfoId).getEntryInfo();
            }

            @Override
            Optional<EntryInfo> findEntryInfoByName(String entryInfoName) {
                // Looked up by table name through tableOfName; a table without entry info gives
                // empty.
                return ConfManager.tableOfName(entryInfoName).flatMap(TableBO::getEntryInfo);
            }

            @Override
            Optional<PackageInfo> findPackageByEntry(EntryInfo entryInfo) {
                // The package comes from the table's package BO; a null entry, or a table without
                // a package BO, gives empty.
                return entryInfo == null ? Optional.empty()
                        : ConfManager.table(entryInfo).getPackageBO().flatMap(PackageBO::getPackageInfo);
            }

            @Override
            Optional<FieldInfo> findFieldInfoByName(String tableName) {
                // The full field info of the named table, not the subset available for analysis.
                return ConfManager.tableOfName(tableName).flatMap(tableBO -> tableBO.getTableFieldsBO().getFieldInfo());
            }
        };
    }
}
