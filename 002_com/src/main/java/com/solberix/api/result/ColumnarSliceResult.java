/*
 * Reads a JDBC ResultSet row by row into one typed columnar buffer per column, so callers get
 * column arrays rather than row arrays. All loading happens in the private constructor, which is
 * reached only through create, and ResultSupport calls create. While loading, the buffers are
 * registered with a MemHelper, memory use is reported every CHECK_COUNT rows, and a timer monitor
 * is checked on each row. releaseMem hands the buffers back to the helper; after that call,
 * getColumnarData returns null and getRowCount returns 0.
 */
package com.solberix.api.result;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.constant.Type;
import com.solberix.exception.UnsupportedFunctionException;
import com.solberix.impl.data.columnar.BooleanColumnar;
import com.solberix.impl.data.columnar.DateColumnar;
import com.solberix.impl.data.columnar.DoubleColumnar;
import com.solberix.impl.data.columnar.FloatColumnar;
import com.solberix.impl.data.columnar.IntColumnar;
import com.solberix.impl.data.columnar.LongColumnar;
import com.solberix.impl.data.columnar.ObjectColumnar;
import com.solberix.impl.data.columnar.StringColumnar;
import com.solberix.impl.data.columnar.TimeColumnar;
import com.solberix.impl.data.columnar.TimestampColumnar;
import com.solberix.mem.MemHelper;
import com.solberix.mem.MemManager;
import com.solberix.mem.MemUtils;
import com.solberix.timer.TimerConstants;
import com.solberix.timer.monitor.TimerMonitor;
import com.solberix.timer.monitor.TimerMonitorFactory;
import com.solberix.utils.DataModelUtils;
import com.fr.log.FineLoggerFactory;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

class ColumnarSliceResult implements Result {

    /**
     * Row interval between memory reports: checks run after rows 10000, 20000 and so on, and never
     * on the row that reaches maxRow.
     */
    private static final int CHECK_COUNT = 10000;

    /**
     * Holds one buffer per result column, indexed by col-1; releaseMem sets it to null.
     */
    private BaseColumnar[] data;

    /**
     * Set only when loading stopped because rowSize reached maxRow; releaseMem does not clear it.
     */
    private boolean isLimit = false;
    private int rowSize;
    private Type[] types;

    private MemHelper helper = MemHelper.getDefault();


    /**
     * types must have at least as many entries as the result has columns, because types[col-1] is
     * read for each column. Each buffer's runtime class must match its type, because the switch
     * casts to that class.
     */
    private ColumnarSliceResult(ResultSet rs, int maxRow, Type[] types) throws SQLException {
        this.types = types;
        ResultSetMetaData metaData = rs.getMetaData();
        int noOfColumn = metaData.getColumnCount();
        data = new BaseColumnar[noOfColumn];
        // initData fills the empty array according to types, and the casts in the loop rely on the
        // classes it chooses.
        DataModelUtils.initData(data, types);
        rowSize = 0;
        TimerMonitor timerMonitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.TO_COLUMNAR_RESULT, TimerConstants.Interval.TO_COLUMNAR_RESULT, "sql next");
        // Registration happens before the first row so that deltaReport and release below act on
        // these buffers.
        helper.registerThread();
        helper.register(data);
        try {
        while (rs.next()) {
            timerMonitor.checkTimeout();
            for (int col = 1; col <= noOfColumn; col++) {
                switch (types[col-1]) {
                    case Bool:
                        // A primitive getter returns false or 0 for SQL NULL, so calling wasNull
                        // right after the read is the only way to tell NULL from a real value.
                        // Here, NULL booleans are stored as false.
                        boolean b = rs.getBoolean(col);
                        if (rs.wasNull()) {
                            ((BooleanColumnar)data[col - 1]).addBoolean(false);
                        } else {
                            ((BooleanColumnar)data[col - 1]).addBoolean(b);
                        }
                        break;
                    case Date:
                        ((DateColumnar)data[col - 1]).addDate(rs.getDate(col));
                        break;
                    case Double:
                        // NULL doubles are stored as -Double.MAX_VALUE, and NULL floats below are
                        // stored as -Float.MAX_VALUE.
                        double d = rs.getDouble(col);
                        if (rs.wasNull()) {
                            ((DoubleColumnar)data[col - 1]).addDouble(-Double.MAX_VALUE);
                        } else {
                            ((DoubleColumnar)data[col - 1]).addDouble(d);
                        }
                        break;
                    case Float:
                        float f = rs.getFloat(col);
                        if (rs.wasNull()) {
                            ((FloatColumnar)data[col - 1]).addFloat(-Float.MAX_VALUE);
                        } else {
                            ((FloatColumnar)data[col - 1]).addFloat(f);
                        }
                        break;
                    case Int:
                        // NULL ints are stored as -Integer.MAX_VALUE+6, which is -2147483641; NULL
                        // longs below are stored as -Long.MAX_VALUE+6 in the same way.
                        int i = rs.getInt(col);
                        if (rs.wasNull()) {
                            ((IntColumnar)data[col - 1]).addInt(-Integer.MAX_VALUE+6);
                        } else {
                            ((IntColumnar)data[col - 1]).addInt(i);
                        }
                        break;
                    case Long:
                        long l = rs.getLong(col);
                        if (rs.wasNull()) {
                            ((LongColumnar)data[col - 1]).addLong(-Long.MAX_VALUE+6);
                        } else {
                            ((LongColumnar)data[col - 1]).addLong(l);
                        }
                        break;
                    case String:
                        ((StringColumnar)data[col - 1]).addString(rs.getString(col));
                        break;
                    case Timestamp:
                        ((TimestampColumnar)data[col - 1]).addTimestamp(rs.getTimestamp(col));
                        break;
                    case Time:
                        ((TimeColumnar)data[col - 1]).addTime(rs.getTime(col));
                        break;
                    // Any other type is read through getObject, which requires data[col-1] to be
                    // an ObjectColumnar.
                    default:
                        ((ObjectColumnar)data[col - 1]).addObject(rs.getObject(col));
                }
            }
            rowSize++;
            // maxRow is compared after the increment, so a maxRow of -1 or 0 never matches and
            // every row is read. With maxRow 3, the loop stops after the third row and sets
            // isLimit even if no fourth row exists.
            if (rowSize == maxRow) {
                isLimit = true;
                break;
            } else {
                // every CHECK_COUNT rows, report memory use and abort when no memory is available
                if (rowSize % CHECK_COUNT == 0) {
                    // If deltaReport returns false, the code calls waitAndCheckAvailable. Only
                    // when that also fails are the buffers released and an OutOfMemoryError
                    // thrown, so no partly loaded buffers stay registered.
                    if (!helper.deltaReport(data)) {
                        if (!MemUtils.waitAndCheckAvailable()) {
                            FineLoggerFactory.getLogger().debug("Thread {} import data hit the max memory and exist", Thread.currentThread().getName());
                            releaseMem();
                            throw new OutOfMemoryError(String.format("%s loading data from db  over the max memory,"
                                    + "global mem size:%s bytes,"
                                    + "thread mem size is:%s bytes"
                                    , Thread.currentThread().getName()
                                    , Long.toString(MemManager.getPreciseMem())
                                    , Long.toString(helper.getThreadMemSize())));
                        }
                    }
                }
            }
        }
        } catch (SQLException e) {
            // The buffers are released before the exception is rethrown, so a failed read leaves
            // nothing registered with the helper; timerMonitor.over is not reached on this path.
            releaseMem();
            throw e;
        }
        // Reached only on normal completion, including the early break at maxRow.
        timerMonitor.over();
    }

    public static ColumnarSliceResult create(ResultSet rs, int maxRow, Type[] types) throws SQLException {
        return new ColumnarSliceResult(rs, maxRow, types);
    }

    @Override
    public void releaseMem() {
        // Errors from helper.release are logged and swallowed, so the fields are still cleared and
        // this method never throws.
        try {
            helper.release(data);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("columnar slice result in thread {} release data got exception by mem helper {}", Thread.currentThread().getName(), helper);
        }
        data = null;
        rowSize = 0;
    }

    @Override
    public Object[][] getLineData() {
        // This class builds no row arrays; callers must use getColumnarData instead.
        throw new UnsupportedFunctionException();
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
    public BaseColumnar[] getColumnarData() {
        return data;
    }

}
