/*
 * Serves table data for the configuration. It builds the contexts that tell entity creators where
 * to find tables, fields and relations, and reads single-table and multi-table entities through
 * EntityCreators. It runs queries on CalculateEngineExecutor, works out the fields after each ETL
 * step, builds tree floors from a coded field, and previews or checks SQL over JDBC. Contexts
 * default to the ConfAuthConfigProvider view; the analysis provider is recognised by identity.
 * tableContext overlays one table's entry and field info on a base provider, so entity creation
 * sees the supplied fields instead of the configured ones.
 */
package com.solberix.common.impl.cell.conf;

import com.fr.log.FineLoggerFactory;
import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.projection.aggregate.AggregateProjection;
import com.solberix.api.model.DataModel;
import com.solberix.base.spider.api.CalculateEngineExecutor;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.datasource.entity.build.DefaultEntityCreateContext;
import com.solberix.common.api.datasource.entity.build.EntityCreateContext;
import com.solberix.common.api.datasource.entity.build.EntityCreation;
import com.solberix.common.api.datasource.entity.build.EntityCreatorConfProvider;
import com.solberix.common.api.datasource.entity.build.EntityCreatorConfSimpleProvider;
import com.solberix.common.api.datasource.entity.build.EntityCreators;
import com.solberix.common.api.datasource.sql.SqlPreviewTableData;
import com.solberix.common.api.vo.etl.operator.basic.CirculateOneFieldVO;
import com.solberix.common.api.vo.etl.operator.basic.CirculateTwoFieldValueVO;
import com.solberix.common.api.vo.etl.operator.basic.FloorInfoVO;
import com.solberix.common.api.vo.etl.operator.basic.FloorItemVO;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.common.FineUnknownEngineException;
import com.solberix.common.impl.authority.DefaultAuthConfigProviderForAnalysis;
import com.solberix.common.impl.authority.user.UserRowAuthority;
import com.solberix.common.impl.cell.AbstractBurgerTableDataCell;
import com.solberix.common.impl.datasource.entity.build.ComplexEntityCreatorProperty;
import com.solberix.common.impl.datasource.entity.build.EntityCreatorConfProviderHelper;
import com.solberix.connection.DbNameConnectionCreator;
import com.solberix.exception.EngineException;
import com.solberix.impl.criterion.limit.LimitImpl;
import com.solberix.spider.common.api.datasource.field.OperatorFieldHolder;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.variable.parameter.ParameterContext;
import com.solberix.api.etl.ETLContext;
import com.solberix.common.impl.datasource.entity.build.AnalysisOperatorCreator;
import com.solberix.common.impl.datasource.entity.build.DirectTableEntityCreator;
import com.solberix.impl.etl.MemoryETLExecutor;
import com.solberix.spider.common.api.datasource.field.OperatorFieldInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.ConfAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.DefaultField;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfoImpl;
import com.solberix.utils.CollectionUtils;
import com.solberix.spider.common.api.structure.relation.PathVisitor;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.common.api.structure.relation.visitor.AllPathVisitor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * The data cell over the business configuration kept by ConfManager: table entities are read from
 * the tables' data sources (EntityCreators), queries run on the calculate engine, SQL is previewed
 * on its connection.
 */
public class ConfBurgerTableDataCell extends AbstractBurgerTableDataCell {
    /**
     * Rows read for an SQL preview.
     */
    private static final int SQL_PREVIEW_ROWS = 100;

    /**
     * Translates business tables and reads a table's configured fields; shared by translateTable,
     * createFieldInfo, withDBFields and readColumn.
     */
    private final ConfTableCellConfProvider tableProvider = new ConfTableCellConfProvider();
    /**
     * Default permission view: every createContext overload without an explicit level uses it.
     */
    private final AuthConfigProvider authConfigProvider = new ConfAuthConfigProvider();
    /**
     * Returned by getAuthConfigProviderForAnalysis so that callers can pass this same instance
     * back into createContext.
     */
    private final AuthConfigProvider authConfigProviderForAnalysis = new DefaultAuthConfigProviderForAnalysis();

    @Override
    protected AuthConfigProvider getAuthConfigProvider() {
        return authConfigProvider;
    }

    @Override
    protected AuthConfigProvider getAuthConfigProviderForAnalysis() {
        return authConfigProviderForAnalysis;
    }

    @Override
    protected EntityCreateContext createContext() {
        // -1 means no row limit, because createContext only sets a limit for a count of zero or
        // more.
        return createContext(-1);
    }

    @Override
    protected EntityCreateContext createContext(int rowCount) {
        return createContext(rowCount, authConfigProvider, null, null);
    }

    @Override
    protected EntityCreateContext createContext(int rowCount, AuthConfigProvider level, UserRowAuthority authority, ParameterContext parameterContext) {
        DefaultEntityCreateContext context = new DefaultEntityCreateContext();
        if (rowCount >= 0) {
            // A count of 0 still sets a limit, unlike -1, which leaves the context without one.
            context.setLimit(new LimitImpl(rowCount, 0));
        }
        // Row authority and parameters may be null; they are stored as given.
        context.setRowAuth(authority);
        context.setParam(parameterContext);
        // Reference comparison: only the very authConfigProviderForAnalysis instance selects
        // createForAnalysis. Any other provider, including another
        // DefaultAuthConfigProviderForAnalysis, is wrapped by confProviderOf.
        context.setEntityCreatorConfProvider(level == authConfigProviderForAnalysis
                ? EntityCreatorConfProviderHelper.createForAnalysis() : confProviderOf(level));
        return context;
    }

    @Override
    protected EntityCreateContext createContext(int rowCount, ParameterContext parameterContext) {
        return createContext(rowCount, authConfigProvider, null, parameterContext);
    }

    /**
     * Queries need nothing beyond the tables they were built on.
     */
    @Override
    protected BaseCriteria expandBaseCriteria(BaseCriteria baseCriteria, Pair<EntryInfo, FieldInfo>... pairs) {
        return baseCriteria;
    }

    @Override
    protected DataModel getNoCacheQueryDataModel(BaseCriteria baseCriteria) throws FineUnknownEngineException {
        return query(baseCriteria, false);
    }

    /**
     * Answered from the engine's data-model cache when it is on.
     */
    @Override
    protected DataModel getDataPrepareDataModel(BaseCriteria baseCriteria) throws FineUnknownEngineException {
        return query(baseCriteria, true);
    }

    private static DataModel query(BaseCriteria baseCriteria, boolean cached) throws FineUnknownEngineException {
        try {
            // Aggregates without groups (a row count) summarise the whole table as one group.
            boolean group = CollectionUtils.isNotEmpty(baseCriteria.getGroups())
                    || baseCriteria.getProjections().stream().anyMatch(p -> p instanceof AggregateProjection);
            // Otherwise the query is a detail query; both kinds pick the cached or no-cache
            // executor call by the flag.
            if (group) {
                return cached ? CalculateEngineExecutor.group(baseCriteria) : CalculateEngineExecutor.groupNoCache(baseCriteria);
            }
            return cached ? CalculateEngineExecutor.detail(baseCriteria) : CalculateEngineExecutor.detailNoCache(baseCriteria);
        } catch (RuntimeException e) {
            // Only the message is passed on; the engine's RuntimeException itself is not attached
            // to the new exception.
            throw new FineUnknownEngineException(e.getMessage());
        }
    }

    @Override
    protected EntryInfo translateTable(FineBusinessTable table) {
        return tableProvider.translateToEntryInfo(table);
    }

    /**
     * The fields a table offers to its operators: its stored (or read) fields; a table with ETL steps
     * offers its own table's fields, then the fields after each step (a step that fails keeps its
     * error).
     */
    @Override
    protected OperatorFieldHolder parseOperatorFields(EntryInfo entityInfo, EntityCreateContext context) {
        OperatorFieldHolder holder = new OperatorFieldHolder(entityInfo.getId());
        // withDBFields runs first, so an analysis entry with empty DB fields has them filled in
        // before they are read below. Any other entry just offers its configured fields as one
        // basic level.
        if (!(withDBFields(entityInfo) instanceof ConfAnalysisEntryInfo)) {
            holder.putBasicLevelField(createFieldInfo(entityInfo, context).getFields());
            return holder;
        }
        ConfAnalysisEntryInfo conf = (ConfAnalysisEntryInfo) entityInfo;
        holder.putBasicLevelField(conf.getDBFields().toArray(new Field[0]));
        // In the context used by the steps, this table's own id maps to an empty FieldInfo, while
        // other tables resolve through the given context's configuration.
        AnalysisOperatorCreator operators = new AnalysisOperatorCreator(new DirectTableEntityCreator(),
                tableContext(conf, FieldInfoImpl.createEmptyFieldInfo(conf.getId()), context));
        // Exactly one level is added per step, in step order, a failing step included, so the
        // levels line up with the steps. A null list of wrappers adds no levels.
        for (int step = 0; conf.getOperatorBeanWrappers() != null && step < conf.getOperatorBeanWrappers().size(); step++) {
            try {
                // Running the step's operators in memory yields the fields they produce, which are
                // re-created as fields under this table's id.
                MemoryETLExecutor executor = new MemoryETLExecutor(new ETLContext.Builder(operators.create(conf, step)).build());
                executor.execute();
                holder.putLevelField(OperatorFieldInfo.create(executor.getFields().stream()
                        .map(f -> DefaultField.create(conf.getId(), f.getName(), f.getType())).toArray(Field[]::new)));
            } catch (RuntimeException e) {
                FineLoggerFactory.getLogger().error(e, "fields after etl step {} failed", step);
                holder.putLevelField(OperatorFieldInfo.createError(e));
            }
        }
        return holder;
    }

    /**
     * A table with ETL steps and no stored fields of its own table reads them from its table.
     */
    private EntryInfo withDBFields(EntryInfo entryInfo) {
        // Mutates the given entry: its DB fields are set from its child entry's configured fields,
        // so later calls find them non-empty and skip this.
        if (entryInfo instanceof ConfAnalysisEntryInfo && CollectionUtils.isEmpty(((ConfAnalysisEntryInfo) entryInfo).getDBFields())) {
            ConfAnalysisEntryInfo conf = (ConfAnalysisEntryInfo) entryInfo;
            conf.setDBFields(new ArrayList<>(Arrays.asList(tableProvider.createFieldInfo(conf.getChildEntryInfo()).getFields())));
        }
        return entryInfo;
    }

    @Override
    protected FieldInfo createFieldInfo(EntryInfo entityInfo, EntityCreateContext context) {
        return tableProvider.createFieldInfo(entityInfo);
    }

    /**
     * The floors of a tree coded in one field: each floor is a prefix of the code (of its floor's
     * length, or a multiple of the divide length when all floors are equally long); a floor's values
     * are the distinct prefixes of that length among the field's values.
     */
    @Override
    protected List<FloorInfoVO> getFloorInfoVOS(CirculateOneFieldVO circleConfBean, EntryInfo entryInfo) {
        // A null bean, a null value or a missing id field gives no floors.
        CirculateTwoFieldValueVO value = circleConfBean == null ? null : circleConfBean.getValue();
        if (value == null || value.getIdField() == null) {
            return new ArrayList<>();
        }
        List<String> codes = readColumn(entryInfo, value.getIdField());
        List<FloorInfoVO> floors = new ArrayList<>();
        List<int[]> lengths = new ArrayList<>();
        // Equal-length floors: divide length 2 and a longest code of 6 give prefix lengths 2, 4
        // and 6 as floors 1 to 3. With no codes, max is 0 and no floors result.
        if (value.isEqualLength() && value.getDivideLength() > 0) {
            int max = codes.stream().mapToInt(String::length).max().orElse(0);
            for (int length = value.getDivideLength(), i = 1; length <= max; length += value.getDivideLength(), i++) {
                // Each entry holds the prefix length and the 1-based floor number.
                lengths.add(new int[]{length, i});
            }
        } else if (value.getFloors() != null) {
            int total = 0;
            for (int i = 0; i < value.getFloors().size(); i++) {
                FloorItemVO item = value.getFloors().get(i);
                total += item.getLength();
                lengths.add(new int[]{total, i + 1});
            }
        }
        for (int[] length : lengths) {
            Set<String> prefixes = new LinkedHashSet<>();
            for (String code : codes) {
                // Codes shorter than the floor are left out of it. The LinkedHashSet keeps
                // first-seen order and drops repeats, so codes 0101 and 0102 give one prefix, 01,
                // at length 2.
                if (code.length() >= length[0]) {
                    prefixes.add(code.substring(0, length[0]));
                }
            }
            FloorInfoVO floor = new FloorInfoVO();
            // Names come from the listed floors only when equal-length mode is off; otherwise, or
            // when the listed name is null, the floor number is used.
            String name = !value.isEqualLength() && value.getFloors() != null ? value.getFloors().get(length[1] - 1).getName() : null;
            floor.setName(name == null ? String.valueOf(length[1]) : name);
            floor.setLength(length[0]);
            floor.setData(new ArrayList<>(prefixes));
            floors.add(floor);
        }
        return floors;
    }

    private List<String> readColumn(EntryInfo entryInfo, String fieldName) {
        // Reads every row of the table, with no limit, through the default context.
        EntityCreation creation = createTableEntityWithoutLimit(entryInfo, tableProvider.createFieldInfo(entryInfo), createContext());
        DataModel dataModel = ((com.solberix.api.criterion.entity.SourceEntity) creation.get()).getDataModel();
        int column = -1;
        List<com.solberix.api.criterion.field.Field> fields = creation.get().getFields();
        for (int i = 0; i < fields.size(); i++) {
            // A field matches when its name ends in '.' plus fieldName. The loop does not stop, so
            // the last match wins; with no match the column stays -1 and no values are read.
            if (fields.get(i).getName().endsWith("." + fieldName)) {
                column = i;
            }
        }
        List<String> values = new ArrayList<>();
        for (int row = 0; column >= 0 && row < dataModel.getRowSize(); row++) {
            Object cell = dataModel.getObject(row, column);
            // Null cells are skipped, so the list can be shorter than the row count.
            if (cell != null) {
                values.add(cell.toString());
            }
        }
        return values;
    }

    @Override
    protected SqlPreviewTableData getSqlPreviewData(String connectionName, String sql) {
        return readSql(connectionName, sql, SQL_PREVIEW_ROWS);
    }

    /**
     * Checks the SQL by asking the data source for its columns only.
     */
    @Override
    protected SqlPreviewTableData getSqlCheckData(String connectionName, String sql) {
        // The SQL becomes a derived table named t, so it must be able to stand in a FROM clause:
        // SELECT a FROM x becomes SELECT * FROM (SELECT a FROM x) t WHERE 1 = 0.
        return readSql(connectionName, "SELECT * FROM (" + sql + ") t WHERE 1 = 0", 0);
    }

    private static SqlPreviewTableData readSql(String connectionName, String sql, int maxRows) {
        try (Connection connection = new DbNameConnectionCreator(connectionName).create();
             Statement statement = connection.createStatement()) {
            // JDBC treats 0 as no driver limit, and negative counts are raised to 0. The loop
            // below also stops at maxRows, so a maxRows of 0 reads no rows, only the column
            // labels.
            statement.setMaxRows(Math.max(maxRows, 0));
            try (ResultSet rs = statement.executeQuery(sql)) {
                ResultSetMetaData metaData = rs.getMetaData();
                List<String> names = new ArrayList<>();
                // JDBC columns are 1-based; labels follow column aliases where the driver reports
                // them.
                for (int col = 1; col <= metaData.getColumnCount(); col++) {
                    names.add(metaData.getColumnLabel(col));
                }
                List<List<Object>> rows = new ArrayList<>();
                while (rows.size() < maxRows && rs.next()) {
                    List<Object> row = new ArrayList<>(names.size());
                    for (int col = 1; col <= names.size(); col++) {
                        row.add(rs.getObject(col));
                    }
                    rows.add(row);
                }
                return new SqlPreviewTableData(names, rows);
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new EngineException("run sql on " + connectionName + " failed: " + e.getMessage(), e);
        }
    }

    @Override
    protected EntityCreation createTableEntity(EntryInfo entryInfo, FieldInfo fieldInfo, EntityCreateContext context) {
        // Delegates, so a limited and an unlimited entity are built the same way here.
        return createTableEntityWithoutLimit(entryInfo, fieldInfo, context);
    }

    /**
     * The entity of the given table and fields; the row limit is left to the query.
     */
    @Override
    protected EntityCreation createTableEntityWithoutLimit(EntryInfo entryInfo, FieldInfo fieldInfo, EntityCreateContext context) {
        // withDBFields may fill the entry's DB fields before tableContext pins this entry and
        // fieldInfo to its id.
        return EntityCreators.extractDataSingleCreator().create(entryInfo.getId(), tableContext(withDBFields(entryInfo), fieldInfo, context));
    }

    /**
     * A context that gives the given table and fields; the tables its steps read come from the
     * given context's configuration (else the configuration's).
     */
    private EntityCreateContext tableContext(EntryInfo entryInfo, FieldInfo fieldInfo, EntityCreateContext context) {
        // Without a context, or with one that has no provider, the default createContext() view
        // over ConfAuthConfigProvider is the base.
        EntityCreatorConfProvider base = context == null || context.getEntityCreatorConfProvider() == null
                ? createContext().getEntityCreatorConfProvider() : context.getEntityCreatorConfProvider();
        DefaultEntityCreateContext tableContext = new DefaultEntityCreateContext();
        // Only the parameters are carried over; the given context's row limit and row authority
        // are not set on the new context.
        tableContext.setParam(context == null ? null : context.getParam());
        tableContext.setEntityCreatorConfProvider(new EntityCreatorConfSimpleProvider() {
            @Override
            public Optional<EntryInfo> getEntryInfo(String entryInfoId) {
                // The pinned table id resolves to the given entry; every other id is looked up in
                // the base.
                return entryInfo.getId().equals(entryInfoId) ? Optional.of(entryInfo) : base.getEntryInfo(entryInfoId);
            }

            @Override
            public Optional<FieldInfo> getFieldInfo(String id, EntityCreateContext createContext) {
                // The pinned table id resolves to the given fields regardless of createContext;
                // other ids go to the base with it.
                return entryInfo.getId().equals(id) ? Optional.of(fieldInfo) : base.getFieldInfo(id, createContext);
            }

            @Override
            public Optional<EntryInfo> getEntryInfoByName(String tableName) {
                return base.getEntryInfoByName(tableName);
            }

            @Override
            public List<RelationPath> getPathsBetweenTable(String primaryId, String attachId) {
                return base.getPathsBetweenTable(primaryId, attachId);
            }

            @Override
            public List<RelationPath> getRelationsBetweenTwoTables(String primaryTableId, String attachTableId, PathVisitor visitor) {
                return base.getRelationsBetweenTwoTables(primaryTableId, attachTableId, visitor);
            }
        });
        return tableContext;
    }

    @Override
    protected EntityCreation createEntity(String tableId, Set<String> expandTableIds, EntityCreateContext entityCreateContext) {
        // Builds a multi-table entity rooted at tableId, with expandTableIds as the un-pathed
        // entry ids; each table inside is read by the same single-table creator used for
        // createTableEntityWithoutLimit.
        return EntityCreators.complexCreator().create(new ComplexEntityCreatorProperty.Builder()
                .setVariable(entityCreateContext)
                .setRootTable(tableId)
                .setUnPathedEntryInfoIds(expandTableIds)
                .setTableEntityCreator(EntityCreators.extractDataSingleCreator())
                .build());
    }

    @Override
    protected EntityCreation createEntityForAnalysis(String tableId, Set<String> expandTableIds, EntityCreateContext entityCreateContext) {
        // Analysis entities are built the same way; any difference comes only from the context
        // passed in.
        return createEntity(tableId, expandTableIds, entityCreateContext);
    }

    /**
     * The translated names stay as they are.
     */
    @Override
    protected Map<String, String> initEscapeMap(String entryInfoId, List<OperatorBean> beans, Map<String, String> originEscapeMap) {
        // Returns a fresh copy, so the caller's changes do not reach originEscapeMap; a null map
        // gives an empty one.
        return originEscapeMap == null ? new HashMap<>() : new HashMap<>(originEscapeMap);
    }

    /**
     * Entities read a configuration through the given permission configuration.
     */
    private static EntityCreatorConfProvider confProviderOf(AuthConfigProvider level) {
        return new EntityCreatorConfSimpleProvider() {
            @Override
            public Optional<EntryInfo> getEntryInfo(String entryInfoId) {
                return level.getEntryInfo(entryInfoId);
            }

            @Override
            public Optional<FieldInfo> getFieldInfo(String id, EntityCreateContext context) {
                // The creation context is not used; fields come from the permission view by id
                // alone.
                return level.getFieldInfo(id);
            }

            @Override
            public Optional<EntryInfo> getEntryInfoByName(String tableName) {
                return level.getEntryInfoByName(tableName);
            }

            @Override
            public Set<String> getAuthTableIds(String permissionTableName) {
                // A permission table name maps to at most one id, that of the table found by that
                // name; an unknown name gives an empty set.
                return level.getEntryInfoByName(permissionTableName).map(info -> Collections.singleton(info.getId()))
                        .orElse(Collections.emptySet());
            }

            @Override
            public List<RelationPath> getRelationsBetweenTwoTables(String primaryTableId, String attachTableId, PathVisitor visitor) {
                // Relations come from the permission view's relation configuration, walked with
                // the given visitor.
                return level.getRelationConfig().getRelationsBetweenTwoTables(primaryTableId, attachTableId, visitor);
            }

            /** The paths the tables of the row permissions were found related by. */
            @Override
            public List<RelationPath> getPathsBetweenTable(String primaryId, String attachId) {
                return getRelationsBetweenTwoTables(primaryId, attachId, new AllPathVisitor());
            }
        };
    }
}
