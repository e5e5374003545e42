package com.solberix.common.impl.cell.user.platform;

import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.AuthorityTreeNode;
import com.fr.decision.authority.base.constant.AuthorityValue;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.group.GroupBO;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Authority adapter whose business configuration (groups, packages, tables and fields) is read
 * through ConfManager and whose authority queries are answered by the platform's authority
 * records (administrators have every authority); row filters, departments, roles and shares keep
 * the adapter's defaults (none).
 */
class ConfManagerUserAuthorityAdapter extends PlatformUserAuthorityAdapter {
    private static final String ROOT_GROUP_ID = "__root_group__";

    @Override
    AuthorityQueryAdapter authority(String userId) {
        return new AuthorityQueryAdapter() {
            @Override
            AuthorityTreeNode queryTree(AuthorityTreeNode treeNode, AuthorityType type, String queryUserId) {
                mark(treeNode, type, queryUserId == null ? userId : queryUserId);
                return treeNode;
            }
        };
    }

    private static void mark(AuthorityTreeNode node, AuthorityType type, String userId) {
        if (node == null) {
            return;
        }
        boolean accept = userId != null && AuthorityContext.getInstance().getAuthorityController().hasAuthority(userId, node.getId(), type);
        node.setValue(accept ? AuthorityValue.ACCEPT : AuthorityValue.REJECT);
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
                return findPackage(packageId).flatMap(packageInfo -> findGroup(packageInfo.getGroupPid()));
            }

            @Override
            Optional<EntryInfo> findEntryInfoById(String entryInfoId) {
                return entryInfoId == null ? Optional.empty() : ConfManager.table(entryInfoId).getEntryInfo();
            }

            @Override
            Optional<EntryInfo> findEntryInfoByName(String entryInfoName) {
                return ConfManager.tableOfName(entryInfoName).flatMap(TableBO::getEntryInfo);
            }

            @Override
            Optional<PackageInfo> findPackageByEntry(EntryInfo entryInfo) {
                return entryInfo == null ? Optional.empty()
                        : ConfManager.table(entryInfo).getPackageBO().flatMap(PackageBO::getPackageInfo);
            }

            @Override
            Optional<FieldInfo> findFieldInfoByName(String tableName) {
                return ConfManager.tableOfName(tableName).flatMap(tableBO -> tableBO.getTableFieldsBO().getFieldInfo());
            }
        };
    }
}
