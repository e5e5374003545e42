/*
 * Wraps a query and a connection creator as an engine entity. getDataModel opens a connection,
 * runs the query and matches each field to a result column with findColumns. It then lets
 * ResultSupport read every row with one type per column and rebuilds the rows in field order.
 * getRowIterator wraps that model with the entity's types. Connection, statement and result set
 * are closed after each read, and an SQLException is logged and rethrown as EngineException.
 */
package com.solberix.common.impl.datasource.entity;

import com.fr.log.FineLoggerFactory;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.model.DataModel;
import com.solberix.api.model.RowIterator;
import com.solberix.api.result.Result;
import com.solberix.api.result.ResultSupport;
import com.solberix.base.datasource.ConnectionCreator;
import com.solberix.base.dialect.DirectDialectFactory;
import com.solberix.base.driver.DriverType;
import com.solberix.constant.Type;
import com.solberix.exception.EngineException;
import com.solberix.impl.criterion.entity.AbstractSqlEntity;
import com.solberix.impl.datamodel.DirectDataModelRowIterator;
import com.solberix.impl.datamodel.ObjectDataModel;
import com.solberix.utils.EntityUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * A business table read straight from its database: each read runs the table's query on a new
 * connection of the table's data source and keeps the columns of the entity's fields. The
 * fields are named "alias.column"; a column is found by its label, first exactly, then ignoring
 * case.
 */
public class DirectTableEntity extends AbstractSqlEntity {
    private static final long serialVersionUID = -2052935260467232021L;
    private static final String DOT = ".";

    private final String alias;
    private final String sql;
    private final ConnectionCreator creator;
    private final DriverType driverType;
    private final List<Field> fields;

    /**
     * The field list is copied, so later changes to the caller's list do not reach the entity.
     */
    public DirectTableEntity(String alias, String sql, ConnectionCreator creator, DriverType driverType, List<Field> fields) {
        this.alias = alias;
        this.sql = sql;
        this.creator = creator;
        this.driverType = driverType;
        this.fields = new ArrayList<>(fields);
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public String getQuery() {
        // Example: alias t and sql "select a from x" give "(select a from x) t".
        return "(" + sql + ") " + alias;
    }

    @Override
    public ConnectionCreator getCreator() {
        return creator;
    }

    @Override
    public Connection createConnection() {
        // Each call opens a new connection, which the caller must close; getDataModel does so
        // through try-with-resources.
        return creator.create();
    }

    /**
     * Reads the rows through the engine's result reader, each field's column as the field's type;
     * a column no field uses is read as it comes.
     */
    @Override
    public DataModel getDataModel() {
        try (Connection connection = createConnection();
             Statement statement = connection.createStatement();
             ResultSet rs = statement.executeQuery(sql)) {
            int[] columns = findColumns(rs.getMetaData());
            // Every column starts as Type.Decimal, and only columns matched by a field are
            // overwritten, so an unmatched column is read as Decimal. A field with no type is read
            // as String.
            Type[] types = new Type[rs.getMetaData().getColumnCount()];
            Arrays.fill(types, Type.Decimal);
            for (int i = 0; i < columns.length; i++) {
                // Column numbers are 1-based and 0 means no column, hence the check and the minus
                // one.
                if (columns[i] > 0) {
                    types[columns[i] - 1] = fields.get(i).getType() == null ? Type.String : fields.get(i).getType();
                }
            }
            Result result = ResultSupport.toResult(rs, types, DirectDialectFactory.getDialectFromConnection(connection));
            // A null result becomes an SQLException, so it is logged and wrapped like any other
            // read failure.
            if (result == null) {
                throw new SQLException("no rows read");
            }
            Object[][] lines = result.getLineData();
            // One cell per field, in field order. Example: fields [t.b, t.a] over result columns
            // a(1), b(2) give columns [2, 1], so row r becomes [lines[r][1], lines[r][0]]. A field
            // with column 0 gets null.
            Object[][] rows = new Object[lines.length][fields.size()];
            for (int r = 0; r < rows.length; r++) {
                for (int i = 0; i < columns.length; i++) {
                    rows[r][i] = columns[i] < 1 ? null : lines[r][columns[i] - 1];
                }
            }
            return new ObjectDataModel(rows);
        } catch (SQLException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new EngineException("read table " + alias + " failed: " + e.getMessage(), e);
        }
    }

    @Override
    public RowIterator getRowIterator() {
        // Each call re-runs the query through getDataModel.
        Type[] types = EntityUtils.getTypes(this);
        return new DirectDataModelRowIterator(getDataModel(), types);
    }

    @Override
    public List<Field> getFields() {
        // A copy, so callers cannot change the entity's fields.
        return new ArrayList<>(fields);
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public DriverType getEntityType() {
        return driverType;
    }

    /**
     * The result column (1-based) of each field; 0 for a field the query does not return.
     */
    private int[] findColumns(ResultSetMetaData metaData) throws SQLException {
        Map<String, Integer> exact = new HashMap<>();
        Map<String, Integer> ignoreCase = new HashMap<>();
        // Columns are visited from last to first so that, when labels repeat, the first column
        // wins. Example: label A at columns 1 and 3 maps A to 1. Labels a at 1 and A at 2 map the
        // upper-cased key to 1.
        for (int col = metaData.getColumnCount(); col >= 1; col--) {
            String label = metaData.getColumnLabel(col);
            exact.put(label, col);
            ignoreCase.put(label.toUpperCase(Locale.ROOT), col);
        }
        int[] columns = new int[fields.size()];
        for (int i = 0; i < columns.length; i++) {
            String name = getColumnName(fields.get(i).getName());
            Integer col = exact.get(name);
            if (col == null) {
                // Locale.ROOT keeps the upper-casing independent of the default locale.
                col = ignoreCase.get(name.toUpperCase(Locale.ROOT));
            }
            if (col == null) {
                FineLoggerFactory.getLogger().warn("column {} of table {} is absent in its data source", name, alias);
            }
            // A missing column is only warned about; its field reads as null in every row.
            columns[i] = col == null ? 0 : col;
        }
        return columns;
    }

    private String getColumnName(String fieldName) {
        String prefix = alias + DOT;
        // Example: alias t turns field t.amount into amount, while amount or s.amount stay as they
        // are.
        return fieldName.startsWith(prefix) ? fieldName.substring(prefix.length()) : fieldName;
    }

    @Override
    public boolean equals(Object o) {
        // The connection creator takes no part in equality or the hash.
        return o instanceof DirectTableEntity
                && Objects.equals(alias, ((DirectTableEntity) o).alias)
                && Objects.equals(sql, ((DirectTableEntity) o).sql)
                && Objects.equals(driverType, ((DirectTableEntity) o).driverType)
                && Objects.equals(fields, ((DirectTableEntity) o).fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(alias, sql, driverType, fields);
    }

    @Override
    public String toString() {
        return "DirectTableEntity{" + alias + ": " + sql + "}";
    }
}
