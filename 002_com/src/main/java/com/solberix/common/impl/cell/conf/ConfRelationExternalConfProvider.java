/*
 * Gives the relation path cell the package, group, table and field facts it needs. Most answers
 * are delegated to a package provider and a table provider. A few are read directly from
 * ConfManager: a table's package, its extract flag, and the status checks. Table types and
 * business table views come from the table provider's createFineBusinessTable, so relation views
 * describe tables the same way the table cell does. The methods that check for a null id or name
 * return empty or false for it.
 */
package com.solberix.common.impl.cell.conf;

import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.impl.cell.relation.RelationExternalConfProvider;
import com.solberix.common.impl.helper.pack.SpiderPackageGroupHelper;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;

import java.util.Collection;
import java.util.Optional;

/**
 * Packages, groups, tables and fields for relation views, read through ConfManager.
 */
public class ConfRelationExternalConfProvider implements RelationExternalConfProvider {
    private final ConfPackageCellConfProvider packageProvider = new ConfPackageCellConfProvider();
    private final ConfTableCellConfProvider tableProvider = new ConfTableCellConfProvider();

    @Override
    public Optional<PackageGroupInfo> getGroupInfoByPackageId(String packId) {
        return packageProvider.getGroupInfoByPackageId(packId);
    }

    @Override
    public Optional<PackageInfo> getPackageInfoByEntryId(String entryId) {
        // The package is found from the table object itself, not by scanning packages. The result
        // is empty for a null id, a table with no package, or a package with no info.
        return entryId == null ? Optional.empty() : ConfManager.table(entryId).getPackageBO().flatMap(PackageBO::getPackageInfo);
    }

    @Override
    public Optional<EntryInfo> getEntryInfo(String entryId) {
        return packageProvider.getEntryInfo(entryId);
    }

    @Override
    public Optional<FieldInfo> getFieldInfo(String entryId) {
        return tableProvider.getFieldInfo(entryId);
    }

    @Override
    public Optional<String> getNameById(String entryId) {
        return tableProvider.getTableNameById(entryId);
    }

    @Override
    public Optional<String> getIdByName(String tableName) {
        return tableProvider.getTableIdByName(tableName);
    }

    @Override
    public Collection<PackageInfo> getAllPackageInfos() {
        return packageProvider.allPackages();
    }

    @Override
    public Collection<EntryInfo> getAllEntryInfos() {
        return tableProvider.allEntryInfos();
    }

    /**
     * The type code of the table as it is shown (database, SQL, Excel, analysis ...).
     */
    @Override
    public int getTableType(EntryInfo entryInfo) {
        // Builds the business table with null field info only to read its type. The table then
        // gets an empty field list, and no stored fields are loaded.
        return tableProvider.createFineBusinessTable(entryInfo, null).getType();
    }

    @Override
    public boolean isTableValid(String entryId) {
        return packageProvider.isTableValid(entryId);
    }

    @Override
    public boolean isTableEditable(String tableName, UserAuthority userAuthority) {
        // A table is editable when the user's table filter marks the named table as manageable. A
        // null name or a null authority gives false.
        return tableName != null && userAuthority != null && userAuthority.tableFilter().manageable().isAvailable(TableNode.table(tableName));
    }

    @Override
    public boolean isTableExtract(String tableId) {
        return tableId != null && ConfManager.table(tableId).isExtractData();
    }

    @Override
    public Optional<FineBusinessTable> createFineBusinessTable(String tableId, boolean withFields) {
        Optional<EntryInfo> entryInfo = getEntryInfo(tableId);
        if (!entryInfo.isPresent()) {
            return Optional.empty();
        }
        // With withFields the table provider loads the stored field info of the table. Without it
        // the view gets an empty field list.
        return Optional.of(withFields ? tableProvider.createFineBusinessTable(entryInfo.get())
                : tableProvider.createFineBusinessTable(entryInfo.get(), null));
    }

    @Override
    public boolean isNoGroup(PackageGroupInfo groupInfo) {
        // A null group is never taken for the no-group group. Otherwise the helper decides from
        // the group id.
        return groupInfo != null && SpiderPackageGroupHelper.isNoGroupId(groupInfo.getId());
    }
}
