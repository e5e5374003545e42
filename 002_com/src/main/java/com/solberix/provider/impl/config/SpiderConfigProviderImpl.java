/*
 * Answers questions about tables, packages, fields, row permissions and queries by reading
 * configuration through ConfManager and the cell provider. Most calls first turn the user name
 * into a UserAuthority. Field lists pass two permission filters in turn: the user's direct field
 * availability, then column inheritance from the tables an analysis table is built from. Row
 * conditions and expand tables both go through an AuthMultiUserParser built from the user's row
 * authority, fed with table ids translated from table names. Queries run in the calculation engine
 * and are flattened into row lists, and grouped queries are run unsorted and sorted afterwards.
 * The class keeps no fields, so no state is shared between calls.
 */
package com.solberix.provider.impl.config;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.model.DataModel;
import com.solberix.base.spider.api.CalculateEngineExecutor;
import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.authority.context.BunchInfoCreateContext;
import com.solberix.common.api.authority.filter.condition.PermissionConditionUtils;
import com.solberix.common.api.cell.SpiderCellCreator;
import com.solberix.common.api.cell.user.UserCellProvider;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.api.datasource.entity.build.EntityCreateContext;
import com.solberix.common.api.datasource.entity.build.EntityCreateContextBuilder;
import com.solberix.common.api.datasource.entity.build.EntityCreators;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.field.FineFieldAbsentException;
import com.solberix.common.exception.conf.table.FineTableAbsentException;
import com.solberix.common.impl.authority.AuthColumnUtils;
import com.solberix.common.impl.authority.AuthRowUtils;
import com.solberix.common.impl.authority.DefaultAuthConfigProviderForAnalysis;
import com.solberix.common.impl.authority.user.AuthMultiUserParser;
import com.solberix.common.impl.authority.user.UserRowAuthority;
import com.solberix.common.impl.datasource.entity.build.ComplexEntityCreatorProperty;
import com.solberix.common.impl.datasource.entity.build.EntityCreatorConfProviderHelper;
import com.solberix.common.impl.helper.FieldInfoHelper;
import com.solberix.common.impl.helper.PackageInfoDelegate;
import com.solberix.impl.procedure.operation.SortOperation;
import com.solberix.provider.api.bean.PackageInfo;
import com.solberix.provider.api.conf.SpiderConfigProvider;
import com.solberix.spider.common.api.datasource.consanguinity.FieldBunchesInfo;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.conf.id.IdNameTranslatorFactory;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.spider.utils.FieldUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.jetbrains.annotations.NotNull;

public class SpiderConfigProviderImpl implements SpiderConfigProvider {
    @Override
    public List<String> getAllTables(String userName) {
        // A FineEngineException from the table cell turns into an empty list instead of
        // propagating, so a failure looks the same as a user with no tables.
        try {
            // getAuthUser never throws, because it falls back to the null authority, so this catch
            // only guards the table cell call.
            UserAuthority authUser = getAuthUser(userName);
            List<FineBusinessTable> allTables = SpiderCellCreator.getCellProvider().tableCell().getAllTableWithoutField(authUser);
            return allTables.stream().map(FineBusinessTable::getName).collect(Collectors.toList());
        } catch (FineEngineException ignore) {
            return Collections.emptyList();
        }
    }

    @Override
    public List<PackageInfo> getAllPackages(String userName) {
        try {
            List<FineBusinessPackage> result = SpiderCellCreator.getCellProvider().packageCell().getAllPackage(getAuthUser(userName));
            // Null packages are dropped, and each remaining package becomes a PackageInfo carrying
            // its name and its id.
            return result.stream().filter(Objects::nonNull).map(p -> new PackageInfo(p.getName(), p.getId())).collect(Collectors.toList());
        } catch (FineEngineException ignore) {
            return Collections.emptyList();
        }
    }

    @Override
    public List<String> getTablesInPackage(String userName, String packageId) {
        PackageBO packageBO = ConfManager.pack(packageId);
        Optional<com.solberix.spider.common.api.structure.pack.PackageInfo> packageInfo = packageBO.getPackageInfoForAnalysis();
        // A package with no analysis view gives an empty list.
        if (!packageInfo.isPresent()) {
            return new ArrayList<>();
        }
        List<String> tableIds = new PackageInfoDelegate().getPackageTableIds(packageInfo.get());
        List<String> tableNameList = new ArrayList<>();
        for (String tableId : tableIds) {
            try {
                // The entry alias found here is also the name that getFields looks the table up
                // by.
                Optional<EntryInfo> entryInfo = ConfManager.table(tableId).getEntryInfo();
                // A table is listed only when it has entry info and the user still sees at least
                // one field after both filters in getFields. A table whose fields are all filtered
                // out is left out.
                if (entryInfo.isPresent() && SpiderConfigProviderUtils.hasFieldAuth(getFields(entryInfo.get().getAlias(), userName))) {
                    tableNameList.add(entryInfo.get().getAlias());
                }
            } catch (Exception e) {
                // A failure on one table, including a missing table or field info, is logged and
                // that table is skipped, while the remaining tables are still checked.
                FineLoggerFactory.getLogger().error(e, "table {} in package {} is absent ! ", tableId, packageId);
            }
        }
        return tableNameList;
    }

    @Override
    public PackageInfo getPackageInfoByTableName(String tableName) throws FineEngineException {
        Optional<TableBO> tableBO = ConfManager.tableOfName(tableName);
        if (!tableBO.isPresent()) {
            // A missing table and a table without a package both surface as
            // FineTableAbsentException.
            throw new FineTableAbsentException("table is absent");
        }
        Optional<PackageBO> packageBO = tableBO.get().getPackageBO();
        if (!packageBO.isPresent()) {
            throw new FineTableAbsentException("table is absent");
        }
        return new PackageInfo(packageBO.get().getName(), packageBO.get().getPackageId());
    }

    @Override
    public Map<String, String> getFieldAliasMap(String tableName) {
        Optional<EntryInfo> entryInfo = getEntryInfo(tableName);
        // Returns null, not an empty map, when the table or its entry info cannot be found.
        return entryInfo.map(EntryInfo::getEscapeMap).orElse(null);
    }

    @Override
    public String getTableAlias(String tableName) {
        Optional<EntryInfo> entryInfo = getEntryInfo(tableName);
        if (!entryInfo.isPresent()) {
            return null;
        }
        Map<String, String> escapeMap = entryInfo.get().getEscapeMap();
        // The table's own alias sits in the same escape map as the field aliases, keyed by the
        // entry id. This gives null if there is no such key.
        return escapeMap.get(entryInfo.get().getId());
    }

    @Override
    public String getEntityAlias(String tableName) {
        Optional<EntryInfo> entryInfo = getEntryInfo(tableName);
        // Null when the table or its entry is missing; otherwise the entity alias is derived from
        // the entry id.
        return entryInfo.map(t -> FieldUtils.createEntityAlias(t.getId())).orElse(null);
    }

    @Override
    public Field[] getFields(String tableName, String userName) throws FineEngineException {
        // Throws for a missing table or missing field info before any permission check runs.
        FieldInfo fieldInfo = getFieldInfo(tableName);
        UserAuthority authUser = getAuthUser(userName);
        // The field-level permission filter runs first, and only its survivors go through the
        // inherited column check.
        return getInheritedFields(tableName, SpiderConfigProviderUtils.getAuthFields(fieldInfo.getFields(), authUser), authUser);
    }

    /**
     * Of an analysis table's fields, those whose origin fields in the tables it is built from the
     * user may all see; a table with no lineage keeps them all.
     */
    private Field[] getInheritedFields(String tableName, Field[] fields, UserAuthority authUser) throws FineEngineException {
        AuthConfigProvider provider = new DefaultAuthConfigProviderForAnalysis();
        BunchInfoCreateContext context = BunchInfoCreateContext.createDefault();
        // A table with no entry gives null bunches, which is handled like a table with no lineage.
        FieldBunchesInfo bunches = provider.getEntryInfoByName(tableName).map(entry -> provider.getFieldBunchesInfo(entry, context)).orElse(null);
        // Column inheritance applies only when lineage exists and isColInherit is set; otherwise
        // the fields come back unchanged.
        if (bunches == null || bunches.getFieldBunch() == null || !bunches.isColInherit()) {
            return fields;
        }
        // The list is indexed by field position, and the line below reads allowed.get(i) for
        // fields[i].
        List<Boolean> allowed = AuthColumnUtils.getColumnPrivilegeBlockList(authUser, bunches.getFieldBunch(),
                Arrays.stream(fields).map(Field::getID).collect(Collectors.toList()), provider, context);
        // Keeps the fields at positions marked true, in their original order. For example, fields
        // [a, b, c] with allowed [true, false, true] give [a, c].
        return IntStream.range(0, fields.length).filter(allowed::get).mapToObj(i -> fields[i]).toArray(Field[]::new);
    }

    private FieldInfo getFieldInfo(String tableName) throws FineEngineException {
        Optional<TableBO> tableBO = ConfManager.tableOfName(tableName);
        if (tableBO.isPresent()) {
            // Missing field info becomes FineFieldAbsentException, and a missing table becomes
            // FineTableAbsentException.
            return FieldInfoHelper.getFieldInfoForAnalysis(tableBO.get()).orElseThrow(() -> new FineFieldAbsentException("field is absent"));
        } else {
            throw new FineTableAbsentException("table is absent");
        }
    }

    private UserAuthority getAuthUser(String userName) {
        UserCellProvider userCellProvider = SpiderCellCreator.getCellProvider().userCellProvider();
        try {
            User user = userCellProvider.userCell().constructByUserName(userName);
            return userCellProvider.authorityCell().getUserAuthority(user);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(" get authority is failed !", e);
            return userCellProvider.authorityCell().getNullAuthority();
        }
    }

    @Override
    public List<Condition> getAuthCondition(String userName, Set<String> tableNames, Entity entity) {
        // Any failure is logged and rethrown, so the query never runs without its
        // row-permission filters.
        try {
            AuthMultiUserParser userParser = getAuthUserParser(userName);
            // The parser works on spider table ids, so each name is translated before it is set.
            userParser.setTables(translateTableIds(tableNames));
            // The parser's auth filter is turned into Conditions tied to the given entity.
            return PermissionConditionUtils.getPermConditions(userParser.getAuthFilter(), entity);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, "SpiderConfigProviderImpl.getAuthCondition failed");
            throw new IllegalStateException("row authority conditions unavailable", e);
        }
    }

    private Set<String> translateTableIds(Set<String> tableNames) {
        // A HashSet is used, so two names that translate to the same id become one entry.
        Set<String> spiderTableId = new HashSet<>();
        for (String tableName : tableNames) {
            spiderTableId.add(translateTableId(tableName));
        }
        return spiderTableId;
    }

    private String translateTableId(String tableName) {
        return IdNameTranslatorFactory.getProvider().getTableId(tableName);
    }

    private AuthMultiUserParser getAuthUserParser(String userName) {
        UserRowAuthority authority = getUserRowAuthority(userName);
        return new AuthMultiUserParser(authority);
    }

    @NotNull
    private UserRowAuthority getUserRowAuthority(String userName) {
        UserAuthority authorityUser = getAuthUser(userName);
        // Row authority is derived from the user's UserAuthority using the analysis configuration
        // provider.
        return AuthRowUtils.getUserRowAuthority(authorityUser, new DefaultAuthConfigProviderForAnalysis());
    }

    @Override
    public Set<String> getExpandTables(String userName, Set<String> tableNames) {
        // As in getAuthCondition, failures here propagate to the caller.
        AuthMultiUserParser authUserParser = getAuthUserParser(userName).setTables(translateTableIds(tableNames));
        // These are the tables that column-permission expansion adds for the given tables.
        return authUserParser.getExpandTables();
    }

    @Override
    public List<List<Object>> queryDetail(BaseCriteria criteria) {
        // Detail rows run with the criteria exactly as given, orders included, and are then
        // flattened into lists.
        DataModel process = CalculateEngineExecutor.detail(criteria);
        return SpiderConfigProviderUtils.translateDate(process);
    }

    @Override
    public List<List<Object>> queryGroup(BaseCriteria criteria) {
        // Grouping goes through queryWithHandleOrder, so ordering is applied after the group step
        // rather than inside it.
        DataModel process = queryWithHandleOrder(criteria, CalculateEngineExecutor::group);
        return SpiderConfigProviderUtils.translateDate(process);
    }

    // group without ordering, then sort the result with the original criteria's orders
    private DataModel queryWithHandleOrder(BaseCriteria criteria, Function<BaseCriteria, DataModel> queryProcedure) {
        // Builds a criteria like the given one but with an empty order list. The given criteria,
        // orders included, is what SortOperation applies below.
        BaseCriteria noSortCriteria = new BaseCriteriaBuilder(criteria).setOrders(new ArrayList<>()).build();
        DataModel dataModel = queryProcedure.apply(noSortCriteria);
        // Sorting happens on the already grouped DataModel.
        return new SortOperation().operate(criteria, dataModel);
    }

    private Optional<EntryInfo> getEntryInfo(String tableName) {
        Optional<TableBO> tableBO = ConfManager.tableOfName(tableName);
        // getEntryInfo already returns an Optional, so the map yields a nested Optional that
        // orElse flattens. A missing table gives empty.
        return tableBO.map(TableBO::getEntryInfo).orElse(Optional.empty());
    }

    @Override
    public Entity getEntity(String tableName, String userName) {
        // The creation context carries the user's row authority and the analysis configuration
        // provider.
        EntityCreateContext variable = new EntityCreateContextBuilder()
                .setRowAuth(getUserRowAuthority(userName))
                .setConfProvider(EntityCreatorConfProviderHelper.createForAnalysis())
                .build();
        // Expand tables are computed for the single root table, and any failure from the parser
        // propagates out of getEntity.
        Set<String> expandTables = getExpandTables(userName, Collections.singleton(tableName));
        // The entity creator takes the root as a spider table id, not as a table name.
        String tableId = translateTableId(tableName);
        return EntityCreators.complexCreator()
                .create(new ComplexEntityCreatorProperty.Builder()
                        .setVariable(variable)
                        .setRootTable(tableId)
                        .setUnPathedEntryInfoIds(expandTables)
                        .setTableEntityCreator(EntityCreators.extractDataSingleCreator())
                        .build()).get();
    }
}
