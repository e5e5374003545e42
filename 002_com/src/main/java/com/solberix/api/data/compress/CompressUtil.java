/*
 * Builds dictionary-encoded columns. Each compress* method scans a BaseColumnar once and groups
 * row positions by value in a TreeMap. It then writes the sorted distinct values to a data array
 * and, for every row, the slot of that row's value to an index array as long as the column, and
 * passes both arrays to the matching CompressColumnar factory. For String, Date, Time, Timestamp
 * and Object, null rows stay out of the map and take slot 0. compress applies this per column by
 * Type, and isUsingCompress decides from system config whether to compress at all.
 */
package com.solberix.api.data.compress;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.base.list.IntList;
import com.solberix.config.SystemConfigManager;
import com.solberix.constant.Type;
import com.solberix.exception.TimeoutException;
import com.solberix.impl.data.compress.BooleanCompressColumnar;
import com.solberix.impl.data.compress.DateCompressColumnar;
import com.solberix.impl.data.compress.DoubleCompressColumnar;
import com.solberix.impl.data.compress.FloatCompressColumnar;
import com.solberix.impl.data.compress.IntCompressColumnar;
import com.solberix.impl.data.compress.LongCompressColumnar;
import com.solberix.impl.data.compress.ObjectAdaptedCompressColumnar;
import com.solberix.impl.data.compress.ObjectCompressColumnar;
import com.solberix.impl.data.compress.StringCompressColumnar;
import com.solberix.impl.data.compress.TimeCompressColumnar;
import com.solberix.impl.data.compress.TimestampCompressColumnar;
import com.solberix.timer.TimerConstants;
import com.solberix.timer.monitor.TimerMonitor;
import com.solberix.timer.monitor.TimerMonitorFactory;
import com.solberix.utils.CompareUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;

public class CompressUtil {
    /**
     * Returns a new array as long as data, where column i is handled according to types[i], so
     * types needs at least data.length entries. Bool, Int, Double, Long and Float columns are
     * passed through unchanged, which means compressInt, compressDouble, compressLong,
     * compressFloat and compressBoolean are not reached from here. Every type not named in the
     * switch goes through compressObject.
     */
    public static BaseColumnar[] compress(BaseColumnar[] data, Type[] types) {
        // Each slot holds either the input column itself or a new CompressColumnar, so the result
        // can share columns with data.
        BaseColumnar[] columnar = new BaseColumnar[data.length];
        for (int i = 0; i < data.length; i++) {
            try {
                switch (types[i]) {
                    case Bool:
                    case Int:
                    case Double:
                    case Long:
                    case Float:
                        columnar[i] = data[i];
                        break;
                    case String:
                        columnar[i] = compressString(data[i]);
                        break;
                    case Date:
                        columnar[i] = compressDate(data[i]);
                        break;
                    case Time:
                        columnar[i] = compressTime(data[i]);
                        break;
                    case Timestamp:
                        columnar[i] = compressTimestamp(data[i]);
                        break;
                    default:
                        columnar[i] = compressObject(data[i]);
                }
            } catch (TimeoutException e) {
                // Rethrows with the column number, its type and its row count in front of the
                // original message, and keeps the original as the cause, so a timeout can be
                // traced to its column. Columns already converted before i are dropped with the
                // partial array.
                throw new TimeoutException("column " + i + ", type " + types[i] + ", row " + data[i].size() + "\n" + e.getMessage(), e);
            }
        }
        return columnar;
    }

    /**
     * Three config switches decide the answer. The global switch must be on, together with the
     * detail switch when the criteria has no groups, or the group switch when it has any. For
     * example, groups present, group switch on and global switch off gives false.
     */
    public static boolean isUsingCompress(BaseCriteria criteria) {
        if (criteria == null) {
            // A null criteria always counts as compressing, whatever the config says.
            return true;
        }
        boolean isGroupTableUsingCompress = SystemConfigManager.getSystemConfig().isGroupUseColumnarCompress();
        boolean isDetailTableUsingCompress = SystemConfigManager.getSystemConfig().isDetailUseColumnarCompress();
        boolean isAllUsingCompress = SystemConfigManager.getSystemConfig().isUseColumnarCompress();
        if (criteria.getGroups() == null) {
            return isDetailTableUsingCompress && isAllUsingCompress;
        }
        return isGroupTableUsingCompress && isAllUsingCompress;
    }

    /**
     * Sorted dictionary for int columns: rows are grouped by value, distinct values go out in
     * ascending order, and each row gets the slot of its value. For example, [5, 3, 5, 7] groups
     * to 3→[1], 5→[0, 2], 7→[3], giving data [3, 5, 7] and indexData [1, 0, 1, 2]. An empty column
     * gives two empty arrays.
     */
    public static CompressColumnar compressInt(BaseColumnar columnar) {
        TreeMap<Integer, IntList> hashMap = new TreeMap<>();
        // The monitor is polled once per row in the first pass and once per distinct value in the
        // second. A poll can throw TimeoutException, which compress reports with the column it was
        // working on.
        TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.COMPRESS, TimerConstants.Interval.COMPRESS, "compress");
        for (int currentIndex = 0; currentIndex < columnar.size(); currentIndex++) {
            monitor.checkTimeout();
            // For a new value getInt is read twice, once for the lookup and once for the put.
            // Boxed Integer keys make the TreeMap order values numerically.
            IntList intList = hashMap.get(columnar.getInt(currentIndex));
            if (intList == null) {
                // Each new value starts a list with just this row; later equal rows are appended,
                // so every list holds rows in increasing order.
                intList = new IntList(1);
                hashMap.put(columnar.getInt(currentIndex), intList);
            }
            intList.add(currentIndex);
        }
        // The map now has exactly one entry per distinct value, so data takes that length while
        // indexData keeps one entry per row.
        int[] data = new int[hashMap.size()];
        int[] indexData = new int[columnar.size()];
        int count = 0;
        // TreeMap iterates in ascending key order, so count is both the position in data and the
        // slot written for every row that held that key. This keeps slot order equal to value
        // order.
        for (Map.Entry<Integer, IntList> entry : hashMap.entrySet()) {
            monitor.checkTimeout();
            data[count] = entry.getKey();
            IntList intList = entry.getValue();
            for (int i = 0; i < intList.size(); i++) {
                // Each row position is in exactly one list, so every indexData entry is written
                // exactly once.
                indexData[intList.get(i)] = count;
            }
            count++;
        }
        monitor.over();
        return IntCompressColumnar.create(data, indexData);

    }

    /**
     * Same two passes as compressInt, for doubles. Double keys use Double.compareTo, so all NaN
     * rows share one slot after every number, and -0.0 and 0.0 get separate slots with -0.0 first.
     * For example, [0.0, NaN, -0.0] gives data [-0.0, 0.0, NaN] and indexData [1, 2, 0].
     */
    public static CompressColumnar compressDouble(BaseColumnar columnar) {
        TreeMap<Double, IntList> hashMap = new TreeMap<>();
        TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.COMPRESS, TimerConstants.Interval.COMPRESS, "compress");
        for (int currentIndex = 0; currentIndex < columnar.size(); currentIndex++) {
            monitor.checkTimeout();
            IntList intList = hashMap.get(columnar.getDouble(currentIndex));
            if (intList == null) {
                intList = new IntList(1);
                hashMap.put(columnar.getDouble(currentIndex), intList);
            }
            intList.add(currentIndex);
        }
        // Distinct doubles are copied in ascending order, so data can be searched by value if a
        // caller relies on that order.
        double[] data = new double[hashMap.size()];
        int[] indexData = new int[columnar.size()];
        int count = 0;
        for (Map.Entry<Double, IntList> entry : hashMap.entrySet()) {
            monitor.checkTimeout();
            data[count] = entry.getKey();
            IntList intList = entry.getValue();
            for (int i = 0; i < intList.size(); i++) {
                indexData[intList.get(i)] = count;
            }
            count++;
        }
        monitor.over();
        return DoubleCompressColumnar.create(data, indexData);
    }

    /**
     * Same scheme as compressInt for long values. For example, [9L, 9L] gives data [9] and
     * indexData [0, 0].
     */
    public static CompressColumnar compressLong(BaseColumnar columnar) {
        TreeMap<Long, IntList> hashMap = new TreeMap<>();
        TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.COMPRESS, TimerConstants.Interval.COMPRESS, "compress");
        for (int currentIndex = 0; currentIndex < columnar.size(); currentIndex++) {
            monitor.checkTimeout();
            IntList intList = hashMap.get(columnar.getLong(currentIndex));
            if (intList == null) {
                intList = new IntList(1);
                hashMap.put(columnar.getLong(currentIndex), intList);
            }
            intList.add(currentIndex);
        }
        long[] data = new long[hashMap.size()];
        int[] indexData = new int[columnar.size()];
        int count = 0;
        // The ascending walk keeps slot numbers in the same order as the long values, as in the
        // int version.
        for (Map.Entry<Long, IntList> entry : hashMap.entrySet()) {
            monitor.checkTimeout();
            data[count] = entry.getKey();
            IntList intList = entry.getValue();
            for (int i = 0; i < intList.size(); i++) {
                indexData[intList.get(i)] = count;
            }
            count++;
        }
        monitor.over();
        return LongCompressColumnar.create(data, indexData);
    }

    /**
     * Float version of compressDouble, with the same Float.compareTo placement of NaN last and
     * -0.0 before 0.0.
     */
    public static CompressColumnar compressFloat(BaseColumnar columnar) {
        TreeMap<Float, IntList> hashMap = new TreeMap<>();
        TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.COMPRESS, TimerConstants.Interval.COMPRESS, "compress");
        for (int currentIndex = 0; currentIndex < columnar.size(); currentIndex++) {
            monitor.checkTimeout();
            IntList intList = hashMap.get(columnar.getFloat(currentIndex));
            if (intList == null) {
                intList = new IntList(1);
                hashMap.put(columnar.getFloat(currentIndex), intList);
            }
            intList.add(currentIndex);
        }
        float[] data = new float[hashMap.size()];
        int[] indexData = new int[columnar.size()];
        int count = 0;
        for (Map.Entry<Float, IntList> entry : hashMap.entrySet()) {
            monitor.checkTimeout();
            data[count] = entry.getKey();
            IntList intList = entry.getValue();
            for (int i = 0; i < intList.size(); i++) {
                indexData[intList.get(i)] = count;
            }
            count++;
        }
        monitor.over();
        return FloatCompressColumnar.create(data, indexData);
    }

    /**
     * Boolean version. Boolean.compareTo puts false before true, so data has at most two entries.
     * For example, [true, false, true] gives data [false, true] and indexData [1, 0, 1].
     */
    public static CompressColumnar compressBoolean(BaseColumnar columnar) {
        TreeMap<Boolean, IntList> hashMap = new TreeMap<>();
        TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.COMPRESS, TimerConstants.Interval.COMPRESS, "compress");
        for (int currentIndex = 0; currentIndex < columnar.size(); currentIndex++) {
            monitor.checkTimeout();
            IntList intList = hashMap.get(columnar.getBoolean(currentIndex));
            if (intList == null) {
                intList = new IntList(1);
                hashMap.put(columnar.getBoolean(currentIndex), intList);
            }
            intList.add(currentIndex);
        }
        boolean[] data = new boolean[hashMap.size()];
        int[] indexData = new int[columnar.size()];
        int count = 0;
        for (Map.Entry<Boolean, IntList> entry : hashMap.entrySet()) {
            monitor.checkTimeout();
            data[count] = entry.getKey();
            IntList intList = entry.getValue();
            for (int i = 0; i < intList.size(); i++) {
                indexData[intList.get(i)] = count;
            }
            count++;
        }
        monitor.over();
        return BooleanCompressColumnar.create(data, indexData);
    }

    /**
     * Keys are ordered by CompareUtils.compare instead of natural order, so data follows that
     * comparator, and values it treats as equal share one slot, which holds the first such value
     * seen. Null rows are collected apart. When there are any, data grows by one, null takes slot
     * 0 and every other slot moves up by one. For example, if the comparator puts "a" before "b",
     * then ["b", null, "a", "b"] gives data [null, "a", "b"] and indexData [2, 0, 1, 2].
     */
    public static CompressColumnar compressString(BaseColumnar columnar) {
        Comparator<String> comparator = CompareUtils::compare;
        TreeMap<String, IntList> hashMap = new TreeMap<>(comparator);
        // Positions of null rows, kept out of the map so that the comparator is never asked to
        // order a null key.
        IntList nullIntList = new IntList();
        TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.COMPRESS, TimerConstants.Interval.COMPRESS, "compress");
        for (int currentIndex = 0; currentIndex < columnar.size(); currentIndex++) {
            monitor.checkTimeout();
            String key = columnar.getString(currentIndex);
            if (key == null) {
                nullIntList.add(currentIndex);
            } else {
                IntList intList = hashMap.get(key);
                if (intList == null) {
                    intList = new IntList(1);
                    hashMap.put(key, intList);
                }
                intList.add(currentIndex);
            }
        }
        // The extra leading slot is reserved only when at least one null row was seen; otherwise
        // data is exactly as long as the map.
        String[] data = new String[nullIntList.size() == 0 ? hashMap.size() : hashMap.size() + 1];
        int[] indexData = new int[columnar.size()];
        if (nullIntList.size() != 0) {
            // Both writes restate what a new array already holds (null and 0); they make slot 0
            // the null slot explicitly.
            data[0] = null;
            for (int i = 0; i < nullIntList.size(); i++) {
                indexData[nullIntList.get(i)] = 0;
            }
        }
        // Non-null values start at slot 1 when slot 0 is taken by null, and at slot 0 otherwise,
        // so no slot is ever left unused.
        int count = nullIntList.size() == 0 ? 0 : 1;
        for (Map.Entry<String, IntList> entry : hashMap.entrySet()) {
            monitor.checkTimeout();
            data[count] = entry.getKey();
            IntList intList = entry.getValue();
            for (int i = 0; i < intList.size(); i++) {
                indexData[intList.get(i)] = count;
            }
            count++;
        }
        monitor.over();
        return StringCompressColumnar.create(data, indexData);

    }

    /**
     * Date version of compressString: values are ordered by CompareUtils.compare, and null rows go
     * to slot 0 ahead of the sorted values.
     */
    public static CompressColumnar compressDate(BaseColumnar columnar) {
        Comparator<Date> comparator = CompareUtils::compare;
        TreeMap<Date, IntList> hashMap = new TreeMap<>(comparator);
        IntList nullIntList = new IntList();
        TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.COMPRESS, TimerConstants.Interval.COMPRESS, "compress");
        for (int currentIndex = 0; currentIndex < columnar.size(); currentIndex++) {
            monitor.checkTimeout();
            Date key = columnar.getDate(currentIndex);
            if (key == null) {
                nullIntList.add(currentIndex);
            } else {
                IntList intList = hashMap.get(key);
                if (intList == null) {
                    intList = new IntList(1);
                    hashMap.put(key, intList);
                }
                intList.add(currentIndex);
            }
        }
        // As with strings, data is one longer than the number of distinct dates only when some row
        // was null.
        Date[] data = new Date[nullIntList.size() == 0 ? hashMap.size() : hashMap.size() + 1];
        int[] indexData = new int[columnar.size()];
        if (nullIntList.size() != 0) {
            data[0] = null;
            for (int i = 0; i < nullIntList.size(); i++) {
                indexData[nullIntList.get(i)] = 0;
            }
        }
        // This offset keeps the null slot and the first real date from colliding.
        int count = nullIntList.size() == 0 ? 0 : 1;
        for (Map.Entry<Date, IntList> entry : hashMap.entrySet()) {
            monitor.checkTimeout();
            data[count] = entry.getKey();
            IntList intList = entry.getValue();
            for (int i = 0; i < intList.size(); i++) {
                indexData[intList.get(i)] = count;
            }
            count++;
        }
        monitor.over();
        return DateCompressColumnar.create(data, indexData);
    }

    /**
     * Time version of compressString, with the same comparator ordering and the same leading null
     * slot.
     */
    public static CompressColumnar compressTime(BaseColumnar columnar) {
        Comparator<Time> comparator = CompareUtils::compare;
        TreeMap<Time, IntList> hashMap = new TreeMap<>(comparator);
        IntList nullIntList = new IntList();
        TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.COMPRESS, TimerConstants.Interval.COMPRESS, "compress");
        for (int currentIndex = 0; currentIndex < columnar.size(); currentIndex++) {
            monitor.checkTimeout();
            Time key = columnar.getTime(currentIndex);
            if (key == null) {
                nullIntList.add(currentIndex);
            } else {
                IntList intList = hashMap.get(key);
                if (intList == null) {
                    intList = new IntList(1);
                    hashMap.put(key, intList);
                }
                intList.add(currentIndex);
            }
        }
        Time[] data = new Time[nullIntList.size() == 0 ? hashMap.size() : hashMap.size() + 1];
        int[] indexData = new int[columnar.size()];
        if (nullIntList.size() != 0) {
            data[0] = null;
            for (int i = 0; i < nullIntList.size(); i++) {
                indexData[nullIntList.get(i)] = 0;
            }
        }
        // Slot numbers for non-null times start after the null slot when one exists.
        int count = nullIntList.size() == 0 ? 0 : 1;
        for (Map.Entry<Time, IntList> entry : hashMap.entrySet()) {
            monitor.checkTimeout();
            data[count] = entry.getKey();
            IntList intList = entry.getValue();
            for (int i = 0; i < intList.size(); i++) {
                indexData[intList.get(i)] = count;
            }
            count++;
        }
        monitor.over();
        return TimeCompressColumnar.create(data, indexData);
    }

    /**
     * Timestamp version of compressString, with the same comparator ordering and the same leading
     * null slot.
     */
    public static CompressColumnar compressTimestamp(BaseColumnar columnar) {
        Comparator<Timestamp> comparator = CompareUtils::compare;
        TreeMap<Timestamp, IntList> hashMap = new TreeMap<>(comparator);
        IntList nullIntList = new IntList();
        TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.COMPRESS, TimerConstants.Interval.COMPRESS, "compress");
        for (int currentIndex = 0; currentIndex < columnar.size(); currentIndex++) {
            monitor.checkTimeout();
            Timestamp key = columnar.getTimestamp(currentIndex);
            if (key == null) {
                nullIntList.add(currentIndex);
            } else {
                IntList intList = hashMap.get(key);
                if (intList == null) {
                    intList = new IntList(1);
                    hashMap.put(key, intList);
                }
                intList.add(currentIndex);
            }
        }
        Timestamp[] data = new Timestamp[nullIntList.size() == 0 ? hashMap.size() : hashMap.size() + 1];
        int[] indexData = new int[columnar.size()];
        if (nullIntList.size() != 0) {
            data[0] = null;
            for (int i = 0; i < nullIntList.size(); i++) {
                indexData[nullIntList.get(i)] = 0;
            }
        }
        // Slot numbers for non-null timestamps start after the null slot when one exists.
        int count = nullIntList.size() == 0 ? 0 : 1;
        for (Map.Entry<Timestamp, IntList> entry : hashMap.entrySet()) {
            monitor.checkTimeout();
            data[count] = entry.getKey();
            IntList intList = entry.getValue();
            for (int i = 0; i < intList.size(); i++) {
                indexData[intList.get(i)] = count;
            }
            count++;
        }
        monitor.over();
        return TimestampCompressColumnar.create(data, indexData);
    }

    /**
     * Encodes any values through the shared generic path and builds an ObjectCompressColumnar from
     * the result.
     */
    public static CompressColumnar compressObject(BaseColumnar columnar) {
        return compressObject(columnar, ObjectCompressColumnar::create);
    }

    /**
     * Same encoding as compressObject; only the factory differs, building an
     * ObjectAdaptedCompressColumnar from the same two arrays.
     */
    public static CompressColumnar compressObjectAdapted(BaseColumnar columnar) {
        return compressObject(columnar, ObjectAdaptedCompressColumnar::create);
    }

    /**
     * Generic path for both object variants. The TreeMap uses natural ordering, so every non-null
     * value must be Comparable with all the others in the column, or the lookup or put throws
     * ClassCastException. Nulls are kept out because natural ordering rejects a null key with
     * NullPointerException. The slot layout then matches compressString: null at slot 0 when
     * present, sorted values after it.
     */
    private static CompressColumnar compressObject(BaseColumnar columnar, BiFunction<Object[], int[], CompressColumnar> compressColumnarCreator) {
        TreeMap<Object, IntList> hashMap = new TreeMap<>();
        IntList nullIntList = new IntList();
        TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.COMPRESS, TimerConstants.Interval.COMPRESS, "compress");
        for (int currentIndex = 0; currentIndex < columnar.size(); currentIndex++) {
            monitor.checkTimeout();
            // getObject is read once per row, and the same key is used for both the lookup and the
            // put.
            Object key = columnar.getObject(currentIndex);
            if (key == null) {
                nullIntList.add(currentIndex);
            } else {
                IntList intList = hashMap.get(key);
                if (intList == null) {
                    intList = new IntList(1);
                    hashMap.put(key, intList);
                }
                intList.add(currentIndex);
            }
        }

        // For example, [2, null, 1] gives data [null, 1, 2] and indexData [2, 0, 1].
        Object[] data = new Object[nullIntList.size() == 0 ? hashMap.size() : hashMap.size() + 1];
        int[] indexData = new int[columnar.size()];
        if (nullIntList.size() != 0) {
            data[0] = null;
            for (int i = 0; i < nullIntList.size(); i++) {
                indexData[nullIntList.get(i)] = 0;
            }
        }
        // The same offset rule as the typed versions, so both factories see an identical layout.
        int count = nullIntList.size() == 0 ? 0 : 1;
        for (Map.Entry<Object, IntList> entry : hashMap.entrySet()) {
            monitor.checkTimeout();
            data[count] = entry.getKey();
            IntList intList = entry.getValue();
            for (int i = 0; i < intList.size(); i++) {
                indexData[intList.get(i)] = count;
            }
            count++;
        }
        monitor.over();
        // The creator gets data and indexData as built, with null at data[0] whenever some row was
        // null.
        return compressColumnarCreator.apply(data, indexData);

    }

}
