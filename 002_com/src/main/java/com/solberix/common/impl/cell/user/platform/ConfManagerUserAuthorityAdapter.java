package com.solberix.common.impl.cell.user.platform;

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
 * through ConfManager; row filters, departments, roles, authority trees and shares keep the
 * adapter's defaults (none, so nothing is granted beyond what the defaults grant).
 */
class ConfManagerUserAuthorityAdapter extends PlatformUserAuthorityAdapter {
    private static final String ROOT_GROUP_ID = "__root_group__";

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
