/*
 * Serves read lookups of business tables, their fields, transfer names, dependencies and SQL
 * parameters from a configuration provider that subclasses supply through getProvider. Each lookup
 * calls getProvider at its start, resolves a table's entry info by name or id and its field info
 * by entry id, and passes both to getFineBusinessTable, which builds the table with or without
 * fields. Authority-aware variants first narrow table names through UserAuthority (or accept a
 * share-to-me package whole) and then trim columns through updateFieldsForAuthority; the
 * WithoutAuth variants skip both steps. In list methods a failure on one table is logged and that
 * table skipped, while a failure of the whole call is rethrown through checkException; the change,
 * hand-over and field-label operations throw FineUnsupportException.
 */
package com.solberix.common.impl.cell;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.field.label.FieldLabelSettingBean;
import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.authority.context.BunchInfoCreateContext;
import com.solberix.common.api.authority.context.OperatorProcessorParameter;
import com.solberix.common.api.cell.TableCell;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.UserAuthorityContext;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.TableChangeResultDTO;
import com.solberix.common.api.vo.table.TableNameDependenceInfo;
import com.solberix.common.api.vo.table.handover.HandOverTableInfoVO;
import com.solberix.common.api.vo.table.handover.HandOverTableUpdateVO;
import com.solberix.common.api.vo.table.handover.TableInfoFilter;
import com.solberix.common.api.vo.table.parameter.AbstractParameterVO;
import com.solberix.common.api.vo.table.parameter.ParameterToVOTranslateVisitor;
import com.solberix.common.api.vo.table.parameter.ParameterVO;
import com.solberix.common.api.vo.table.valid.ValidTableQueueVO;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.common.FineUnsupportException;
import com.solberix.common.exception.conf.pack.FinePackageAbsentException;
import com.solberix.common.impl.authority.AuthColumnUtils;
import com.solberix.common.impl.authority.AuthThrowExceptionChecker;
import com.solberix.common.impl.cell.table.TableCellConfProvider;
import com.solberix.common.impl.helper.authority.UserAuthorityExtendHelper;
import com.solberix.common.impl.helper.consanguinity.AllChildTableKeyCalculator;
import com.solberix.common.impl.helper.field.FineFieldConstructHandler;
import com.solberix.common.impl.helper.pack.PackageContainTableHelper;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.datasource.consanguinity.FieldBunchesInfo;
import com.solberix.spider.common.api.datasource.modify.TransferNameUtils;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.variable.parameter.Param;
import com.solberix.spider.utils.FieldIdUtils;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import static com.solberix.common.impl.helper.EngineExceptionUtils.checkException;
import static com.solberix.spider.common.api.datasource.modify.TransferNameUtils.getFineFieldIdTransferNameMap;

/**
 * <p>表管理模块</p>
 */
public abstract class AbstractTableCell implements TableCell {

    /**
     * Resolves the entry by table name, then the field info by that entry's id, so a table with an
     * entry but no field info still comes back, only without fields. Column authority is applied
     * only when a table was built; an unknown name gives an empty Optional rather than an error.
     * Any throwable, including one from the provider, goes through checkException and is rethrown.
     */
    @Override
    public Optional<FineBusinessTable> getSingleTable(String tableName, UserAuthority authorityUser) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoByTableName(tableName);
            // The map-then-flatMap chain keeps the field lookup conditional: with no entry there
            // is no id, so getFieldInfo is never called.
            Optional<FieldInfo> fieldInfoOpt = entryInfoOpt.map(EntryInfo::getId).flatMap(provider::getFieldInfo);
            // The column filter runs on the table already built, so it sees exactly the fields the
            // provider attached.
            return getFineBusinessTable(provider, entryInfoOpt, fieldInfoOpt)
                    .map(businessTable -> updateFieldsForAuthority(businessTable, entryInfoOpt, authorityUser, provider));
        } catch (Throwable e) {
            throw checkException(e, "get table error, tableName: {}", tableName);
        }
    }

    /**
     * Same lookup as getSingleTable, but the table is returned exactly as the provider built it,
     * with every field and no column filtering.
     */
    @Override
    public Optional<FineBusinessTable> getSingleTableWithoutAuth(String tableName) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoByTableName(tableName);
            Optional<FieldInfo> fieldInfoOpt = entryInfoOpt.map(EntryInfo::getId).flatMap(provider::getFieldInfo);
            return getFineBusinessTable(provider, entryInfoOpt, fieldInfoOpt);
        } catch (Throwable e) {
            throw checkException(e, "get table error, tableName: {}", tableName);
        }
    }

    /**
     * Skips the field info lookup by passing an empty Optional, so the provider's entry-only
     * createFineBusinessTable builds a table without fields.
     */
    @Override
    public Optional<FineBusinessTable> getSingleTableWithoutFieldsWithoutAuth(String tableName) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoByTableName(tableName);
            return getFineBusinessTable(provider, entryInfoOpt, Optional.empty());
        } catch (Throwable e) {
            throw checkException(e, "get table without fields error, tableName: {}", tableName);
        }
    }

    /**
     * Shared builder for every table lookup here. An absent entry gives empty; a present entry
     * picks the two-argument factory when field info exists and the entry-only factory otherwise.
     * ofNullable turns a null from either factory into empty, so callers that use ifPresent simply
     * leave such a table out.
     */
    private Optional<FineBusinessTable> getFineBusinessTable(TableCellConfProvider provider, Optional<EntryInfo> entryInfoOpt, Optional<FieldInfo> fieldInfoOpt) {
        if (entryInfoOpt.isPresent()) {
            FineBusinessTable businessTable = fieldInfoOpt.isPresent()
                    ? provider.createFineBusinessTable(entryInfoOpt.get(), fieldInfoOpt.get())
                    : provider.createFineBusinessTable(entryInfoOpt.get());
            return Optional.ofNullable(businessTable);
        }
        return Optional.empty();
    }

    /**
     * The table name is taken from the fine field id by ServiceFieldIdUtils and the normal name
     * lookup runs with the caller's authority, so the whole table comes back, not only that field.
     */
    @Override
    public Optional<FineBusinessTable> getSingleTableByFineFieldId(String fineFieldId, UserAuthority authorityUser) throws FineEngineException {
        return getSingleTable(ServiceFieldIdUtils.getFineTableNameFromFineFieldId(fineFieldId), authorityUser);
    }

    /**
     * Same table-name extraction, then the unfiltered lookup with all fields.
     */
    @Override
    public Optional<FineBusinessTable> getSingleTableByFineFieldIdWithoutAuth(String fineFieldId) throws FineEngineException {
        return getSingleTableWithoutAuth(ServiceFieldIdUtils.getFineTableNameFromFineFieldId(fineFieldId));
    }

    /**
     * Same table-name extraction, then the lookup that builds the table without fields.
     */
    @Override
    public Optional<FineBusinessTable> getSingleTableByFineFieldIdWithoutFieldsWithoutAuth(String fineFieldId) throws FineEngineException {
        return getSingleTableWithoutFieldsWithoutAuth(ServiceFieldIdUtils.getFineTableNameFromFineFieldId(fineFieldId));
    }

    /**
     * Builds the field bunches info for the entry with a context made from
     * OperatorProcessorParameter.create(false), and hands that same context and AuthConfigProvider
     * to AuthColumnUtils, which returns the table with its fields adjusted to the user's
     * privileges. Callers reach this only through map on a table from getFineBusinessTable, which
     * needs a present entry, so the empty FieldBunchesInfo fallback only completes the Optional.
     */
    private FineBusinessTable updateFieldsForAuthority(FineBusinessTable businessTable, Optional<EntryInfo> entryInfo, UserAuthority authorityUser, TableCellConfProvider provider) {
        BunchInfoCreateContext createContext = BunchInfoCreateContext.createWithParameter(OperatorProcessorParameter.create(false));
        AuthConfigProvider authConfigProvider = provider.getColumnAuthConfigProvider();
        FieldBunchesInfo bunchesInfo = entryInfo.map(e -> authConfigProvider.getFieldBunchesInfo(e, createContext)).orElse(new FieldBunchesInfo());
        return AuthColumnUtils.updateFieldsWithPrivilege(businessTable, authorityUser, bunchesInfo, authConfigProvider, createContext);
    }

    /**
     * A table exists when the provider resolves an entry for its name. Any throwable counts as not
     * found and is logged only at debug level, so this method never throws.
     */
    @Override
    public boolean isTableExist(String tableName) {
        try {
            TableCellConfProvider provider = getProvider();
            return provider.getEntryInfoByTableName(tableName).isPresent();
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().debug("table {} not found", tableName);
            //找不到即可
            return false;
        }
    }

    /**
     * Order matters: the package use check runs first and throws before any lookup; a missing
     * package then raises FinePackageAbsentException, which the outer catch passes through
     * checkException like any other failure. Table names are narrowed by authority, and each
     * surviving table is built with fields and column-filtered.
     */
    @Override
    public List<FineBusinessTable> getAllTablesByPackId(String packageId, UserAuthority authorityUser) throws FineEngineException {
        try {
            AuthThrowExceptionChecker.checkPackageHasUseAuth(packageId, authorityUser);
            TableCellConfProvider provider = getProvider();
            Optional<PackageInfo> packageInfoOptional = provider.getPackageInfo(packageId);
            if (!packageInfoOptional.isPresent()) {
                throw new FinePackageAbsentException(packageId);
            }
            PackageInfo packageInfo = packageInfoOptional.get();
            // The names come from the package helper built for this user's context and id;
            // authority narrowing follows in the next step.
            Collection<String> tableNames = getPackageContainTableHelper(provider, authorityUser).getPackageTableNames(packageInfo);
            List<String> availableTableNames = getAvailableTableNamesInPackage(tableNames, packageInfo, authorityUser, provider);
            List<FineBusinessTable> businessTables = new ArrayList<>();
            for (String tableName : availableTableNames) {
                try {
                    Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoByTableName(tableName);
                    Optional<FieldInfo> fieldInfoOpt = entryInfoOpt.map(EntryInfo::getId).flatMap(provider::getFieldInfo);
                    getFineBusinessTable(provider, entryInfoOpt, fieldInfoOpt)
                            .map(businessTable -> updateFieldsForAuthority(businessTable, entryInfoOpt, authorityUser, provider))
                            .ifPresent(businessTables::add);
                } catch (Throwable e) {
                    // Catching per table keeps one broken table from failing the whole listing, so
                    // the result can be shorter than the package; the outer catch only sees
                    // failures outside this loop.
                    FineLoggerFactory.getLogger().warn(e, "get table in package error, packageId: {}, tablename: {}", packageId, tableName);
                }
            }
            return businessTables;
        } catch (Throwable e) {
            throw checkException(e, "get all table error, packageId: {}, userName: {}", packageId, authorityUser.getUser().getOptional().orUnknown().getUserId());
        }
    }

    /**
     * 获取包内可用于数据分析的表
     *
     * @param packageId     包
     * @param authorityUser 权限
     * @return 可用表
     * @throws FineEngineException
     */
    @Override
    public List<FineBusinessTable> getDataAnalysisAvailableTablesByPackId(String packageId, UserAuthority authorityUser) throws FineEngineException {
        // Follows the same steps as getAllTablesByPackId, with one extra filter inside the loop.
        try {
            AuthThrowExceptionChecker.checkPackageHasUseAuth(packageId, authorityUser);
            TableCellConfProvider provider = getProvider();
            Optional<PackageInfo> packageInfoOptional = provider.getPackageInfo(packageId);
            if (!packageInfoOptional.isPresent()) {
                throw new FinePackageAbsentException(packageId);
            }
            PackageInfo packageInfo = packageInfoOptional.get();
            Collection<String> tableNames = getPackageContainTableHelper(provider, authorityUser).getPackageTableNames(packageInfo);
            List<String> availableTableNames = getAvailableTableNamesInPackage(tableNames, packageInfo, authorityUser, provider);
            List<FineBusinessTable> businessTables = new ArrayList<>();
            for (String tableName : availableTableNames) {
                try {
                    Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoByTableName(tableName);
                    Optional<FieldInfo> fieldInfoOpt = entryInfoOpt.map(EntryInfo::getId).flatMap(provider::getFieldInfo);
                    // Only tables the provider marks as data-analysis available are built; an
                    // absent entry maps to false. The field info lookup just above still runs for
                    // every table, including ones dropped here.
                    if (entryInfoOpt.map(provider::isDataAnalysisAvailable).orElse(false)) {
                        getFineBusinessTable(provider, entryInfoOpt, fieldInfoOpt)
                                .map(businessTable -> updateFieldsForAuthority(businessTable, entryInfoOpt, authorityUser, provider))
                                .ifPresent(businessTables::add);
                    }
                } catch (Throwable e) {
                    FineLoggerFactory.getLogger().warn(e, "get table in package error, packageId: {}, tablename: {}", packageId, tableName);
                }
            }
            return businessTables;
        } catch (Throwable e) {
            throw checkException(e, "get all table error, packageId: {}, userName: {}", packageId, authorityUser.getUser().getOptional().orUnknown().getUserId());
        }
    }


    /**
     * Same package check and authority narrowing as getAllTablesByPackId, but tables are built
     * without field info and never pass through updateFieldsForAuthority, so access control here
     * is at table level only.
     */
    @Override
    public List<FineBusinessTable> getAllTablesWithoutFieldsByPackId(String packageId, UserAuthority authorityUser) throws FineEngineException {
        try {
            AuthThrowExceptionChecker.checkPackageHasUseAuth(packageId, authorityUser);
            TableCellConfProvider provider = getProvider();
            Optional<PackageInfo> packageInfoOptional = provider.getPackageInfo(packageId);
            if (!packageInfoOptional.isPresent()) {
                throw new FinePackageAbsentException(packageId);
            }
            PackageInfo packageInfo = packageInfoOptional.get();
            Collection<String> tableNames = getPackageContainTableHelper(provider, authorityUser).getPackageTableNames(packageInfo);
            List<String> availableTableNames = getAvailableTableNamesInPackage(tableNames, packageInfo, authorityUser, provider);
            List<FineBusinessTable> businessTables = new ArrayList<>();
            for (String tableName : availableTableNames) {
                try {
                    Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoByTableName(tableName);
                    getFineBusinessTable(provider, entryInfoOpt, Optional.empty()).ifPresent(businessTables::add);
                } catch (Throwable e) {
                    FineLoggerFactory.getLogger().warn(e, "get table in package error, packageId: {}, tablename: {}", packageId, tableName);
                }
            }
            return businessTables;
        } catch (Throwable e) {
            throw checkException(e, "get all table without field error, packageId: {}, userName: {}", packageId, authorityUser.getUser().getOptional().orUnknown().getUserId());
        }
    }

    /**
     * Builds the helper that lists a package's table names, extended by a share extension. With a
     * null userAuthority both the context and the user id passed on are null, and a user with no
     * info also gives a null id. The predicate handed to the extension reports whether a table's
     * own package is a my-analysis package, and false when no package is found for that name.
     */
    private PackageContainTableHelper getPackageContainTableHelper(TableCellConfProvider provider, UserAuthority userAuthority) {
        UserAuthorityContext context = null == userAuthority ? null : userAuthority.getHelper().getContext();
        String userId = null == userAuthority ? null : userAuthority.getUser().getOptional().map(UserInfo::getUserId).orElse(null);
        return PackageContainTableHelper.createDefault(provider).extend(PackageContainTableHelper.shareExtension(context, userId, tableName ->
                provider.getPackageInfoByTableName(tableName)
                        .map(PackageInfo::isMyAnalysis)
                        .orElse(false)));
    }

    /**
     * 包中共享进来的表不再校验权限，非共享的表进行权限校验
     *
     * @param tableNames    包内全部表
     * @param packageInfo   包信息
     * @param authorityUser 权限
     * @return 有权限的表名列表
     */
    private List<String> getAvailableTableNamesInPackage(Collection<String> tableNames, PackageInfo packageInfo, UserAuthority authorityUser, TableCellConfProvider provider) {
        // For a package shared to the current user every table is kept unchecked, copied into a
        // new mutable list; for any other package each name goes through the user's table
        // authority.
        return provider.isShareToMePackage(packageInfo.getId())
                ? new ArrayList<>(tableNames)
                : getAvailableTableNames(tableNames, authorityUser);
    }

    /**
     * 取有权限的表名列表
     *
     * @param tableNames    表名
     * @param authorityUser 权限
     * @return 有权限名字
     */
    private List<String> getAvailableTableNames(Collection<String> tableNames, UserAuthority authorityUser) {
        // Each name is wrapped by TableNode.table, the authority returns the nodes the user may
        // use, and their ids come back as a list. Callers treat those ids as table names, looking
        // entries up or matching aliases with them. authorityUser is dereferenced at once, so it
        // must not be null here.
        return authorityUser.getAvailableTables(tableNames.stream().map(TableNode::table).collect(Collectors.toList())).stream()
                .map(TableNode::getId)
                .collect(Collectors.toList());
    }

    /**
     * Lists every table in the package with fields, with no authority check and no column
     * filtering; the helper gets a null authority, so the share extension runs without a user
     * context or id.
     */
    @Override
    public List<FineBusinessTable> getAllTablesByPackIdWithoutAuth(String packageId) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            Optional<PackageInfo> packageInfoOptional = provider.getPackageInfo(packageId);
            if (!packageInfoOptional.isPresent()) {
                throw new FinePackageAbsentException(packageId);
            }
            PackageInfo packageInfo = packageInfoOptional.get();
            Collection<String> tableNames = getPackageContainTableHelper(provider, null).getPackageTableNames(packageInfo);
            List<FineBusinessTable> businessTables = new ArrayList<>();
            for (String tableName : tableNames) {
                try {
                    Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoByTableName(tableName);
                    Optional<FieldInfo> fieldInfoOpt = entryInfoOpt.map(EntryInfo::getId).flatMap(provider::getFieldInfo);
                    getFineBusinessTable(provider, entryInfoOpt, fieldInfoOpt).ifPresent(businessTables::add);
                } catch (Throwable e) {
                    FineLoggerFactory.getLogger().warn(e, "get table in package error, packageId: {}, tablename: {}", packageId, tableName);
                }
            }
            return businessTables;
        } catch (Throwable e) {
            throw checkException(e, "get all table error, packageId: {}", packageId);
        }
    }

    /**
     * 获取全部的表，有权限的
     *
     * @param authorityUser 权限
     * @return 全部表
     * @throws FineEngineException
     */
    @Override
    public List<FineBusinessTable> getAllTableWithoutField(UserAuthority authorityUser) throws FineEngineException {
        // Table ids are gathered across all packages and mapped to names, the names are narrowed
        // by authority, and names shared to the user are added. The loop then walks every entry
        // keyed by alias and keeps those whose alias is in either list. Example: package tables
        // sales (authorized) and cost (not), plus a shared table hr that has an entry, give sales
        // and hr.
        try {
            TableCellConfProvider provider = getProvider();

            Set<String> allTableIds = getAllTableIdsWithoutAuth(provider);
            Map<String, String> idNameMap = getTableIdNameMap(provider, allTableIds);
            List<String> availableTableNames = getAvailableTableNames(idNameMap.values(), authorityUser);
            // Tables shared to the user pass the filter below even when the authority check above
            // rejects them or they sit in no package.
            Collection<String> sharedTableNames = UserAuthorityExtendHelper.getSharedTables(authorityUser);
            // Keyed by alias because the authority and share lists hold table names, so the alias
            // is what matches an entry to them.
            Map<String, EntryInfo> entryInfoMap = getEntryInfoMapByName(provider.allEntryInfos());

            List<FineBusinessTable> businessTables = new ArrayList<>();
            for (Map.Entry<String, EntryInfo> entry : entryInfoMap.entrySet()) {
                String tableName = entry.getKey();
                EntryInfo entryInfo = entry.getValue();
                if (!availableTableNames.contains(tableName) && !sharedTableNames.contains(tableName)) {
                    continue;
                }
                try {
                    Optional<EntryInfo> entryInfoOpt = Optional.ofNullable(entryInfo);
                    getFineBusinessTable(provider, entryInfoOpt, Optional.empty()).ifPresent(businessTables::add);
                } catch (Throwable e) {
                    FineLoggerFactory.getLogger().warn(e, "get table in all packages error, table name: {}", tableName);
                }
            }
            return businessTables;
        } catch (Throwable e) {
            throw checkException(e, "get all table error");
        }
    }

    /**
     * Indexes entries by alias; when two entries share an alias the first met is kept and the rest
     * are dropped without a log.
     */
    private Map<String, EntryInfo> getEntryInfoMapByName(Collection<EntryInfo> entryInfos) {
        return entryInfos.stream().collect(Collectors.toMap(EntryInfo::getAlias, i -> i, (v1, v2) -> v1));
    }

    /**
     * Two passes: the first maps each id to the Optional name from the provider, the second keeps
     * only ids whose name is present and unwraps it. Example: {t1 -> Optional[sales], t2 -> empty}
     * becomes {t1 -> sales}. The input is already a set, so distinct changes nothing and no key
     * can collide.
     */
    private Map<String, String> getTableIdNameMap(TableCellConfProvider provider, Set<String> allTableIds) {
        return allTableIds.stream().distinct()
                .collect(Collectors.toMap(i -> i, provider::getTableNameById))
                .entrySet().stream()
                .filter(entry -> entry.getValue().isPresent())
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().get()));
    }

    /**
     * 获取全部的表，不校验权限
     *
     * @return 全部表
     * @throws FineEngineException
     */
    @Override
    public List<FineBusinessTable> getAllTableWithoutAuth() throws FineEngineException {
        // Uses two bulk reads, all entries by id and all field infos by entry id, instead of one
        // provider lookup per table. Only ids listed in some package are visited; an id with no
        // entry yields nothing, and one with an entry but no field info yields a table without
        // fields.
        try {
            TableCellConfProvider provider = getProvider();

            Set<String> allTableIds = getAllTableIdsWithoutAuth(provider);
            Map<String, EntryInfo> entryInfoMap = getEntryInfoMap(provider.allEntryInfos());
            Map<String, FieldInfo> fieldInfoMap = getFieldInfoMap(provider.allFieldInfos());

            List<FineBusinessTable> businessTables = new ArrayList<>();
            for (String tableId : allTableIds) {
                try {
                    // An id that no entry carries gives an empty Optional, which
                    // getFineBusinessTable turns into no table.
                    Optional<EntryInfo> entryInfoOpt = Optional.ofNullable(entryInfoMap.get(tableId));
                    Optional<FieldInfo> fieldInfoOpt = Optional.ofNullable(fieldInfoMap.get(tableId));
                    getFineBusinessTable(provider, entryInfoOpt, fieldInfoOpt).ifPresent(businessTables::add);
                } catch (Throwable e) {
                    FineLoggerFactory.getLogger().warn(e, "get table in all packages error, tableid: {}", tableId);
                }
            }
            return businessTables;
        } catch (Throwable e) {
            throw checkException(e, "get all table error");
        }
    }

    /**
     * Same walk as getAllTableWithoutAuth without loading field infos, so every table comes back
     * without fields.
     */
    @Override
    public List<FineBusinessTable> getAllTablesWithoutFieldWithoutAuth() throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();

            Set<String> allTableIds = getAllTableIdsWithoutAuth(provider);
            Map<String, EntryInfo> entryInfoMap = getEntryInfoMap(provider.allEntryInfos());

            List<FineBusinessTable> businessTables = new ArrayList<>();
            for (String tableId : allTableIds) {
                try {
                    Optional<EntryInfo> entryInfoOpt = Optional.ofNullable(entryInfoMap.get(tableId));
                    getFineBusinessTable(provider, entryInfoOpt, Optional.empty()).ifPresent(businessTables::add);
                } catch (Throwable e) {
                    FineLoggerFactory.getLogger().warn(e, "get table in all packages error, tableid: {}", tableId);
                }
            }
            return businessTables;
        } catch (Throwable e) {
            throw checkException(e, "get all table error");
        }
    }

    /**
     * Collects table ids from every package, skipping null packages and null ids; the Set removes
     * a table listed in several packages. Collectors.toSet gives no order, so lists built from it
     * have no fixed table order.
     */
    private Set<String> getAllTableIdsWithoutAuth(TableCellConfProvider provider) {
        Collection<PackageInfo> packageInfos = provider.allPackages();

        return packageInfos.stream()
                .filter(Objects::nonNull)
                .map(PackageInfo::getTableIds)
                .flatMap(Collection::stream)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
    }

    /**
     * Keyed by entry id to match the ids read from packages; a duplicate id keeps the first entry.
     */
    private Map<String, EntryInfo> getEntryInfoMap(Collection<EntryInfo> entryInfos) {
        return entryInfos.stream().collect(Collectors.toMap(EntryInfo::getId, i -> i, (v1, v2) -> v1));
    }

    /**
     * Keyed by the entry id each field info belongs to, so the same table id finds both entry and
     * field info; a duplicate keeps the first.
     */
    private Map<String, FieldInfo> getFieldInfoMap(Collection<FieldInfo> entryInfos) {
        return entryInfos.stream().collect(Collectors.toMap(FieldInfo::getEntryId, i -> i, (v1, v2) -> v1));
    }

    /**
     * Returns each requested table's fields under its transfer name, with column authority already
     * applied by getTables. Names that do not resolve are simply absent from the map rather than
     * an error.
     */
    @Override
    public Map<String, List<FineBusinessField>> getTableFields(List<String> tableNames, UserAuthority authorityUser) throws FineEngineException {
        try {
            List<FineBusinessTable> businessTables = getTables(tableNames, authorityUser);
            return businessTables.stream()
                    .collect(Collectors.toMap(FineBusinessTable::getTransferName, i -> i, (v1, v2) -> {
                        FineLoggerFactory.getLogger().warn("duplicate table transfer name for getTableFields, " +
                                "table name: {} & {}, transfer name: {}", v1.getName(), v2.getName(), v1.getTransferName());
                        return v1;
                    }))
                    .entrySet().stream()
                    .collect(Collectors.toMap(Map.Entry::getKey, i -> i.getValue().getFields()));
        } catch (Throwable e) {
            throw checkException(e, "get table fields error, table names: {}", tableNames);
        }
    }

    /**
     * Builds each named table with fields and column authority, in the given order, using one
     * provider for the whole list. A table that fails is logged and skipped, so the result may be
     * shorter than tableNames.
     */
    private List<FineBusinessTable> getTables(List<String> tableNames, UserAuthority authorityUser) {
        TableCellConfProvider provider = getProvider();
        List<FineBusinessTable> businessTables = new ArrayList<>();
        for (String tableName : tableNames) {
            try {
                Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoByTableName(tableName);
                Optional<FieldInfo> fieldInfoOpt = entryInfoOpt.map(EntryInfo::getId).flatMap(provider::getFieldInfo);
                getFineBusinessTable(provider, entryInfoOpt, fieldInfoOpt)
                        .map(businessTable -> updateFieldsForAuthority(businessTable, entryInfoOpt, authorityUser, provider))
                        .ifPresent(businessTables::add);
            } catch (Throwable e) {
                FineLoggerFactory.getLogger().warn(e, "get table for tables' fields error, table name: {}", tableName);
            }
        }
        return businessTables;
    }

    /**
     * Splits the fine field id into its table name and decoded field name, then rebuilds the
     * internal field id from the entry's id and that field name so FineFieldConstructHandler can
     * find the field in the field info. Both entry and field info must exist; otherwise the result
     * is empty.
     */
    @Override
    public Optional<FineBusinessField> getBusinessFieldWithoutAuth(String fineFieldId) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            String tableName = ServiceFieldIdUtils.getFineTableNameFromFineFieldId(fineFieldId);
            String fieldName = ServiceFieldIdUtils.getDecodeFieldNameFromFineFieldId(fineFieldId);
            Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoByTableName(tableName);
            Optional<FieldInfo> fieldInfoOpt = entryInfoOpt.map(EntryInfo::getId).flatMap(provider::getFieldInfo);
            if (entryInfoOpt.isPresent() && fieldInfoOpt.isPresent()) {
                EntryInfo entryInfo = entryInfoOpt.get();
                String realFieldId = FieldIdUtils.createRealFieldId(entryInfo.getId(), fieldName);
                return FineFieldConstructHandler.translateField(entryInfo, fieldInfoOpt.get(), realFieldId);
            }
            return Optional.empty();
        } catch (Throwable e) {
            throw checkException(e, "get businessField error, fineFieldId: {}", fineFieldId);
        }
    }

    /**
     * 获取表的显示名
     *
     * @param tableName 表名
     * @return 显示名
     * @throws FineEngineException
     */
    @Override
    public Optional<String> getTransferNameWithoutAuth(String tableName) throws FineEngineException {
        // Delegates straight to the provider; nothing here falls back when the name is unknown.
        try {
            TableCellConfProvider provider = getProvider();
            return provider.getTableTransferName(tableName);
        } catch (Throwable e) {
            throw checkException(e, "get table transfer name error, table name: {}", tableName);
        }
    }

    /**
     * Two sources: when the provider knows an entry for the name, the map is computed from its
     * escape map, id and alias, and the orElse there cannot be reached since the entry is present.
     * Otherwise the provider's own field transfer name map is used.
     */
    @Override
    public Map<String, String> getFieldTransferNameMapWithoutAuth(String tableName) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoByTableName(tableName);
            if (entryInfoOpt.isPresent()) {
                return entryInfoOpt.map(entryInfo -> getFineFieldIdTransferNameMap(entryInfo.getEscapeMap(), entryInfo.getId(), entryInfo.getAlias()))
                        .orElse(Collections.emptyMap());
            }
            // ofNullable guards a null map from the provider, and HashMap::new copies a present
            // one, so in this path the caller always gets its own mutable map, empty when the
            // provider had none.
            return Optional.ofNullable(provider.getFieldTransferNameMap(tableName))
                    .map(HashMap::new)
                    .orElse(new HashMap<>(0));
        } catch (Throwable e) {
            throw checkException(e, "get field transfer name map error, table name: {}", tableName);
        }
    }

    /**
     * Builds alias to transfer name for all entries, skipping null ones, with each value from
     * TransferNameUtils.getTransferName on the entry. An empty collection returns the immutable
     * Collections.emptyMap. When two entries share an alias a warning is logged and the first
     * entry is kept.
     */
    @Override
    public Map<String, String> getTableTransferNameMapWithoutAuth() throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            Collection<EntryInfo> entryInfoMap = provider.allEntryInfos();
            return CollectionUtils.isEmpty(entryInfoMap) ? Collections.emptyMap() :
                    entryInfoMap.stream().filter(Objects::nonNull)
                            .collect(Collectors.toMap(EntryInfo::getAlias, i -> i, (o1, o2) -> {
                                FineLoggerFactory.getLogger().warn("duplicate table name for get all table transfername map, table names are {} and {}", o1.getAlias(), o2.getAlias());
                                return o1;
                            }))
                            .entrySet().stream()
                            .collect(Collectors.toMap(Map.Entry::getKey, i -> TransferNameUtils.getTransferName(i.getValue())));
        } catch (Throwable e) {
            throw checkException(e, "get all table transfername map error");
        }
    }

    /**
     * Returns a lazy supplier: the provider is fetched now, but the dependency maps are read only
     * on the first get, so the outer catch covers only getProvider.
     */
    @Override
    public Supplier<TableNameDependenceInfo> getTableDependenceSupplier() throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            return new Supplier<TableNameDependenceInfo>() {
                // Cache for the computed info; null means it has not been computed yet.
                private TableNameDependenceInfo result = null;

                @Override
                public TableNameDependenceInfo get() {
                    // The first call computes and stores the info; later calls return that same
                    // object, so provider changes made after the first get are not seen by this
                    // supplier.
                    if (null == result) {
                        result = realGet();
                    }
                    return result;
                }

                // Reads the father map once and fills both maps from it, the son map being derived
                // by AllChildTableKeyCalculator.getReverseSonMap, so the two agree. A failure is
                // logged and the partly filled or empty info is still returned and cached by get,
                // so the read is not tried again.
                private TableNameDependenceInfo realGet() {
                    TableNameDependenceInfo info = new TableNameDependenceInfo();
                    try {
                        Map<String, Set<String>> fatherNameMap = provider.getTableFatherNamesMap();
                        info.getTableFatherNamesMap().putAll(fatherNameMap);
                        info.getTableSonNamesMap().putAll(AllChildTableKeyCalculator.getReverseSonMap(fatherNameMap));
                    } catch (Throwable e) {
                        FineLoggerFactory.getLogger().error(e, e.getMessage());
                    }
                    return info;

                }
            };
        } catch (Throwable e) {
            throw checkException(e, "get table dependency error");
        }
    }

    /**
     * Applies the same table filter as getAllTableWithoutField, then gathers the SQL parameters
     * from each allowed entry's default value map. The result is a HashSet, so parameters that are
     * equal under ParameterVO's equals appear once. An entry with no default value map adds
     * nothing, and a table that fails is logged and skipped.
     */
    @Override
    public Set<ParameterVO> getAllSQLParameter(UserAuthority authorityUser) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();

            Set<String> allTableIds = getAllTableIdsWithoutAuth(provider);
            Map<String, String> idNameMap = getTableIdNameMap(provider, allTableIds);
            List<String> availableTableNames = getAvailableTableNames(idNameMap.values(), authorityUser);
            Collection<String> sharedTableNames = UserAuthorityExtendHelper.getSharedTables(authorityUser);
            Map<String, EntryInfo> entryInfoMap = getEntryInfoMapByName(provider.allEntryInfos());
            Set<ParameterVO> parameterVOS = new HashSet<>();

            for (Map.Entry<String, EntryInfo> entry : entryInfoMap.entrySet()) {
                String tableName = entry.getKey();
                EntryInfo entryInfo = entry.getValue();
                if (!availableTableNames.contains(tableName) && !sharedTableNames.contains(tableName)) {
                    continue;
                }
                try {
                    if (null != entryInfo) {
                        Map<String, Param> defaultValueMap = entryInfo.getDefaultValueMap();
                        if (null != defaultValueMap) {
                            for (Map.Entry<String, Param> paramEntry : defaultValueMap.entrySet()) {
                                ParameterVO vo = createParameterVO(paramEntry.getValue());
                                CollectionUtils.putIfNotNull(parameterVOS, vo);
                            }
                        }
                    }
                } catch (Throwable e) {
                    FineLoggerFactory.getLogger().warn(e, "get table parameter error, table name: {}", tableName);
                }
            }
            return parameterVOS;
        } catch (Throwable e) {
            throw checkException(e, "get all table error");
        }
    }

    /**
     * The parameter's value is turned into a VO by ParameterToVOTranslateVisitor; the name lives
     * on the Param rather than on its value, so it is set on the VO afterwards.
     */
    private ParameterVO createParameterVO(Param value) {
        AbstractParameterVO bean = value.getParameterValue().accept(ParameterToVOTranslateVisitor.INSTANCE);
        bean.setName(value.getName());
        return bean;
    }

    /**
     * Converts the given business table to entry info, has the provider create field info for that
     * entry, and translates the pair into business fields; the fields come from that created field
     * info, not from one looked up by name.
     */
    @Override
    public List<FineBusinessField> createFieldsFromDatasource(FineBusinessTable table) throws FineEngineException {
        try {
            TableCellConfProvider provider = getProvider();
            EntryInfo entryInfo = provider.translateToEntryInfo(table);
            FieldInfo fieldInfo = provider.createFieldInfo(entryInfo);
            return FineFieldConstructHandler.translateFields(entryInfo, fieldInfo);
        } catch (Throwable e) {
            throw checkException(e, "create field error, table name: {}", table.getName());
        }
    }

    /**
     * Answers whether the table is among the father tables the provider knows. An unknown name
     * logs a warning and gives false; any failure is wrapped by checkException, logged as an error
     * and also gives false, so a caller cannot tell an error from a plain no.
     */
    @Override
    public boolean isUsedByAnalysisTable(String tableName) {
        try {
            TableCellConfProvider provider = getProvider();
            Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoByTableName(tableName);
            if (entryInfoOpt.isPresent()) {
                return provider.isTableInTableFathers(entryInfoOpt.get());
            }
            FineLoggerFactory.getLogger().warn("table absent " + tableName);
            return false;
        } catch (Throwable e) {
            FineEngineException exception = checkException(e, "check is table used by analysis table error, table name: {}", tableName);
            FineLoggerFactory.getLogger().error(exception, exception.getMessage());
            //只记录错误，不抛出
            return false;
        }
    }

    /**
     * 获取包内所有需要被权限设置的表
     *
     * @param packageId 同包
     * @return 表
     */
    @Override
    public List<FineBusinessTable> getAuthorityEditAvailableTableByPackageIdWithoutAuth(String packageId) throws FineEngineException {
        // Lists package tables with fields and no authority, keeping only those the provider
        // accepts through isTableProcessAndExtract. The field info is fetched only after that
        // check passes, so a rejected table costs one entry lookup. The helper runs with a null
        // authority.
        try {
            TableCellConfProvider provider = getProvider();
            Optional<PackageInfo> packageInfoOptional = provider.getPackageInfo(packageId);
            if (!packageInfoOptional.isPresent()) {
                throw new FinePackageAbsentException(packageId);
            }
            PackageInfo packageInfo = packageInfoOptional.get();
            Collection<String> tableNames = getPackageContainTableHelper(provider, null).getPackageTableNames(packageInfo);
            List<FineBusinessTable> businessTables = new ArrayList<>();
            for (String tableName : tableNames) {
                try {
                    Optional<EntryInfo> entryInfoOpt = provider.getEntryInfoByTableName(tableName);
                    if (entryInfoOpt.isPresent() && provider.isTableProcessAndExtract(entryInfoOpt.get())) {
                        Optional<FieldInfo> fieldInfoOpt = entryInfoOpt.map(EntryInfo::getId).flatMap(provider::getFieldInfo);
                        getFineBusinessTable(provider, entryInfoOpt, fieldInfoOpt).ifPresent(businessTables::add);
                    }
                } catch (Throwable e) {
                    FineLoggerFactory.getLogger().warn(e, "get table in package error, packageId: {}, tablename: {}", packageId, tableName);
                }
            }
            return businessTables;
        } catch (Throwable e) {
            throw checkException(e, "get all table error, packageId: {}", packageId);
        }
    }

    /**
     * This and the following hand-over, field-label, comment and change operations all throw
     * FineUnsupportException, so this base answers only the lookups above.
     */
    @Override
    public TableChangeResultDTO addTables(Map<String, List<FineBusinessTable>> packIdTableMaps, UserAuthority authorityUser) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public TableChangeResultDTO removeTable(String tableName, UserAuthority authorityUser) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public TableChangeResultDTO updateTables(List<FineBusinessTable> needUpdateTables, UserAuthority authorityUser) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public TableChangeResultDTO updateTableFieldTransferName(FineBusinessTable table, UserAuthority authorityUser) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public TableChangeResultDTO triggerTableStatus(FineBusinessTable businessTable, UserAuthority authorityUser) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public boolean renameTable(String tableName, String newName, UserAuthority authorityUser) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public TableChangeResultDTO updateHandOverTableInfo(List<HandOverTableUpdateVO> tableUpdateVOS) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public Set<HandOverTableInfoVO> filterHandOverTableInfo(TableInfoFilter confFilter) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public Optional<FieldLabelSettingBean> getFieldLabel(String tableName) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public boolean setFieldLabel(String tableName, FieldLabelSettingBean labelSettingBean) throws FineEngineException {
        throw new FineUnsupportException();
    }

    @Override
    public boolean updateTableCommentWithoutAuth(String tableName, String comment) throws FineEngineException {
        throw new FineUnsupportException();
    }


    /**
     * Does nothing with the queue and reports false.
     */
    @Override
    public boolean updateTableValidCheckQueue(ValidTableQueueVO queueVO) {
        return false;
    }

    /**
     * Called at the start of each lookup rather than kept in a field, so every call uses whatever
     * provider the subclass returns at that moment; it is dereferenced at once, so it must not
     * return null.
     */
    protected abstract TableCellConfProvider getProvider();
}
