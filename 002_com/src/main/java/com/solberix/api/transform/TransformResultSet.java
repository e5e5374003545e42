/*
 * Narrows java.sql.ResultSet to a read-only cursor that moves forward only, so that an
 * implementation can be passed to code that expects a JDBC result set. Implementors supply only
 * the fourteen re-declared abstract methods: next, wasNull, close, getMetaData, and the
 * index-based getters for boolean, int, double, long, float, String, Date, Time, Timestamp and
 * Object. Each default method here throws UnsupportedOperationException, which is unchecked, so a
 * caller that handles only SQLException will not catch it. Callers step with next(), read columns
 * by 1-based index, check wasNull() after primitive reads, and finish with close().
 */
package com.solberix.api.transform;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Extending ResultSet makes an implementation usable wherever a ResultSet is accepted, including
 * try-with-resources through AutoCloseable. Because of the defaults, an implementor compiles after
 * writing only the abstract reads, but a caller that uses anything else fails at run time rather
 * than at compile time.
 */
public interface TransformResultSet extends ResultSet {

    /**
     * This is the only way to move the cursor, since every positioning method below throws. Under
     * the ResultSet contract the cursor starts before the first row, so next() must be called once
     * before any getter. It returns false when the rows run out, and on the very first call for an
     * empty result.
     */
    boolean next() throws SQLException;

    /**
     * Column indexes start at 1 as in JDBC, so the first column is getBoolean(1). For SQL NULL the
     * JDBC contract returns false, so follow this with wasNull() to tell NULL from a real false.
     */
    boolean getBoolean(int i) throws SQLException;

    /**
     * Returns 0 for SQL NULL under the JDBC contract, so a 0 is only known to be a real value once
     * wasNull() returns false. Reading by name is not an option, because getInt(String) throws.
     */
    int getInt(int i) throws SQLException;

    /**
     * This is the only typed reader for fractional numbers, as both getBigDecimal overloads and
     * getObject(int, Class) throw. A double keeps about 15 to 17 significant digits, so wider
     * decimals come back rounded.
     */
    double getDouble(int i) throws SQLException;

    /**
     * Use this instead of getInt when values may exceed the int range of about 2.1 billion.
     * getShort and getByte both throw, so narrow types are read as int or long and cast by the
     * caller.
     */
    long getLong(int i) throws SQLException;

    /**
     * Returns 0.0f for SQL NULL per JDBC; like the other primitive getters it needs a wasNull()
     * check to tell NULL apart from a stored zero.
     */
    float getFloat(int i) throws SQLException;

    /**
     * Only the index overload can be implemented, since getString(String) throws. Callers that
     * know columns by name must map names to positions themselves through getMetaData(), because
     * findColumn throws too.
     */
    String getString(int i) throws SQLException;

    /**
     * This is the only date read, because getDate(int, Calendar) throws. Any time-zone adjustment
     * has to happen inside the implementation or after the value is returned.
     */
    Date getDate(int i) throws SQLException;

    /**
     * As with getDate, the Calendar overload throws, so this index form is the only way to read a
     * time-of-day column.
     */
    Time getTime(int i) throws SQLException;

    /**
     * The label form and the Calendar form both throw, so timestamps are read by index only. For
     * SQL NULL the JDBC contract returns null rather than a sentinel, so a null check on the
     * result is enough here.
     */
    Timestamp getTimestamp(int i) throws SQLException;

    /**
     * This is the only untyped reader. The three other getObject overloads (by label, with a type
     * map, and with a target Class) all throw, so callers receive a plain Object and cast it
     * themselves. For columns whose typed getters throw, such as getBytes or getBigDecimal, this
     * is the remaining route if the implementation returns such values.
     */
    Object getObject(int i) throws SQLException;

    /**
     * Reports whether the most recent getter call read SQL NULL, so an implementation must
     * remember whether its last read was null. The check must come right after that read, because
     * any later getter call replaces what it reports.
     */
    boolean wasNull() throws SQLException;

    /**
     * This is the only lifecycle method implementors must provide. isClosed() throws, so callers
     * cannot ask whether close already happened and must track that themselves. Because ResultSet
     * extends AutoCloseable, try-with-resources calls this for them.
     */
    void close() throws SQLException;

    /**
     * Required because findColumn and every label-based getter throw, which leaves this metadata
     * as the only way to turn a column name into the 1-based index that the working getters
     * accept.
     */
    ResultSetMetaData getMetaData() throws SQLException;


    /**
     * Byte and short columns have no narrow getter; read them with getInt and cast. A cast to byte
     * wraps values out of range, so 200 becomes -56.
     */
    default byte getByte(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * As with getByte, a short value is read through getInt; casting 40000 to short gives -25536.
     */
    default short getShort(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }



    /**
     * The scaled form throws like the unscaled one, so no reader here rounds a decimal to a given
     * scale.
     */
    default BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Binary data has no byte-array reader, and every binary stream getter below throws as well,
     * so getObject(int) is the only index-based read left for such columns.
     */
    default byte[] getBytes(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }


    /**
     * None of the stream getters work, so column values come back whole from the index getters
     * instead of being streamed.
     */
    default InputStream getAsciiStream(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default InputStream getUnicodeStream(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default InputStream getBinaryStream(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Label-based reads throw even for types whose index forms are abstract above, so passing a
     * column name fails with an unchecked exception. Resolve the name to an index through
     * getMetaData() first.
     */
    default String getString(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default boolean getBoolean(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default byte getByte(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default short getShort(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default int getInt(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default long getLong(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default float getFloat(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default double getDouble(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * @deprecated
     */
    default BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default byte[] getBytes(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default Date getDate(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default Time getTime(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default Timestamp getTimestamp(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }




    default InputStream getAsciiStream(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default InputStream getUnicodeStream(String columnLabel)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default InputStream getBinaryStream(String columnLabel)
            throws SQLException {
        throw new UnsupportedOperationException();
    }



    /**
     * Warnings cannot be read or cleared. A caller that expects the usual null for "no warnings"
     * gets an unchecked exception instead.
     */
    default SQLWarning getWarnings() throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void clearWarnings() throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws, so positioned updates by cursor name cannot be set up from this result.
     */
    default String getCursorName() throws SQLException {
        throw new UnsupportedOperationException();
    }





    default Object getObject(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Name-to-index lookup throws. A caller that needs it can build its own map by walking
     * getMetaData() from column 1 to getColumnCount(); for example, label "id" found at column 1
     * maps to index 1 for getInt.
     */
    default int findColumn(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }








    /**
     * Character data is read whole through getString(int); neither character stream form is
     * available.
     */
    default Reader getCharacterStream(int columnIndex)
            throws SQLException {
        throw new UnsupportedOperationException();
    }








    default Reader getCharacterStream(String columnLabel)
            throws SQLException {
        throw new UnsupportedOperationException();
    }



    /**
     * Exact decimals have no typed getter. getDouble rounds, so 0.1 comes back as the nearest
     * double rather than exactly one tenth.
     */
    default BigDecimal getBigDecimal(int columnIndex)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default BigDecimal getBigDecimal(String columnLabel)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    //---------------------------------------------------------------------
    // Traversal/Positioning
    //---------------------------------------------------------------------

    default boolean isBeforeFirst() throws SQLException {
        // The cursor position cannot be queried, so a caller cannot test for an empty result in
        // advance; the first next() returning false is the only signal.
        throw new UnsupportedOperationException();
    }

    default boolean isAfterLast() throws SQLException {
        throw new UnsupportedOperationException();
    }

    default boolean isFirst() throws SQLException {
        throw new UnsupportedOperationException();
    }

    default boolean isLast() throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Rewinding throws, so the rows can be walked once only. A caller that needs two passes must
     * buffer the rows during the first.
     */
    default void beforeFirst() throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void afterLast() throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Jumping to the first or last row throws, so last() cannot be used to find the row count
     * either.
     */
    default boolean first() throws SQLException {
        throw new UnsupportedOperationException();
    }

    default boolean last() throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Row numbers are not tracked. A caller that needs a count keeps its own counter and raises it
     * each time next() returns true; three true calls before a false mean three rows.
     */
    default int getRow() throws SQLException {
        throw new UnsupportedOperationException();
    }

    default boolean absolute(int row) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default boolean relative(int rows) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Moving backward throws too, which makes the cursor forward-only in practice, even though
     * getType() cannot report TYPE_FORWARD_ONLY because it also throws.
     */
    default boolean previous() throws SQLException {
        throw new UnsupportedOperationException();
    }

    //---------------------------------------------------------------------
    // Properties
    //---------------------------------------------------------------------

    default void setFetchDirection(int direction) throws SQLException {
        // Fetch hints are rejected rather than ignored, so code that sets a direction or fetch
        // size as a harmless hint fails here.
        throw new UnsupportedOperationException();
    }

    default int getFetchDirection() throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void setFetchSize(int rows) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default int getFetchSize() throws SQLException {
        throw new UnsupportedOperationException();
    }


    default int getType() throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Concurrency cannot be queried either. With every update method throwing, the result behaves
     * as read-only in any case.
     */
    default int getConcurrency() throws SQLException {
        throw new UnsupportedOperationException();
    }

    //---------------------------------------------------------------------
    // Updates
    //---------------------------------------------------------------------

    default boolean rowUpdated() throws SQLException {
        // Change detection throws as well, which fits the fact that no row can be changed through
        // this interface.
        throw new UnsupportedOperationException();
    }

    default boolean rowInserted() throws SQLException {
        throw new UnsupportedOperationException();
    }

    default boolean rowDeleted() throws SQLException {
        throw new UnsupportedOperationException();
    }


    /**
     * Each update method, by index or by label, throws, so no cell value can be written back
     * through this result.
     */
    default void updateNull(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateBoolean(int columnIndex, boolean x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateByte(int columnIndex, byte x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateShort(int columnIndex, short x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateInt(int columnIndex, int x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateLong(int columnIndex, long x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateFloat(int columnIndex, float x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateDouble(int columnIndex, double x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateBigDecimal(int columnIndex, BigDecimal x)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateString(int columnIndex, String x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateBytes(int columnIndex, byte[] x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateDate(int columnIndex, Date x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateTime(int columnIndex, Time x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateTimestamp(int columnIndex, Timestamp x)
            throws SQLException {
        throw new UnsupportedOperationException();
    }


    default void updateAsciiStream(int columnIndex,
                                          InputStream x,
                                          int length) throws SQLException {
        throw new UnsupportedOperationException();
    }


    default void updateBinaryStream(int columnIndex,
                                           InputStream x,
                                           int length) throws SQLException {
        throw new UnsupportedOperationException();
    }


    default void updateCharacterStream(int columnIndex,
                                              Reader x,
                                              int length) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * The overload with scaleOrLength throws like the plain one, so there is no scale handling to
     * rely on.
     */
    default void updateObject(int columnIndex, Object x, int scaleOrLength)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateObject(int columnIndex, Object x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * The label forms of the updates match the index forms above and throw in the same way.
     */
    default void updateNull(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateBoolean(String columnLabel, boolean x)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateByte(String columnLabel, byte x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateShort(String columnLabel, short x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateInt(String columnLabel, int x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateLong(String columnLabel, long x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateFloat(String columnLabel, float x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateDouble(String columnLabel, double x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateBigDecimal(String columnLabel, BigDecimal x)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateString(String columnLabel, String x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateBytes(String columnLabel, byte[] x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateDate(String columnLabel, Date x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateTime(String columnLabel, Time x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateTimestamp(String columnLabel, Timestamp x)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateAsciiStream(String columnLabel,
                                          InputStream x,
                                          int length)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateBinaryStream(String columnLabel,
                                           InputStream x,
                                           int length) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateCharacterStream(String columnLabel,
                                              Reader reader,
                                              int length) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateObject(String columnLabel, Object x, int scaleOrLength)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateObject(String columnLabel, Object x)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Row-level writes throw. There is no insert row to move to, and moveToInsertRow below throws
     * as well.
     */
    default void insertRow() throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateRow() throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void deleteRow() throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void refreshRow() throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void cancelRowUpdates() throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void moveToInsertRow() throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void moveToCurrentRow() throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * No Statement is exposed, so a caller that reaches the statement through getStatement() to
     * close it gets an exception first. Close this result through close() instead.
     */
    default Statement getStatement()
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Custom type mapping is not available. User-defined SQL types can only come back through
     * getObject(int), in whatever form the implementation returns them.
     */
    default Object getObject(int columnIndex,
                                    Map<String,Class<?>> map)
            throws SQLException
    {
        throw new UnsupportedOperationException();
    }

    default Ref getRef(int columnIndex)
            throws SQLException {
        throw new UnsupportedOperationException();
    }


    /**
     * The large-object accessors throw, by index or by label, so Blob, Clob and Array values have
     * no typed reader.
     */
    default Blob getBlob(int columnIndex)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default Clob getClob(int columnIndex)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default Array getArray(int columnIndex)
            throws SQLException{
        throw new UnsupportedOperationException();
    }

    default Object getObject(String columnLabel,
                                    Map<String,Class<?>> map)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default Ref getRef(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default Blob getBlob(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default Clob getClob(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default Array getArray(String columnLabel) throws SQLException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Time-zone-aware reads throw for Date, Time and Timestamp alike; getDate(int) without a
     * Calendar is the only date read.
     */
    default Date getDate(int columnIndex, Calendar cal)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default Date getDate(String columnLabel, Calendar cal)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default Time getTime(int columnIndex, Calendar cal)
            throws SQLException  {
        throw new UnsupportedOperationException();
    }

    default Time getTime(String columnLabel, Calendar cal)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default Timestamp getTimestamp(int columnIndex,
                                          Calendar cal)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default Timestamp getTimestamp(String columnLabel,
                                          Calendar cal)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * URL values have no typed reader, by index or by label; read the text with getString(int) and
     * parse it if needed.
     */
    default URL getURL(int columnIndex)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default URL getURL(String columnLabel)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateRef(int columnIndex, Ref x)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateRef(String columnLabel, Ref x)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateBlob(int columnIndex, Blob x)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateBlob(String columnLabel, Blob x)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateClob(int columnIndex, Clob x)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateClob(String columnLabel, Clob x)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateArray(int columnIndex, Array x)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateArray(String columnLabel, Array x)
            throws SQLException {
        throw new UnsupportedOperationException();
    }


    /**
     * Row identifiers are not exposed, so a row cannot be found again once the cursor has moved
     * past it.
     */
    default RowId getRowId(int columnIndex)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default RowId getRowId(String columnLabel)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateRowId(int columnIndex, RowId x)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateRowId(String columnLabel, RowId x)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default int getHoldability()
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws instead of reporting the state, so a guard that checks isClosed() before closing
     * fails with an unchecked exception.
     */
    default boolean isClosed()
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateNString(int columnIndex, String nString)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateNString(String columnLabel, String nString)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateNClob(int columnIndex, NClob nClob)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateNClob(String columnLabel, NClob nClob)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default NClob getNClob(int columnIndex)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default NClob getNClob(String columnLabel)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default SQLXML getSQLXML(int columnIndex)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default SQLXML getSQLXML(String columnLabel)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateSQLXML(int columnIndex, SQLXML xmlObject)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateSQLXML(String columnLabel, SQLXML xmlObject)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * National-character strings have no separate path; getString(int) is the only string reader.
     */
    default String getNString(int columnIndex)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default String getNString(String columnLabel)
            throws SQLException{
        throw new UnsupportedOperationException();
    }

    default Reader getNCharacterStream(int columnIndex)
            throws SQLException {
        throw new UnsupportedOperationException();
    }

    default Reader getNCharacterStream(String columnLabel)
            throws SQLException {
        throw new UnsupportedOperationException();
    }


    default void updateNCharacterStream(int columnIndex,
                                               Reader x,
                                               long length) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateNCharacterStream(String columnLabel,
                                               Reader reader,
                                               long length) throws SQLException {
        throw new UnsupportedOperationException();
    }


    default void updateAsciiStream(int columnIndex,
                                          InputStream x,
                                          long length) throws SQLException {
        throw new UnsupportedOperationException();
    }


    default void updateBinaryStream(int columnIndex,
                                           InputStream x,
                                           long length) throws SQLException {
        throw new UnsupportedOperationException();
    }


    default void updateCharacterStream(int columnIndex,
                                              Reader x,
                                              long length) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateAsciiStream(String columnLabel,
                                          InputStream x,
                                          long length) throws SQLException {
        throw new UnsupportedOperationException();
    }


    default void updateBinaryStream(String columnLabel,
                                           InputStream x,
                                           long length) throws SQLException {
        throw new UnsupportedOperationException();
    }


    default void updateCharacterStream(String columnLabel,
                                              Reader reader,
                                              long length) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * The long-length stream update overloads, and the ones without a length further down, throw
     * just like the int-length ones above.
     */
    default void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateClob(int columnIndex,  Reader reader, long length) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateClob(String columnLabel,  Reader reader, long length) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateNClob(int columnIndex,  Reader reader, long length) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateNClob(String columnLabel,  Reader reader, long length) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateNCharacterStream(int columnIndex,
            Reader x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateNCharacterStream(String columnLabel,
            Reader reader) throws SQLException {
        throw new UnsupportedOperationException();
    }


    default void updateAsciiStream(int columnIndex,
            InputStream x) throws SQLException {
        throw new UnsupportedOperationException();
    }


    default void updateBinaryStream(int columnIndex,
           InputStream x) throws SQLException {
        throw new UnsupportedOperationException();
    }


    default void updateCharacterStream(int columnIndex,
            Reader x) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateAsciiStream(String columnLabel,
            InputStream x) throws SQLException {
        throw new UnsupportedOperationException();
    }


    default void updateBinaryStream(String columnLabel,
            InputStream x) throws SQLException {
        throw new UnsupportedOperationException();
    }


    default void updateCharacterStream(String columnLabel,
            Reader reader) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateClob(int columnIndex,  Reader reader) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateClob(String columnLabel,  Reader reader) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateNClob(int columnIndex,  Reader reader) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default void updateNClob(String columnLabel,  Reader reader) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Conversion to a target class throws, so callers cannot ask for a type such as LocalDate.
     * They take what getObject(int) returns and convert it themselves.
     */
    default <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
        throw new UnsupportedOperationException();
    }

    default <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * The Wrapper methods throw instead of returning a value or failing with SQLException, so code
     * that calls isWrapperFor() before unwrap() has to catch UnsupportedOperationException.
     */
    default <T> T unwrap(Class<T> iface) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Unless an implementing class overrides it, isWrapperFor(TransformResultSet.class) still
     * throws on an instance that is itself a TransformResultSet.
     */
    default boolean isWrapperFor(Class<?> iface) throws SQLException {
        throw new UnsupportedOperationException();
    }
}
