/*
 * Declares read queries over package groups, packages and the tables attached to them. Lookups by
 * ID, name, package or table name return Optional, so callers must handle an absent result. The
 * create methods build IDs from a UserInfo or for the ungrouped case, and the is methods test
 * whether a given ID is one of those special kinds. It extends TableNameTranslator and adds table
 * validity and comment lookups by table name, along with access to a
 * TableAvailableForChooseHelper.
 */
package com.solberix.common.impl.cell.pack;

import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.impl.helper.TableNameTranslator;
import com.solberix.common.impl.helper.table.TableAvailableForChooseHelper;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;

import java.util.Collection;
import java.util.Optional;

public interface PackageCellConfProvider extends TableNameTranslator {
    Collection<PackageGroupInfo> allGroups();

    Collection<PackageInfo> allPackages();

    Optional<PackageGroupInfo> getGroupInfo(String ID);

    Optional<PackageGroupInfo> getGroupInfoByPackageId(String packageId);

    Optional<PackageInfo> getPackageInfo(String ID);

    Optional<PackageInfo> getPackageInfoByName(String packageName);

    Optional<PackageInfo> getPackageInfoByTableName(String tableName);

    /**
     * Takes a table ID, unlike the name-based table lookups below.
     */
    Optional<EntryInfo> getEntryInfo(String tableId);

    boolean isEntryInfoForAnalysisAvailable(String tableId);

    String createMyAnalysisPackageId(UserInfo userInfo);

    String createShareToMePackageId(UserInfo userInfo);

    String createMyAnalysisGroupId(UserInfo userInfo);

    String createNoGroupId();

    String getNoGroupUserId();

    boolean isShareToMePackage(String packageId);

    boolean isMyAnalysisPackage(String packageId);

    boolean isNoGroupId(String id);

    boolean isMyAnalysisGroup(String id);

    /**
     * Returns the IDs of the tables attached to the given package.
     */
    Collection<String> getAttachTableIds(String packageId);

    TableAvailableForChooseHelper getTableAvailableForChooseHelper();

    boolean isTableValid(String name);

    String getTableComment(String name);
}
