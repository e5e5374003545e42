/*
 * Answers package, group and table questions for the package cell by reading the business
 * configuration through ConfManager. Naming rules for the special packages and groups (my
 * analysis, shared to me, no group) are left to SpiderPackageGroupHelper and work from the id
 * alone. Lookups by table name, and the id-to-name lookup, go through a private
 * ConfTableCellConfProvider, so this provider resolves table names the same way the table cell
 * does. Lookups by id check for a null id first and return an empty Optional, false, null or an
 * empty set without calling ConfManager. Besides its two helper objects the provider keeps no
 * state.
 */
package com.solberix.common.impl.cell.conf;

import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.impl.cell.pack.PackageCellConfProvider;
import com.solberix.common.impl.helper.pack.SpiderPackageGroupHelper;
import com.solberix.common.impl.helper.table.TableAvailableForChooseHelper;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.extra.EntryInfoExtraInfo;
import com.solberix.spider.common.api.structure.extra.ValidStatus;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.group.GroupBO;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The packages, groups and tables of the business configuration, read through ConfManager.
 */
public class ConfPackageCellConfProvider implements PackageCellConfProvider {
    /**
     * The group of packages without a group belongs to no user.
     */
    private static final String NO_GROUP_USER_ID = "";

    /**
     * Created once and returned unchanged by getTableAvailableForChooseHelper, so every caller of
     * this provider shares this one instance.
     */
    private final TableAvailableForChooseHelper tableAvailableForChooseHelper = new TableAvailableForChooseHelper();
    /**
     * The shared target for the name-based table lookups, so table names and ids have one way of
     * being resolved.
     */
    private final ConfTableCellConfProvider tableProvider = new ConfTableCellConfProvider();

    @Override
    public Collection<PackageGroupInfo> allGroups() {
        // A group whose BO holds no package group info is dropped instead of being returned as an
        // empty entry. The result is a new list in the order ConfManager gives.
        return ConfManager.groups().getAllGroupBO().stream()
                .map(GroupBO::getPackageGroup).filter(Optional::isPresent).map(Optional::get)
                .collect(Collectors.toList());
    }

    @Override
    public Collection<PackageInfo> allPackages() {
        return ConfManager.packs().getAllPackageInfo();
    }

    @Override
    public Optional<PackageGroupInfo> getGroupInfo(String id) {
        // A null id returns empty at once. That also lets getGroupInfoByPackageId pass a package's
        // missing group pid straight through.
        return id == null ? Optional.empty() : ConfManager.group(id).getPackageGroup();
    }

    @Override
    public Optional<PackageGroupInfo> getGroupInfoByPackageId(String packageId) {
        // A two-step lookup: first the package, then its parent group through getGroupPid. The
        // result is empty if either step finds nothing.
        return getPackageInfo(packageId).flatMap(packageInfo -> getGroupInfo(packageInfo.getGroupPid()));
    }

    @Override
    public Optional<PackageInfo> getPackageInfo(String id) {
        // A null id returns empty without calling ConfManager, as getEntryInfo does for tables.
        return id == null ? Optional.empty() : ConfManager.pack(id).getPackageInfo();
    }

    @Override
    public Optional<PackageInfo> getPackageInfoByName(String packageName) {
        // A null name, or a name ConfManager does not know, leaves packageBO null, and the next
        // line turns that into an empty Optional.
        PackageBO packageBO = packageName == null ? null : ConfManager.packs().getPackageBOByName(packageName);
        return packageBO == null ? Optional.empty() : packageBO.getPackageInfo();
    }

    @Override
    public Optional<PackageInfo> getPackageInfoByTableName(String tableName) {
        return tableProvider.getPackageInfoByTableName(tableName);
    }

    @Override
    public Optional<EntryInfo> getEntryInfo(String tableId) {
        return tableId == null ? Optional.empty() : ConfManager.table(tableId).getEntryInfo();
    }

    @Override
    public boolean isEntryInfoForAnalysisAvailable(String tableId) {
        // A null table id answers false without asking ConfManager.
        return tableId != null && ConfManager.isAnalysisAvailable(tableId);
    }

    @Override
    public String createMyAnalysisPackageId(UserInfo userInfo) {
        // Only the user id is used. A null userInfo throws a NullPointerException here.
        return SpiderPackageGroupHelper.createMyAnalysisPackageId(userInfo.getUserId());
    }

    @Override
    public String createShareToMePackageId(UserInfo userInfo) {
        return SpiderPackageGroupHelper.createShareToMePackageId(userInfo.getUserId());
    }

    @Override
    public String createMyAnalysisGroupId(UserInfo userInfo) {
        // The userInfo argument is not used: the helper builds the group id without any user data.
        return SpiderPackageGroupHelper.createMyAnalysisGroupId();
    }

    @Override
    public String createNoGroupId() {
        return SpiderPackageGroupHelper.createNoGroupId();
    }

    @Override
    public String getNoGroupUserId() {
        return NO_GROUP_USER_ID;
    }

    @Override
    public boolean isShareToMePackage(String packageId) {
        // These four checks decide the package or group kind from the id alone through the helper,
        // with no configuration lookup.
        return SpiderPackageGroupHelper.isShareToMePackage(packageId);
    }

    @Override
    public boolean isMyAnalysisPackage(String packageId) {
        return SpiderPackageGroupHelper.isMyAnalysisPackage(packageId);
    }

    @Override
    public boolean isNoGroupId(String id) {
        return SpiderPackageGroupHelper.isNoGroupId(id);
    }

    @Override
    public boolean isMyAnalysisGroup(String id) {
        return SpiderPackageGroupHelper.isMyAnalysisGroup(id);
    }

    /**
     * The tables the given table is related to many-to-one (the "one" sides of its relations: in
     * an N-to-one relation the table is the primary, the "one" side the attached table).
     */
    @Override
    public Collection<String> getAttachTableIds(String tableId) {
        // A LinkedHashSet keeps the order of the relations and lists a table reached by several
        // relations only once. For example, two N-to-one relations from orders to customers give
        // customers once.
        Set<String> ids = new LinkedHashSet<>();
        if (tableId == null) {
            return ids;
        }
        for (Relation relation : ConfManager.table(tableId).getTableRelationBO().getNtoOneRelationsOfTable()) {
            // Skips a relation whose attached side is the table itself, so a self-relation never
            // lists the table as attached to itself.
            if (!tableId.equals(relation.getAttachedTableId())) {
                ids.add(relation.getAttachedTableId());
            }
        }
        return ids;
    }

    @Override
    public TableAvailableForChooseHelper getTableAvailableForChooseHelper() {
        return tableAvailableForChooseHelper;
    }

    /**
     * Whether the (analysis) table with the given id is not marked invalid.
     */
    @Override
    public boolean isTableValid(String tableId) {
        // Only an explicit INVALID status makes a table invalid. Any other value, null included,
        // counts as valid.
        return tableId != null && ConfManager.table(tableId).getValidStatusForAnalysis() != ValidStatus.INVALID;
    }

    @Override
    public String getTableComment(String tableId) {
        if (tableId == null) {
            return null;
        }
        // The extra info can be absent. In that case, as for a null id, the comment is null rather
        // than an empty string.
        EntryInfoExtraInfo extraInfo = ConfManager.table(tableId).getEntryInfoExtraInfo();
        return extraInfo == null ? null : extraInfo.getComment();
    }

    @Override
    public Optional<String> getTableIdByName(String tableName) {
        return tableProvider.getTableIdByName(tableName);
    }

    @Override
    public Optional<String> getTableNameById(String tableId) {
        return tableProvider.getTableNameById(tableId);
    }
}
