/*
 * Answers identity queries about the current configuration by reading tables, packages and groups
 * from ConfManager on every call; nothing is cached. Each query maps the stored objects to one
 * attribute and collects the results into a Set, so duplicate names or ids collapse into a single
 * entry. Transfer names are derived from each non-null entry info through TransferNameUtils, and
 * the existence checks use the same sources.
 */
package com.solberix.spider.conf.id;

import com.solberix.common.api.cell.IdentityCell;
import com.solberix.spider.common.api.datasource.modify.TransferNameUtils;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.group.GroupBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.utils.CompareUtils;

import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class SpiderIdentityCell implements IdentityCell {
    @Override
    public Set<String> tableNames() {
        return ConfManager.tables().getAllTableBO().stream().map(TableBO::getTableName).collect(Collectors.toSet());
    }

    @Override
    public Set<String> tableIds() {
        return ConfManager.tables().getAllTableBO().stream().map(TableBO::getTableId).collect(Collectors.toSet());
    }

    @Override
    public Set<String> packageIds() {
        return ConfManager.packs().getAllPackageInfo().stream().map(PackageInfo::getId).collect(Collectors.toSet());
    }

    @Override
    public Set<String> groupIds() {
        return ConfManager.groups().getAllGroupBO().stream().map(GroupBO::getGroupId).collect(Collectors.toSet());
    }

    @Override
    public Set<String> tableTransferName() {
        return ConfManager.tables().getEntryInfoMap().values().stream().filter(Objects::nonNull).map(TransferNameUtils::getTransferName).collect(Collectors.toSet());
    }

    @Override
    public boolean isTableNameExist(String tableName) {
        // Existence is decided by whether the TableBO found for the name holds an entry info, not
        // by the lookup call itself.
        return ConfManager.tables().getTableBOByName(tableName).getEntryInfo().isPresent();
    }

    @Override
    public boolean isTransNameExist(String transferName) {
        // Scans every entry info on each call and stops at the first transfer name that
        // CompareUtils.isEqual matches; null entry infos are skipped before a name is derived from
        // them.
        return ConfManager.tables().getEntryInfoMap().values().stream().filter(Objects::nonNull).map(TransferNameUtils::getTransferName)
                .anyMatch(name -> CompareUtils.isEqual(name, transferName));
    }


}
