package com.solberix.common.impl.datasource.entity.build;

import com.solberix.api.criterion.field.Field;
import com.solberix.common.api.datasource.entity.build.EntityCreateContext;
import com.solberix.common.api.datasource.entity.build.EntityCreation;
import com.solberix.common.api.datasource.entity.build.EntityCreatorConfProvider;
import com.solberix.common.api.datasource.entity.build.TableEntityCreator;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.operator.ETLOperator;
import com.solberix.common.impl.datasource.entity.DirectTableEntity;
import com.solberix.common.impl.datasource.entity.ExcelTableEntity;
import com.solberix.connection.DbNameConnectionCreator;
import com.solberix.constant.Type;
import com.solberix.exception.EngineException;
import com.solberix.impl.criterion.entity.AnalysisEntity;
import com.solberix.impl.criterion.field.SimpleField;
import com.solberix.spider.common.api.datasource.OperatorBeanToETLOperatorVisitor;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.ConfAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.sql.DatabaseEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.sql.SqlEntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the entity of a business table by its type: a database or SQL table is read from its data
 * source (the table's configured fields, named "alias.field"); an analysis table or a table with
 * configured ETL steps runs its steps in memory (fields named as the steps name them, with the
 * column that tags the rows of a union by their table where the steps put it out); an Excel
 * table reads its files. Other tables have no reader.
 */
public class DirectTableEntityCreator implements TableEntityCreator {

    @Override
    public EntityCreation create(String tableId, EntityCreateContext context) {
        // A null context or a context without configuration is refused before any lookup.
        EntityCreatorConfProvider confProvider = context == null ? null : context.getEntityCreatorConfProvider();
        if (confProvider == null) {
            throw new EngineException("no configuration to create the entity of table " + tableId + " from");
        }
        EntryInfo entryInfo = confProvider.getEntryInfo(tableId)
                .orElseThrow(() -> new EngineException("table " + tableId + " is absent"));
        FieldInfo fieldInfo = confProvider.getFieldInfo(tableId, context)
                .orElseThrow(() -> new EngineException("fields of table " + tableId + " are absent"));
        return create(tableId, entryInfo, fieldInfo, context);
    }

    /**
     * The entity of the given table with the given fields.
     */
    public EntityCreation create(String tableId, EntryInfo entryInfo, FieldInfo fieldInfo, EntityCreateContext context) {
        // The same alias DefaultComplexEntityCreator uses to find relation fields and name paths.
        String alias = EntityAliasHelper.createEntityAlias(tableId);
        List<Field> fields = new ArrayList<>();
        List<Field> named = new ArrayList<>();
        for (com.solberix.spider.common.api.structure.fieldinfo.Field field : fieldInfo.getFields()) {
            // Plain names serve the analysis entity, whose steps name fields themselves;
            // alias-prefixed names serve the direct table.
            fields.add(new SimpleField(field.getName(), field.getType()));
            named.add(new SimpleField(EntityAliasHelper.getEntityFieldName(alias, field.getName()), field.getType()));
        }
        Entity entity;
        if (entryInfo instanceof SqlEntryInfo) {
            SqlEntryInfo sqlEntryInfo = (SqlEntryInfo) entryInfo;
            // The connection is looked up by the data source's name on each read.
            entity = new DirectTableEntity(alias, getSql(sqlEntryInfo),
                    new DbNameConnectionCreator(sqlEntryInfo.getDataSourceName()), entryInfo.getType(), named);
        } else if (entryInfo instanceof DefaultAnalysisEntryInfo || entryInfo instanceof ConfAnalysisEntryInfo) {
            // This creator is passed on, so the tables under configured ETL steps are created the
            // same way.
            AnalysisOperatorCreator creator = new AnalysisOperatorCreator(this, context);
            List<ETLOperator> operators = creator.create(entryInfo);
            // The table-tag column is added, as a Double and after the configured fields, only
            // when the steps put it out.
            if (creator.getFields().containsKey(OperatorBeanToETLOperatorVisitor.TABLE_TAG)) {
                fields.add(new SimpleField(OperatorBeanToETLOperatorVisitor.TABLE_TAG, Type.Double));
            }
            entity = new AnalysisEntity(alias, fields, operators);
        } else if (entryInfo instanceof ExcelEntryInfo) {
            entity = new ExcelTableEntity(alias, (ExcelEntryInfo) entryInfo, fieldInfo);
        } else {
            throw new EngineException("table " + entryInfo.getAlias() + " of type " + entryInfo.getType().getName()
                    + " can't be read from a data source");
        }
        return new TableEntityCreation(entity, tableId);
    }

    /**
     * The query of the table's rows: the database table, else the table's own SQL.
     */
    public static String getSql(SqlEntryInfo entryInfo) {
        // A database table with an empty table name falls back to its own SQL.
        if (entryInfo instanceof DatabaseEntryInfo && StringUtils.isNotEmpty(((DatabaseEntryInfo) entryInfo).getDbTableName())) {
            DatabaseEntryInfo database = (DatabaseEntryInfo) entryInfo;
            String schema = database.getSchema();
            // Gives "SELECT * FROM s.t" with schema s and table t, or "SELECT * FROM t" without a
            // schema; names are used unquoted.
            return "SELECT * FROM " + (StringUtils.isEmpty(schema) ? "" : schema + ".") + database.getDbTableName();
        }
        return entryInfo.getSql();
    }
}
