/*
 * Checks how ResultSupport turns a JDBC ResultSet into an in-memory Result, in row-major and in
 * columnar form, and how TransformFactory's default typing reads result-set metadata. The data is
 * a three-row H2 in-memory table that is created once for the class. Each test calls query() for a
 * fresh ResultSet, because reading one consumes it.
 */
package com.solberix.api.result;

import com.solberix.api.transform.TransformFactory;
import com.solberix.api.transform.TransformResult;
import com.solberix.base.datasource.SimpleConnectionCreator;
import com.solberix.constant.Type;
import com.fr.data.core.db.dialect.Dialect;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ResultSupportTest {
    /**
     * Declared types in the order of the select list (id, city, amount); the row reads and the
     * columnar read both use this same array.
     */
    private static final Type[] TYPES = {Type.Long, Type.String, Type.Double};
    private static Connection connection;
    private static Dialect dialect;

    @BeforeClass
    public static void createTable() throws SQLException {
        // The unnamed-delay in-memory database lives only while this connection is open, so
        // closing it in dropTable discards the table.
        connection = DriverManager.getConnection("jdbc:h2:mem:result_support");
        try (Statement statement = connection.createStatement()) {
            statement.execute("create table sales(id bigint, city varchar(20), amount decimal(10,2))");
            // The rows include a null city and a null amount, so the reads meet nulls in both a
            // string column and a decimal column.
            statement.execute("insert into sales values (1, 'a', 1.5), (2, null, 2.25), (3, 'c', null)");
        }
        // The dialect is derived from the same open connection that the queries use.
        dialect = new SimpleConnectionCreator(connection).getDialect();
    }

    @AfterClass
    public static void dropTable() throws SQLException {
        connection.close();
    }

    private static ResultSet query() throws SQLException {
        // Ordering by id fixes the row indexes that the assertions rely on.
        return connection.createStatement().executeQuery("select id, city, amount from sales order by id");
    }

    @Test
    public void resultSetIsReadIntoMemory() throws SQLException {
        Result result = ResultSupport.toResult(query(), TYPES, dialect);
        assertEquals(3, result.getRowCount());
        Object[][] rows = result.getLineData();
        // Values are compared through Number because the tests don't fix the concrete class
        // produced for bigint and decimal columns.
        assertEquals(2L, ((Number) rows[1][0]).longValue());
        assertEquals(1.5, ((Number) rows[0][2]).doubleValue(), 0);
        assertEquals("c", rows[2][1]);
    }

    @Test
    public void maxRowsCutsTheReadAndSaysSo() throws SQLException {
        // A limit of 2 against 3 rows stops the read early and sets the limited-by-max-row flag.
        Result result = ResultSupport.toResult(query(), 2, TYPES, dialect);
        assertEquals(2, result.getRowCount());
        assertTrue(result.isLimitedByMaxRow());
        Result columns = ResultSupport.toColumnarResult(query(), 2, TYPES);
        assertEquals(2, columns.getRowCount());
        // Columnar data holds one column per declared type.
        assertEquals(TYPES.length, columns.getColumnarData().length);
    }

    @Test
    public void transformTypesTheColumnsFromTheMetaData() throws SQLException {
        // The column types come from metadata: column 2 (city) is typed String, and the wrapped
        // ResultSet is still before its first row.
        TransformResult result = TransformFactory.createDefault(dialect, query(), false);
        assertEquals(Type.String, result.getTypes()[1]);
        assertTrue(result.getResultSet().next());
        assertEquals("a", result.getResultSet().getString(2));
    }
}
