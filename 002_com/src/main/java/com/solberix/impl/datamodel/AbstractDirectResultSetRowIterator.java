/*
 * Reads rows directly from a JDBC query described by an AbstractSqlEntity. open() takes the
 * entity's SQL, opens a connection, picks the dialect from it, runs the query, reads column
 * metadata to map each entity field to its result-set column, and wraps the result set in a
 * CharSetTranslateResultSet using the creator's translator. hasNext advances that wrapped set, and
 * subclasses read columns through rs and fieldIndexOfResultSet in their put methods. close
 * releases the result set, statement and connection; open calls close itself when an SQLException
 * occurs, and SQL failures surface as SqlEngineException.
 */
package com.solberix.impl.datamodel;

import com.solberix.api.criterion.field.Field;
import com.solberix.api.result.CharSetTranslateResultSet;
import com.solberix.base.charset.CharSetTranslator;
import com.solberix.base.dialect.DialectClass;
import com.solberix.base.dialect.DirectDialectFactory;
import com.solberix.connection.DbNameConnectionCreator;
import com.solberix.exception.SqlEngineException;
import com.solberix.impl.criterion.entity.AbstractSqlEntity;
import com.solberix.utils.DirectDialectUtils;
import com.solberix.utils.TimerStamp;
import com.fr.data.core.db.ColumnInformation;
import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.base.DialectKeyConstants;
import com.fr.data.core.db.dialect.base.key.bifetchcolumninfo.DialectBIFetchColumnInfoParameter;
import com.fr.log.FineLoggerFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public abstract class AbstractDirectResultSetRowIterator extends AbstractDataRowIterator {
    protected ResultSet rs;
    private AbstractSqlEntity entity;
    protected Statement statement;
    protected Connection connection;
    /**
     * For each entity field in order, its zero-based position in the query's column metadata;
     * filled by checkColumnIndex during open().
     */
    protected int[] fieldIndexOfResultSet;

    public AbstractDirectResultSetRowIterator(AbstractSqlEntity entity) {
        this.entity = entity;
    }

    @Override
    public void open() {
        try {
            String sql = entity.getSql();
            TimerStamp time = new TimerStamp();
            connection = entity.createConnection();
            Dialect dialect = DirectDialectFactory.getDialectFromConnection(connection);
            // Drivers whose name contains "greenplum", in any case, get a plain JDBC statement
            // instead of the dialect's createStatement.
            if (connection.getMetaData().getDriverName().toLowerCase().contains("greenplum")) {
                statement = connection.createStatement();
            } else {
                statement = dialect.createStatement(connection, sql);
            }
            ResultSet resultSet = dialect.executeQuery(statement, sql, connection);
            // Column metadata is read from the raw result set before it is wrapped, and the field
            // mapping is built before rs is assigned.
            ColumnInformation[] columnInfos = getColumnInformations(dialect, resultSet);
            checkColumnIndex(columnInfos, dialect, entity.getFields());
            CharSetTranslator charSetTranslator = entity.getCreator().getCharSetTranslator();
            // The wrapper is stored only after column mapping succeeds, so hasNext and subclass
            // reads see values passed through the charset translator.
            rs = new CharSetTranslateResultSet(resultSet, charSetTranslator);
            time.record();
            // substringSql trims very long queries before they go to the debug log.
            FineLoggerFactory.getLogger().debug("sql open stream: {}ms\nsql:\n{}", time.calDuration(), substringSql(sql));
        } catch (SQLException e) {
            // Releases whatever was opened before the failure, then rethrows wrapped.
            close();
            throw new SqlEngineException(e);
        }
    }

    protected static String substringSql(String sql) {
        // SQL over 10000 characters keeps its first 8000 plus a count of the rest; e.g. 12000
        // characters log 8000 followed by "...and 4000 characters more".
        if (sql.length() > 10000) {
            return new StringBuilder().append(sql, 0, 8000).append("\n...and ").append(sql.length() - 8000).append(" characters more").toString();
        }
        return sql;
    }

    protected ColumnInformation[] getColumnInformations(Dialect dialect, ResultSet resultSet) throws SQLException {
        // The cast requires the entity's creator to be a DbNameConnectionCreator; any other
        // creator throws ClassCastException.
        DbNameConnectionCreator dbNameConnectionCreator = (DbNameConnectionCreator) entity.getCreator();
        String oriCharsetName = dbNameConnectionCreator.getOriCharsetName();
        String newCharsetName = dbNameConnectionCreator.getNewCharsetName();
        // The dialect's fetch-column-info action is given the original and new charset names along
        // with the live connection and result set; the last argument is passed as false.
        return (ColumnInformation[]) dialect.execute(DialectKeyConstants.DIALECT_BI_FETCH_COLUMN_INFO_KEY, new DialectBIFetchColumnInfoParameter(connection, resultSet, oriCharsetName, newCharsetName, false));
    }

    protected void checkColumnIndex(ColumnInformation[] columnInfos, Dialect dialect, List<Field> fieldList) {
        List<String> fieldNames;
        boolean toLowerCase = false;
        // For these dialects both field names and result column names are lowercased before
        // matching, so case differences between them do not stop a match.
        if (DirectDialectUtils.equalsClass(dialect, DialectClass.INFORMIX)
                || DirectDialectUtils.equalsClass(dialect, DialectClass.IMPALA)
                || DirectDialectUtils.equalsClass(dialect, DialectClass.TRANSWARP)
                || DirectDialectUtils.equalsClass(dialect, DialectClass.GBASE8S)
                || DirectDialectUtils.equalsClass(dialect, DialectClass.HIVE)
                || DirectDialectUtils.equalsClass(dialect, DialectClass.REDSHIFT)) {
            fieldNames = fieldList.stream().map(f -> f.getName().toLowerCase()).collect(Collectors.toList());
            toLowerCase = true;
        } else {
            fieldNames = fieldList.stream().map(Field::getName).collect(Collectors.toList());
        }
        int columnLength = columnInfos.length;
        List<String> metaNames = new ArrayList<>();
        for (int i = 0; i < columnLength; i++) {
            if (toLowerCase) {
                metaNames.add(columnInfos[i].getColumnName().toLowerCase());
            } else {
                metaNames.add(columnInfos[i].getColumnName());
            }
        }
        // Maps each column name to its position; Collectors.toMap throws IllegalStateException if
        // two columns share a name after any lowercasing.
        Map<String, Integer> offset = IntStream.range(0, metaNames.size()).boxed().collect(Collectors.toMap(metaNames::get, Function.identity()));
        // offset::get yields null for a field with no matching column, and unboxing it throws
        // NullPointerException; e.g. fields [b, a] over columns [a, b] give [1, 0].
        fieldIndexOfResultSet = fieldNames.stream().mapToInt(offset::get).toArray();
    }


    @Override
    public boolean hasNext() {
        try {
            return rs.next();
        } catch (SQLException e) {
            throw new SqlEngineException(e);
        }
    }

    @Override
    protected Object[] getExceptionValues(Exception e) {
        // Any put failure caught by next() is rethrown here, so this iterator never returns a
        // substitute row.
        throw new SqlEngineException(e);
    }

    @Override
    public void close() {
        // Closed in reverse order of opening: result set, then statement, then connection.
        DBUtils.close(rs);
        DBUtils.close(statement);
        DBUtils.close(connection);
    }

}
