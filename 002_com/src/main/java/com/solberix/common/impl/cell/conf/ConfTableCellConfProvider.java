/*
 * Reads tables, fields and packages from the business configuration through ConfManager, and
 * converts between stored entry infos and the FineBusinessTable views users edit. newTable and
 * createFineBusinessTable pick the view class by entry subtype. translateToEntryInfo and
 * newEntryInfo go the other way, carrying over the id, creation time, default values and the
 * escape map of translated names. Table lineage comes from each TableBO's base tables:
 * getTableFatherNamesMap inverts it, getChildTableIds walks it downward, and
 * getUnextractChildTables walks upward first. One static single-thread executor, shared by all
 * instances, runs queued updates in submission order.
 */
package com.solberix.common.impl.cell.conf;

import com.fr.log.FineLoggerFactory;
import com.solberix.api.criterion.utils.ValueTypeUtils;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.vo.table.AbstractFineTable;
import com.solberix.common.api.vo.table.FineAnalysisTable;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.FineDBBusinessTable;
import com.solberix.common.api.vo.table.FineDataMiningBusinessTable;
import com.solberix.common.api.vo.table.FineExcelBusinessTable;
import com.solberix.common.api.vo.table.FineSQLBusinessTable;
import com.solberix.common.api.vo.table.FineServerBusinessTable;
import com.solberix.common.impl.authority.DefaultAuthConfigProviderForAnalysis;
import com.solberix.common.impl.cell.table.TableCellConfProvider;
import com.solberix.common.impl.datasource.entity.build.DirectTableEntityCreator;
import com.solberix.common.impl.helper.BaseTableIdCreator;
import com.solberix.common.impl.helper.field.FineFieldConstructHandler;
import com.solberix.common.impl.helper.pack.SpiderPackageGroupHelper;
import com.solberix.common.impl.helper.table.TableAvailableForChooseHelper;
import com.solberix.connection.DbNameConnectionCreator;
import com.solberix.constant.Type;
import com.solberix.exception.EngineException;
import com.solberix.spider.common.api.structure.entryinfo.AbstractEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.common.api.structure.entryinfo.datamining.DataMiningEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.server.TableDataInfo;
import com.solberix.spider.common.api.structure.entryinfo.sql.DatabaseEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.sql.SqlEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.sql.SqlInfo;
import com.solberix.spider.common.api.structure.extra.EntryInfoExtraInfo;
import com.solberix.spider.common.api.structure.extra.ValidStatus;
import com.solberix.spider.common.api.structure.fieldinfo.DatabaseField;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfoImpl;
import com.solberix.spider.common.api.structure.label.FieldLabelInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.conf.helper.EntryInfoBasicDriverFactory;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.spider.utils.FieldIdUtils;
import com.solberix.utils.StringUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The tables and fields of the business configuration, read through ConfManager, with the
 * conversions between stored table definitions (entry infos) and the table descriptions users
 * edit. Fields of database and SQL tables are read from the table's data source.
 */
public class ConfTableCellConfProvider implements TableCellConfProvider {
    /**
     * Static, so every provider shares one worker thread and tasks from any instance run one at a
     * time in the order submitted. The thread is a daemon, so a pending task does not keep the JVM
     * running.
     */
    private static final ExecutorService UPDATE_QUEUE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "spider-table-update-queue");
        thread.setDaemon(true);
        return thread;
    });

    private final TableAvailableForChooseHelper chooseHelper = new TableAvailableForChooseHelper();

    @Override
    public Collection<EntryInfo> allEntryInfos() {
        // A new list, so callers can change it without touching ConfManager's map.
        return new ArrayList<>(ConfManager.tables().getEntryInfoMap().values());
    }

    @Override
    public Collection<FieldInfo> allFieldInfos() {
        return new ArrayList<>(ConfManager.fields().getFieldInfoMap().values());
    }

    @Override
    public Optional<EntryInfo> getEntryInfoByTableName(String tableName) {
        // The lookup by name goes through ConfManager.tableOfName. The result is empty if the
        // table is unknown or has no entry info.
        return ConfManager.tableOfName(tableName).flatMap(TableBO::getEntryInfo);
    }

    @Override
    public Optional<FieldInfo> getFieldInfo(String entryId) {
        // A null id returns empty without calling ConfManager.
        return entryId == null ? Optional.empty() : ConfManager.table(entryId).getTableFieldsBO().getFieldInfo();
    }

    @Override
    public Collection<PackageInfo> allPackages() {
        return ConfManager.packs().getAllPackageInfo();
    }

    @Override
    public Optional<PackageInfo> getPackageInfo(String packageId) {
        return packageId == null ? Optional.empty() : ConfManager.pack(packageId).getPackageInfo();
    }

    @Override
    public Optional<PackageInfo> getPackageInfoByTableName(String tableName) {
        // Follows table, then package, then package info. A missing link at any step gives empty.
        return ConfManager.tableOfName(tableName).flatMap(TableBO::getPackageBO).flatMap(PackageBO::getPackageInfo);
    }

    @Override
    public Optional<String> getTableTransferName(String tableName) {
        // The transfer name is read from the configuration's table object, not from the entry
        // info.
        return ConfManager.tableOfName(tableName).map(TableBO::getTransferName);
    }

    @Override
    public Map<String, String> getFieldTransferNameMap(String tableName) {
        // Returns null, not an empty map, when the name is unknown or ConfManager has no
        // translated field names for the table.
        return ConfManager.tableOfName(tableName)
                .flatMap(tableBO -> ConfManager.fields().getFineFieldTransferNameMapByTable(tableBO))
                .orElse(null);
    }

    @Override
    public FineBusinessTable createFineBusinessTable(EntryInfo tableInfo, FieldInfo fields) {
        // newTable picks the concrete view class. The properties set here apply to every kind,
        // including the name, which the data mining view does not get from newTable.
        AbstractFineTable table = newTable(tableInfo);
        table.setId(tableInfo.getId());
        table.setName(tableInfo.getAlias());
        // The transfer name comes from the configured table found by id, so an entry info not yet
        // stored gets whatever ConfManager answers for that id.
        table.setTransferName(ConfManager.table(tableInfo.getId()).getTransferName());
        table.setCreateByWithId(tableInfo.getCreatorName());
        table.setInitTime(tableInfo.getConfigCreatedTime());
        table.setLastUpdateTime(tableInfo.getConfigUpdateTime());
        // Null field info gives an empty list, never null. Otherwise the fields are translated
        // against the entry.
        table.setFields(fields == null ? new ArrayList<>() : FineFieldConstructHandler.translateFields(tableInfo, fields));
        EntryInfoExtraInfo extraInfo = ConfManager.table(tableInfo.getId()).getEntryInfoExtraInfo();
        table.setComment(extraInfo == null ? null : extraInfo.getComment());
        return table;
    }

    @Override
    public FineBusinessTable createFineBusinessTable(EntryInfo tableInfo) {
        // Loads the stored field info of the table. A table without stored fields gets an empty
        // field list.
        return createFineBusinessTable(tableInfo, getFieldInfo(tableInfo.getId()).orElse(null));
    }

    /**
     * Checks run in this order: database, SQL, server data, Excel, data mining. Any other entry
     * becomes a FineAnalysisTable, and only a DefaultAnalysisEntryInfo fills in operator beans and
     * its two flags.
     */
    private static AbstractFineTable newTable(EntryInfo entryInfo) {
        String name = entryInfo.getAlias();
        if (entryInfo instanceof DatabaseEntryInfo) {
            DatabaseEntryInfo database = (DatabaseEntryInfo) entryInfo;
            return new FineDBBusinessTable(name, database.getDataSourceName(), database.getDbTableName(), null);
        }
        if (entryInfo instanceof SqlEntryInfo) {
            SqlEntryInfo sql = (SqlEntryInfo) entryInfo;
            return new FineSQLBusinessTable(name, sql.getDataSourceName(), sql.getSql(), null, entryInfo.getCreatorName());
        }
        if (entryInfo instanceof TableDataInfo) {
            return new FineServerBusinessTable(name, ((TableDataInfo) entryInfo).getSourceName());
        }
        if (entryInfo instanceof ExcelEntryInfo) {
            return new FineExcelBusinessTable(name);
        }
        if (entryInfo instanceof DataMiningEntryInfo) {
            // Only the dm table id is set here. The alias is not passed in;
            // createFineBusinessTable sets the name afterwards.
            FineDataMiningBusinessTable table = new FineDataMiningBusinessTable();
            table.setDmTableId(((DataMiningEntryInfo) entryInfo).getDmTableId());
            return table;
        }
        FineAnalysisTable table = new FineAnalysisTable(name, entryInfo.getCreatorName());
        if (entryInfo instanceof DefaultAnalysisEntryInfo) {
            DefaultAnalysisEntryInfo analysis = (DefaultAnalysisEntryInfo) entryInfo;
            List<OperatorBean> beans = new ArrayList<>();
            // A null wrapper list, null wrappers and wrappers without a bean are skipped, so the
            // operator list is never null and holds no nulls.
            if (analysis.getBeanWrappers() != null) {
                for (OperatorBeanWrapper wrapper : analysis.getBeanWrappers()) {
                    if (wrapper != null && wrapper.getBean() != null) {
                        beans.add(wrapper.getBean());
                    }
                }
            }
            table.setOperatorBeans(beans);
            table.setDataAnalysis(analysis.isDataAnalysis());
            table.setInheritPermissionAndRelation(analysis.isInheritPermissionAndRelation());
        }
        return table;
    }

    @Override
    public EntryInfo translateToEntryInfo(FineBusinessTable fineBusinessTable) {
        // Matching is by name. If the name has no stored entry, a database, SQL or server table
        // gets a fresh id, and any other kind fails as absent.
        Optional<EntryInfo> stored = getEntryInfoByTableName(fineBusinessTable.getName());
        if (!(fineBusinessTable instanceof FineDBBusinessTable || fineBusinessTable instanceof FineSQLBusinessTable
                || fineBusinessTable instanceof FineServerBusinessTable)) {
            // Tables built from data processing keep their stored definition; only names change.
            EntryInfo entryInfo = stored.orElseThrow(() -> new EngineException("table " + fineBusinessTable.getName() + " is absent"));
            // setEscapeMap is called on the entry the lookup returned, and that same object is
            // returned. Only its escape map is rebuilt from the edited view.
            entryInfo.setEscapeMap(createEscapeMap(entryInfo.getId(), entryInfo.getEscapeMap(), fineBusinessTable));
            return entryInfo;
        }
        // A table already stored keeps its id. Otherwise createTableId makes one that does not
        // clash with the configured ids and names.
        String id = stored.map(EntryInfo::getId).orElseGet(() -> createTableId(fineBusinessTable.getName()));
        AbstractEntryInfo entryInfo = newEntryInfo(fineBusinessTable);
        entryInfo.setId(id);
        entryInfo.setName(fineBusinessTable.getName());
        entryInfo.setCreatorName(fineBusinessTable.getCreateByWithId());
        // The creation time survives edits, falling back to now for a new table. The update time
        // is always set to now.
        entryInfo.setConfigCreatedTime(stored.map(EntryInfo::getConfigCreatedTime).orElse(System.currentTimeMillis()));
        entryInfo.setConfigUpdateTime(System.currentTimeMillis());
        entryInfo.setEscapeMap(createEscapeMap(id, stored.map(EntryInfo::getEscapeMap).orElse(null), fineBusinessTable));
        // The default values of the stored entry are carried over. A new table gets none set here.
        stored.ifPresent(old -> entryInfo.setDefaultValueMap(old.getDefaultValueMap()));
        return entryInfo;
    }

    @Override
    public EntryInfo translateToEntryInfoForAdd(FineBusinessTable fineBusinessTable) {
        // A name already in the configuration is rejected before translating, so an add never
        // takes over an existing table's id.
        if (getEntryInfoByTableName(fineBusinessTable.getName()).isPresent()) {
            throw new EngineException("table " + fineBusinessTable.getName() + " already exists");
        }
        return translateToEntryInfo(fineBusinessTable);
    }

    /**
     * Anything that is not a database or SQL table is cast to FineServerBusinessTable.
     * translateToEntryInfo only calls this for those three kinds, so the cast holds there.
     */
    private static AbstractEntryInfo newEntryInfo(FineBusinessTable table) {
        if (table instanceof FineDBBusinessTable) {
            FineDBBusinessTable db = (FineDBBusinessTable) table;
            DatabaseEntryInfo entryInfo = new DatabaseEntryInfo();
            entryInfo.setDbName(db.getConnectionName());
            entryInfo.setDbTableName(db.getTableName());
            return entryInfo;
        }
        if (table instanceof FineSQLBusinessTable) {
            FineSQLBusinessTable sql = (FineSQLBusinessTable) table;
            SqlInfo entryInfo = new SqlInfo();
            entryInfo.setDbName(sql.getConnName());
            entryInfo.setSql(sql.getSql());
            return entryInfo;
        }
        TableDataInfo entryInfo = new TableDataInfo(table.getName());
        entryInfo.setSourceName(((FineServerBusinessTable) table).getSourceName());
        return entryInfo;
    }

    /**
     * The table's translated name is kept under the table id, each field's under the field id.
     */
    private static Map<String, String> createEscapeMap(String tableId, Map<String, String> old, FineBusinessTable table) {
        // Builds a new map from the old one, so the old map object is not modified. The caller
        // decides where the result is set.
        Map<String, String> escapeMap = old == null ? new HashMap<>() : new HashMap<>(old);
        // An empty transfer name removes the table's key, so clearing a translation in the view
        // clears it in the stored map.
        if (StringUtils.isNotEmpty(table.getTransferName())) {
            escapeMap.put(tableId, table.getTransferName());
        } else {
            escapeMap.remove(tableId);
        }
        if (table.getFields() != null) {
            for (FineBusinessField field : table.getFields()) {
                // A field's translation is stored under the real field id from createRealFieldId
                // only when it is non-empty and differs from the field name; otherwise the key is
                // removed. Example: field price with transfer name Price is stored, while price or
                // an empty name removes any entry. Null fields are skipped.
                if (field != null && StringUtils.isNotEmpty(field.getTransferName()) && !field.getTransferName().equals(field.getName())) {
                    escapeMap.put(FieldIdUtils.createRealFieldId(tableId, field.getName()), field.getTransferName());
                } else if (field != null) {
                    escapeMap.remove(FieldIdUtils.createRealFieldId(tableId, field.getName()));
                }
            }
        }
        return escapeMap;
    }

    private static String createTableId(String tableName) {
        // BaseTableIdCreator is given a view over ConfManager's tables so it can check the names
        // and ids already in use. How the id is formed is up to that class.
        return new BaseTableIdCreator(new BaseTableIdCreator.IdNameMapper() {
            @Override
            public boolean containName(String name) {
                return ConfManager.tables().getTableIdByTableName(name).isPresent();
            }

            @Override
            public String getTableId(String name) {
                return ConfManager.tables().getTableIdByTableName(name).orElse(null);
            }

            @Override
            public boolean containId(String id) {
                return ConfManager.tables().getEntryInfoMap().containsKey(id);
            }

            @Override
            public Collection<String> getAllIds() {
                return ConfManager.tables().getEntryInfoMap().keySet();
            }
        }).createTableId(tableName);
    }

    /**
     * Fields of database and SQL tables are read from the data source (the columns of the table's
     * query); other tables keep their stored fields.
     */
    @Override
    public FieldInfo createFieldInfo(EntryInfo entryInfo) {
        // A non-SQL entry returns its stored fields, or an empty field info for the entry id when
        // none is stored.
        if (!(entryInfo instanceof SqlEntryInfo)) {
            return getFieldInfo(entryInfo.getId()).orElse(FieldInfoImpl.createEmptyFieldInfo(entryInfo.getId()));
        }
        SqlEntryInfo sqlEntryInfo = (SqlEntryInfo) entryInfo;
        // Wrapping the table's SQL with WHERE 1 = 0 returns no rows, so only the result metadata,
        // the column list, is read.
        String query = "SELECT * FROM (" + DirectTableEntityCreator.getSql(sqlEntryInfo) + ") t WHERE 1 = 0";
        // try-with-resources closes the result set, the statement and the connection in reverse
        // order, also when reading fails.
        try (Connection connection = new DbNameConnectionCreator(sqlEntryInfo.getDataSourceName()).create();
             Statement statement = connection.createStatement();
             ResultSet rs = statement.executeQuery(query)) {
            ResultSetMetaData metaData = rs.getMetaData();
            List<Field> fields = new ArrayList<>();
            // JDBC columns are numbered from 1, so col runs from 1 to the column count inclusive.
            for (int col = 1; col <= metaData.getColumnCount(); col++) {
                int sqlType = metaData.getColumnType(col);
                // The field type uses the precision and scale as well as the SQL type code. The
                // column label, not the column name, becomes the field name, so aliases in the SQL
                // are kept.
                Type fieldType = ValueTypeUtils.getFieldType(sqlType, metaData.getPrecision(col), metaData.getScale(col));
                fields.add(DatabaseField.create(entryInfo.getId(), metaData.getColumnLabel(col), ValueTypeUtils.getSqlType(sqlType), fieldType));
            }
            return FieldInfoImpl.create(entryInfo.getId(), fields.toArray(new Field[0]));
        } catch (Exception e) {
            // Any failure, whether connecting, running the query or reading metadata, is logged
            // and rethrown as an EngineException naming the table alias.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new EngineException("read the fields of table " + entryInfo.getAlias() + " failed: " + e.getMessage(), e);
        }
    }

    /**
     * No relations are made up for a new table; a table keeps the relations it has.
     */
    @Override
    public List<Relation> createTableRelations(EntryInfo entryInfo, String packageName) {
        // packageName is not used. A null entry or a table not yet in the configuration gets an
        // empty list.
        if (entryInfo == null || !ConfManager.table(entryInfo.getId()).isConfigExist()) {
            return new ArrayList<>();
        }
        // A new list, so callers can change it without touching the stored relations.
        return new ArrayList<>(ConfManager.table(entryInfo.getId()).getTableRelationBO().getRelationsOfTable());
    }

    @Override
    public AuthConfigProvider getColumnAuthConfigProvider() {
        // A new provider is created on each call.
        return new DefaultAuthConfigProviderForAnalysis();
    }

    /**
     * Father table id to the ids of the tables built on it.
     */
    @Override
    public Map<String, Set<String>> getTableFatherNamesMap() {
        // Despite the method name, keys and values are table ids. Each table's base tables are
        // inverted into father id mapped to child ids, and a table with no children has no key.
        // Example: if C is built on A and B, the map gets A→{C} and B→{C}.
        Map<String, Set<String>> fatherMap = new LinkedHashMap<>();
        for (TableBO tableBO : ConfManager.tables().getAllTableBO()) {
            for (TableBO father : tableBO.getBaseTablesBO()) {
                fatherMap.computeIfAbsent(father.getTableId(), key -> new LinkedHashSet<>()).add(tableBO.getTableId());
            }
        }
        return fatherMap;
    }

    @Override
    public boolean isTableInTableFathers(EntryInfo entryInfo) {
        if (entryInfo == null) {
            return false;
        }
        // The whole map is rebuilt on every call. A table counts if it has children (it is a key)
        // or is built on some table (it appears in a value set).
        Map<String, Set<String>> fatherMap = getTableFatherNamesMap();
        return fatherMap.containsKey(entryInfo.getId())
                || fatherMap.values().stream().anyMatch(children -> children.contains(entryInfo.getId()));
    }

    @Override
    public Collection<String> getChildTableIds(List<String> fatherIds) {
        Map<String, Set<String>> fatherMap = getTableFatherNamesMap();
        Set<String> children = new LinkedHashSet<>();
        // Breadth-first walk over the father map, starting from the given fathers. A null list is
        // treated as empty.
        Deque<String> toVisit = new ArrayDeque<>(fatherIds == null ? new ArrayList<>() : fatherIds);
        while (!toVisit.isEmpty()) {
            for (String child : fatherMap.getOrDefault(toVisit.poll(), new LinkedHashSet<>())) {
                // add returns false for a child already found, so each table is queued once and a
                // cycle in the lineage cannot loop forever.
                if (children.add(child)) {
                    toVisit.add(child);
                }
            }
        }
        if (fatherIds != null) {
            // The starting fathers are removed even when one is reached as a child of another. For
            // example, fathers [A, B] with A→B→C give only C.
            children.removeAll(fatherIds);
        }
        return children;
    }

    /**
     * The chosen tables, the unextracted tables they are built on, and every table built on those.
     */
    @Override
    public Collection<EntryInfo> getUnextractChildTables(Set<String> chosenTableWids) {
        // Fetched once for the whole walk.
        Set<String> unextractIds = ConfManager.tables().getAllUnExtractIds();
        Set<String> ids = new LinkedHashSet<>(chosenTableWids);
        List<String> unextractFathers = new ArrayList<>();
        // Walks upward from the chosen tables through their base tables. The visited set stops a
        // table reached by several paths from being expanded twice.
        Deque<String> toVisit = new ArrayDeque<>(chosenTableWids);
        Set<String> visited = new LinkedHashSet<>();
        while (!toVisit.isEmpty()) {
            String id = toVisit.poll();
            if (!visited.add(id)) {
                continue;
            }
            for (TableBO father : ConfManager.table(id).getBaseTablesBO()) {
                // Every father is queued whether it is extracted or not, so unextracted tables
                // higher up are still found above an extracted one.
                if (unextractIds.contains(father.getTableId())) {
                    unextractFathers.add(father.getTableId());
                }
                toVisit.add(father.getTableId());
            }
        }
        // Result order: the chosen tables, then their unextracted ancestors, then every table
        // built on those ancestors, each id once because ids is a set.
        ids.addAll(unextractFathers);
        ids.addAll(getChildTableIds(unextractFathers));
        List<EntryInfo> entryInfos = new ArrayList<>();
        for (String id : ids) {
            // Ids with no stored entry info are skipped without an error.
            ConfManager.table(id).getEntryInfo().ifPresent(entryInfos::add);
        }
        return entryInfos;
    }

    @Override
    public boolean isShareToMePackage(String packageName) {
        return SpiderPackageGroupHelper.isShareToMePackage(packageName);
    }

    @Override
    public boolean isTableProcessAndExtract(EntryInfo fineTable) {
        return chooseHelper.isTableProcessAndExtract(fineTable);
    }

    @Override
    public boolean isDataAnalysisAvailable(EntryInfo fineTable) {
        return chooseHelper.isDataAnalysisAvailable(fineTable);
    }

    @Override
    public EntryInfo updateEntryInfoWithOld(EntryInfo newEntry, EntryInfo oldEntry) {
        // The driver for the new entry's kind merges the old entry into the new one. What gets
        // merged is decided by that modifier.
        return EntryInfoBasicDriverFactory.INSTANCE.getDriver(newEntry).getEntryInfoModifier(newEntry)
                .updateEntryInfoWithOldEntry(oldEntry).getModified();
    }

    @Override
    public Optional<FieldLabelInfo> getLableInfo(String tableId) {
        // Empty for a null id or a table not in the configuration. A null label info from
        // ConfManager also becomes empty.
        if (tableId == null || !ConfManager.table(tableId).isConfigExist()) {
            return Optional.empty();
        }
        return Optional.ofNullable(ConfManager.labels().getLabelInfo(ConfManager.table(tableId)));
    }

    /**
     * Checks the tables now: a table is valid when it and every table it is built on are
     * configured.
     */
    @Override
    public void addTableIdsToValidStatusHandler(List<String> tableIds) {
        // A repeated id is checked once. A table not in the configuration is skipped and its
        // status is not saved.
        for (String tableId : new LinkedHashSet<>(tableIds)) {
            TableBO tableBO = ConfManager.table(tableId);
            if (!tableBO.isConfigExist()) {
                continue;
            }
            // Only the direct base tables are checked here. A table with no base tables is valid,
            // because allMatch on an empty stream is true.
            boolean valid = tableBO.getBaseTablesBO().stream().allMatch(TableBO::isConfigExist);
            tableBO.saveValidStatus(valid ? ValidStatus.VALID : ValidStatus.INVALID);
        }
    }

    /**
     * Updates run one after another on the provider's own thread.
     */
    @Override
    public void consumeUpdateQueue(Runnable updateTask) {
        // Failures are caught and logged inside the task, so one failing update does not stop
        // later ones. The returned Future is discarded, so callers cannot wait for the task or see
        // its result.
        UPDATE_QUEUE.submit(() -> {
            try {
                updateTask.run();
            } catch (Throwable e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        });
    }

    @Override
    public Optional<String> getTableIdByName(String tableName) {
        // Empty when ConfManager knows no table by that name.
        return ConfManager.tableOfName(tableName).map(TableBO::getTableId);
    }

    @Override
    public Optional<String> getTableNameById(String tableId) {
        // The name returned is the entry's alias, the same value the views use as their name.
        return tableId == null ? Optional.empty() : ConfManager.table(tableId).getEntryInfo().map(EntryInfo::getAlias);
    }
}
