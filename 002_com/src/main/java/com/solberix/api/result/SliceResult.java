/*
 * Reads a JDBC ResultSet into a list of Object arrays, one array per row, and keeps SQL NULL as
 * null rather than a sentinel value. All loading happens in the private constructor, which is
 * reached through create; afterwards the object only answers queries. Memory is not tracked, so
 * releaseMem does nothing and the rows stay referenced until the object itself is dropped.
 */
package com.solberix.api.result;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.constant.Type;
import com.solberix.exception.UnsupportedFunctionException;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SliceResult implements Result, Serializable {
    private List<Object[]> dataList;

    private boolean isLimit = false;
    private int rowSize;
    private Type[] types;

    /**
     * valueTypes must cover every column, because valueTypes[col-1] is read for each column. The
     * row count is checked after each row is added, so a maxRow of -1 or 0 loads all rows, while
     * maxRow 2 stops after two rows and sets isLimit.
     */
    private SliceResult(ResultSet rs, int maxRow, Type[] valueTypes) throws SQLException {
        ResultSetMetaData metaData = rs.getMetaData();
        int noOfColumn = metaData.getColumnCount();
        this.types = valueTypes;
        isLimit = false;
        dataList = new ArrayList<Object[]>();
        rowSize = 0;
        Object[] column;
        while (rs.next()) {
            // A fresh array is created for each row, because every row array is kept in dataList.
            column = new Object[noOfColumn];
            for (int col = 1; col <= noOfColumn; col++) {
                switch (valueTypes[col - 1]) {
                    case Bool:
                        // The primitive getter yields false or 0 for SQL NULL and boxes that
                        // value, so wasNull then overwrites the slot with null to keep NULL
                        // distinct from a real 0. The Double, Float, Int and Long cases below
                        // follow the same pattern.
                        column[col - 1] = rs.getBoolean(col);
                        if (rs.wasNull()) {
                            column[col - 1] = null;
                        }
                        break;
                    case Date:
                        // Object getters already return null for SQL NULL, so this case needs no
                        // wasNull check.
                        column[col - 1] = rs.getDate(col);
                        break;
                    case Double:
                        column[col - 1] = rs.getDouble(col);
                        if (rs.wasNull()) {
                            column[col - 1] = null;
                        }
                        break;
                    case Float:
                        column[col - 1] = rs.getFloat(col);
                        if (rs.wasNull()) {
                            column[col - 1] = null;
                        }
                        break;
                    case Int:
                        column[col - 1] = rs.getInt(col);
                        if (rs.wasNull()) {
                            column[col - 1] = null;
                        }
                        break;
                    case Long:
                        column[col - 1] = rs.getLong(col);
                        if (rs.wasNull()) {
                            column[col - 1] = null;
                        }
                        break;
                    case String:
                        column[col - 1] = rs.getString(col);
                        break;
                    case Timestamp:
                        column[col - 1] = rs.getTimestamp(col);
                        break;
                    case Time:
                        column[col - 1] = rs.getTime(col);
                        break;
                    default:
                        column[col - 1] = rs.getObject(col);
                }
            }
            dataList.add(column);
            rowSize++;
            if(rowSize==maxRow){
                isLimit = true;
                break;
            }
        }
    }


    public static SliceResult create(ResultSet rs, int maxRow, Type[] valueTypes) throws SQLException {
        return new SliceResult(rs, maxRow, valueTypes);
    }

    @Override
    public Object[][] getLineData() {
        // Copies the list into a new outer array on each call, so changing that array does not
        // affect dataList; the row arrays themselves are shared.
        return null == dataList ? null : dataList.toArray(new Object[0][0]);
    }
    @Override
    public int getRowCount() {
        return rowSize;
    }

    @Override
    public boolean isLimitedByMaxRow() {
        return isLimit;
    }

    @Override
    public Type[] getValueTypes() {
        return types;
    }

    @Override
    public void releaseMem() {
    }

    @Override
    public BaseColumnar[] getColumnarData() {
        throw new UnsupportedFunctionException();
    }
}
