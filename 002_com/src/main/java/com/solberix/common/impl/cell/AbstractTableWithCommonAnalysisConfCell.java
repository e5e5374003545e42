/*
 * Lists, checks and flags the tables of a package that can be picked for analysis, filtered by
 * user authority and by the currently selected table. Each public method that reads the provider
 * builds a fresh wrapped provider from the subclass's getConfProvider. The package methods then
 * resolve the package, ask a PackageContainTableHelper for its table ids and test each table
 * against that provider. A failure on one table is logged and that table skipped; a missing
 * package or any other failure goes through EngineExceptionUtils.checkException and is thrown.
 * getPackageIdsForTableAvailable reuses isPackageTableAvailable once per package.
 */
package com.solberix.common.impl.cell;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.common.api.cell.TableWithCommonAnalysisConfCell;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.UserAuthorityContext;
import com.solberix.common.api.cell.user.authority.structure.GroupPackNode;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.SelectPackInfo;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.pack.FinePackageAbsentException;
import com.solberix.common.impl.cell.table.TableWithCommonAnalysisConfProvider;
import com.solberix.common.impl.cell.table.TableWithCommonAnalysisConfWrapperProvider;
import com.solberix.common.impl.helper.EngineExceptionUtils;
import com.solberix.common.impl.helper.pack.PackageContainTableHelper;
import com.solberix.common.impl.helper.table.TableAvailableForChooseHelper;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.pack.PackType;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractTableWithCommonAnalysisConfCell implements TableWithCommonAnalysisConfCell {

    @Override
    public List<FineBusinessTable> getDiffFieldTable(String packageId, UserAuthority authorityUser) throws FineEngineException {
        // Arguments are package id, selected table and data-analysis flag: no selected table, and
        // the flag true makes isDataProcess false in the overload below.
        return getDiffFieldTable(new SelectPackInfo(packageId, null, true), authorityUser);
    }

    @Override
    public List<FineBusinessTable> getDiffFieldTable(SelectPackInfo selectPackInfo, UserAuthority authorityUser) throws FineEngineException {
        try {
            TableWithCommonAnalysisConfProvider confProvider = getCacheProvider();
            String packageId = selectPackInfo.getPackageId();
            // isDataProcess is the inverse of the data-analysis flag and is the mode passed to
            // every isTableAvailableForChoose call.
            boolean isDataProcess = !selectPackInfo.isDataAnalysis();
            String currentTableName = selectPackInfo.getSelectTable();
            // Unlike the two analysis-side methods, this one resolves the package through
            // getPackageInfo, not getPackageInfoForAnalysis.
            Optional<PackageInfo> packageInfo = confProvider.getPackageInfo(packageId);
            if (packageInfo.isPresent()) {
                // Table ids come from the helper, which carries the authority-based share
                // extension built in getPackageContainTableHelper.
                Set<String> tableIds = getPackageContainTableHelper(confProvider, authorityUser).getPackageTableIds(packageInfo.get());
                List<FineBusinessTable> businessTables = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(tableIds)) {
                    for (String tableId : tableIds) {
                        try {
                            Optional<EntryInfo> entryInfoOptional = confProvider.getEntryInfo(tableId);
                            if (entryInfoOptional.isPresent()) {
                                EntryInfo entryInfo = entryInfoOptional.get();
                                if (TableAvailableForChooseHelper.isExcelTable(entryInfo) || TableAvailableForChooseHelper.isAnalysisTable(entryInfo)) {
                                    if (confProvider.isTableAvailableForChoose(isDataProcess, entryInfo)) {
                                        // If the table has an analysis-side entry, it is added
                                        // only when that entry is selectable, the table is an
                                        // Excel table and its configuration is modified, so an
                                        // analysis table with such an entry is never added. If
                                        // there is no analysis-side entry, the table is added as
                                        // soon as it passed the checks above.
                                        Optional<EntryInfo> entryInfoForAnalysisOpt = confProvider.getEntryInfoForAnalysis(entryInfo.getId());
                                        if (entryInfoForAnalysisOpt.isPresent()) {
                                            EntryInfo entryInfoForAnalysis = entryInfoForAnalysisOpt.get();
                                            if (confProvider.isTableAvailableForChoose(isDataProcess, entryInfoForAnalysis)) {
                                                if (TableAvailableForChooseHelper.isExcelTable(entryInfo)) {
                                                    /**
                                                     * 查看当前表对应的通用分析表是否存在&&被修改
                                                     */
                                                    if (confProvider.isConfigModified(entryInfo)) {
                                                        businessTables.add(confProvider.createBusinessTable(entryInfo));
                                                    }
                                                }
                                            }
                                        } else {
                                            businessTables.add(confProvider.createBusinessTable(entryInfo));
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // Catching per table keeps one broken table from failing the whole
                            // listing; that table is simply left out.
                            FineLoggerFactory.getLogger().warn(e, "get diff table fail, table id : {}", tableId);
                        }
                    }
                }
                // A package with no table ids returns an empty mutable list rather than throwing.
                return businessTables;
            } else {
                // Thrown inside the outer try, so it too passes through
                // EngineExceptionUtils.checkException below.
                throw new FinePackageAbsentException("package not found : {}", packageId);
            }
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "getDiffFieldTable occurs an unexpect exception: {}", e.getMessage());
        }
    }

    @Override
    public List<FineBusinessTable> getBusinessTablesWithoutChildTables(SelectPackInfo selectPackInfo, UserAuthority authorityUser) throws FineEngineException {
        try {
            TableWithCommonAnalysisConfProvider confProvider = getCacheProvider();
            String packageId = selectPackInfo.getPackageId();
            String currentTableName = selectPackInfo.getSelectTable();
            boolean isDataProcess = !selectPackInfo.isDataAnalysis();
            Optional<PackageInfo> packageInfoOpt = confProvider.getPackageInfoForAnalysis(packageId);
            if (packageInfoOpt.isPresent()) {
                // currentId is the selected table's id, or empty when the name resolves to none;
                // it feeds both exclusions in the loop.
                String currentId = confProvider.getTableIdByName(currentTableName).orElse("");
                PackageInfo packageInfo = packageInfoOpt.get();
                Set<String> tableIdsInPackage = getPackageContainTableHelper(confProvider, authorityUser).getPackageTableIds(packageInfo);
                List<FineBusinessTable> businessTableList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(tableIdsInPackage)) {
                    // Built once per call, before the loop, since it depends only on the user and
                    // the package.
                    Predicate<String> fineTableIdAllowPredicate = getFineTableIdAllowPredicate(authorityUser, packageInfo);
                    for (String tableId : tableIdsInPackage) {
                        try {
                            Optional<EntryInfo> entryInfoForAnalysisOpt = confProvider.getEntryInfoForAnalysis(tableId);
                            Optional<FieldInfo> fieldInfoForAnalysisOpt = confProvider.getFieldInfoForAnalysis(tableId);
                            // Both the analysis entry and its field info must exist, because the
                            // field info is needed to build the business table.
                            if (entryInfoForAnalysisOpt.isPresent() && fieldInfoForAnalysisOpt.isPresent()) {
                                EntryInfo entryInfoForAnalysis = entryInfoForAnalysisOpt.get();
                                if (confProvider.isTableAvailableForChoose(isDataProcess, entryInfoForAnalysis)) {
                                    // Three exclusions: the selected table itself, a table whose
                                    // analysis alias the authority predicate rejects, and a table
                                    // for which isTableIdToFatherTableId reports a relation to the
                                    // selected table's id.
                                    if (!CompareUtils.isEqual(tableId, currentId) && fineTableIdAllowPredicate.test(entryInfoForAnalysis.getAlias()) && !confProvider.isTableIdToFatherTableId(tableId, currentId)) {
                                        FineBusinessTable businessTable = confProvider.createBusinessTable(entryInfoForAnalysis, fieldInfoForAnalysisOpt.get());
                                        businessTableList.add(businessTable);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            FineLoggerFactory.getLogger().warn(e, "get diff table fail, table id : {}", tableId);
                        }
                    }
                }
                return businessTableList;
            } else {
                throw new FinePackageAbsentException("package not found : {}", packageId);
            }
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "getBusinessTablesWithoutChildTables occurs an unexpect exception: {}", e.getMessage());
        }
    }

    @NotNull
    private Predicate<String> getFineTableIdAllowPredicate(UserAuthority authorityUser, PackageInfo packageInfo) {
        if (PackType.SHARE == packageInfo.getPackType()) {
            return i -> true;
        } else {
            Set<String> allowFineTableIds = null == authorityUser ? Collections.emptySet() : authorityUser.tableFilter().usable()
                    .getAvailableChildren(GroupPackNode.pack(packageInfo.getId())).stream().map(TableNode::getId).collect(Collectors.toSet());
            return allowFineTableIds::contains;
        }
    }

    @Override
    public boolean isPackageTableAvailable(String packageId, UserAuthority authorityUser, String selectTableName) throws FineEngineException {
        return isPackageTableAvailable(new SelectPackInfo(packageId, selectTableName, true), authorityUser);
    }

    @Override
    public boolean isPackageTableAvailable(SelectPackInfo selectPackInfo, UserAuthority authorityUser) throws FineEngineException {
        try {
            TableWithCommonAnalysisConfProvider confProvider = getCacheProvider();
            String packageId = selectPackInfo.getPackageId();
            String currentTableName = selectPackInfo.getSelectTable();
            boolean isDataProcess = !selectPackInfo.isDataAnalysis();
            Optional<PackageInfo> packageInfoOpt = confProvider.getPackageInfoForAnalysis(packageId);
            if (packageInfoOpt.isPresent()) {
                String currentId = confProvider.getTableIdByName(currentTableName).orElse("");
                PackageInfo packageInfo = packageInfoOpt.get();
                Set<String> tableIdsInPackage = getPackageContainTableHelper(confProvider, authorityUser).getPackageTableIds(packageInfo);
                if (CollectionUtils.isNotEmpty(tableIdsInPackage)) {
                    Predicate<String> fineTableIdAllowPredicate = getFineTableIdAllowPredicate(authorityUser, packageInfo);
                    // Same filters as getBusinessTablesWithoutChildTables, but returns true at the
                    // first table that passes instead of building a list; false when no table
                    // passes or the package has none.
                    for (String tableId : tableIdsInPackage) {
                        try {
                            Optional<EntryInfo> entryInfoForAnalysisOpt = confProvider.getEntryInfoForAnalysis(tableId);
                            Optional<FieldInfo> fieldInfoForAnalysisOpt = confProvider.getFieldInfoForAnalysis(tableId);
                            if (entryInfoForAnalysisOpt.isPresent() && fieldInfoForAnalysisOpt.isPresent()) {
                                EntryInfo entryInfoForAnalysis = entryInfoForAnalysisOpt.get();
                                if (confProvider.isTableAvailableForChoose(isDataProcess, entryInfoForAnalysis)) {
                                    if (!CompareUtils.isEqual(tableId, currentId) && fineTableIdAllowPredicate.test(entryInfoForAnalysis.getAlias()) && !confProvider.isTableIdToFatherTableId(tableId, currentId)) {
                                        return true;
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            FineLoggerFactory.getLogger().warn(e, "get diff table fail, table id : {}", tableId);
                        }
                    }
                    return false;
                } else {
                    return false;
                }
            } else {
                throw new FinePackageAbsentException("package not found : {}", packageId);
            }
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkException(e, "isPackageTableAvailable occurs an unexpect exception: {}", e.getMessage());
        }
    }

    @Override
    public Set<String> getPackageIdsForTableAvailable(Set<String> packageIds, SelectPackInfo selectPackInfo, UserAuthority authorityUser) throws FineEngineException {
        Set<String> resultPackageIds = new HashSet<>();
        if (CollectionUtils.isNotEmpty(packageIds)) {
            for (String packageId : packageIds) {
                if (isPackageTableAvailable(new SelectPackInfo(packageId, selectPackInfo.getSelectTable(), selectPackInfo.isDataAnalysis()), authorityUser)) {
                    resultPackageIds.add(packageId);
                }
            }
        }
        return resultPackageIds;
    }

    @Override
    public List<String> getAbnormalTables(List<String> tableNames) {
        List<String> abnormalTableNames = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(tableNames)) {
            TableWithCommonAnalysisConfProvider provider = getCacheProvider();
            for (String tableName : tableNames) {
                boolean abnormal = isAbnormal(tableName, provider);
                if (abnormal) {
                    abnormalTableNames.add(tableName);
                }
            }
        }
        return abnormalTableNames;
    }

    private boolean isAbnormal(String tableName, TableWithCommonAnalysisConfProvider provider) {
        // Only tables of the ANALYSIS driver type can be abnormal; unknown names, missing common
        // entries and other types return false.
        try {
            Optional<String> tableIdOpt = provider.getTableIdByName(tableName);
            if (!tableIdOpt.isPresent()) {
                return false;
            }
            Optional<EntryInfo> commonEntryInfo = provider.getEntryInfo(tableIdOpt.get());
            if (!commonEntryInfo.isPresent()) {
                return false;
            }
            if (!CompareUtils.isEqual(commonEntryInfo.get().getType(), DefaultDriverTypes.ANALYSIS)) {
                return false;
            }
            Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoForAnalysis(tableIdOpt.get());
            Optional<FieldInfo> fieldInfoOpt = provider.getFieldInfoForAnalysis(tableIdOpt.get());
            //出现以下情况表示该表为异常表：1.找不到该自助建模表 2.该表已不再支持自助建模
            if (!entryInfoOpt.isPresent() || !fieldInfoOpt.isPresent()) {
                return true;
            } else {
                // The availability check runs with isDataProcess false, that is in data-analysis
                // mode, so an analysis table not selectable there counts as abnormal.
                return !provider.isTableAvailableForChoose(false, entryInfoOpt.get());
            }
        } catch (Throwable e) {
            // Lookup failures make the table count as normal, not abnormal.
            FineLoggerFactory.getLogger().warn(e, "get entryInfo failed, table name: {}", tableName);
            return false;
        }
    }

    private PackageContainTableHelper getPackageContainTableHelper(TableWithCommonAnalysisConfProvider provider, UserAuthority userAuthority) {
        // With no authority, both context and user id are null and are passed on as such to the
        // share extension.
        UserAuthorityContext context = null == userAuthority ? null : userAuthority.getHelper().getContext();
        String userId = null == userAuthority ? null : userAuthority.getUser().getOptional().map(UserInfo::getUserId).orElse(null);
        return PackageContainTableHelper
                .createDefault(provider)
                .extend(PackageContainTableHelper.shareExtension(context, userId, tableName -> provider.getPackageInfoByTableName(tableName).map(PackageInfo::isMyAnalysis).orElse(false)));
    }

    private TableWithCommonAnalysisConfProvider getCacheProvider() {
        // A new wrapper is created per call; each public method that needs one calls this once and
        // reuses the result for its whole loop.
        return new TableWithCommonAnalysisConfWrapperProvider(getConfProvider());
    }

    /**
     * Supplies the raw provider that getCacheProvider wraps on every call.
     */
    protected abstract TableWithCommonAnalysisConfProvider getConfProvider();
}
