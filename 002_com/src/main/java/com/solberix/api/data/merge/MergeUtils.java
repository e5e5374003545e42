/*
 * Combines several columnar chunks that share one schema into one columnar per column, appending
 * rows in input order. The table-level calls split the chunks by column index and pass each
 * column's list to a per-column merge, which picks a branch by Type through a TypeVisitor. Boolean
 * and numeric columns are copied value by value. In merge, string and temporal columns instead go
 * through a k-way loser-tree merge of each input's compressed dictionary, which yields one shared
 * value list plus a per-row index into it; mergeNoCompressed copies those values plainly. The
 * row-copy and dictionary-merge loops poll a TimerMonitor so a long merge can be cut off by a
 * timeout.
 */
package com.solberix.api.data.merge;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.api.data.compress.CompressColumnar;
import com.solberix.base.list.BooleanList;
import com.solberix.base.list.DoubleList;
import com.solberix.base.list.FloatList;
import com.solberix.base.list.IntList;
import com.solberix.base.list.LongList;
import com.solberix.base.losertree.LoserTree;
import com.solberix.base.losertree.LoserTreeFactory;
import com.solberix.constant.Type;
import com.solberix.constant.TypeVisitor;
import com.solberix.exception.TimeoutException;
import com.solberix.impl.data.columnar.BooleanColumnar;
import com.solberix.impl.data.columnar.DateColumnar;
import com.solberix.impl.data.columnar.DoubleColumnar;
import com.solberix.impl.data.columnar.FloatColumnar;
import com.solberix.impl.data.columnar.IntColumnar;
import com.solberix.impl.data.columnar.LongColumnar;
import com.solberix.impl.data.columnar.StringColumnar;
import com.solberix.impl.data.columnar.TimeColumnar;
import com.solberix.impl.data.columnar.TimestampColumnar;
import com.solberix.impl.data.compress.DateCompressColumnar;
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
import java.util.ArrayList;
import java.util.List;

public class MergeUtils {
    /**
     * Column i of the result merges entry i of every chunk, so each array in datas must hold at
     * least types.length columnars. Chunks keep their list order, so all rows of the first chunk
     * come before the rows of the second.
     */
    public static BaseColumnar[] merge(List<BaseColumnar[]> datas, Type[] types) {
        BaseColumnar[] mergeDatas = new BaseColumnar[types.length];
        List<BaseColumnar> rawColumnars;
        for (int i = 0; i < mergeDatas.length; i++) {
            // A new list is made per column so that columnars from earlier columns are not mixed
            // into this one.
            rawColumnars = new ArrayList<BaseColumnar>();
            for (BaseColumnar[] columnar : datas) {
                rawColumnars.add(columnar[i]);
            }
            mergeDatas[i] = merge(rawColumnars, types[i]);
        }
        return mergeDatas;
    }

    /**
     * The input sizes are summed first so the primitive branches can create their lists with the
     * final row count, and then a branch is chosen by type. For String, Date, Time and Timestamp,
     * every input must be a CompressColumnar, because mergeCompressColumnar casts each one. A
     * TimeoutException from any branch is rethrown with the type and the total size added in front
     * of its message, and the original is kept as the cause.
     */
    public static BaseColumnar merge(List<BaseColumnar> datas, Type type) {
        int size = 0;
        for (BaseColumnar mergeDatas : datas) {
            size += mergeDatas.size();
        }
        // The sum is copied into a final local so the anonymous visitor can read it.
        final int finalSize = size;
        try {
            return type.accept(new TypeVisitor<BaseColumnar>() {
                @Override
                public BaseColumnar visitBool() {
                    BooleanList booleanList = new BooleanList(finalSize);
                    // checkTimeout runs before every row, so even a single very large input is
                    // checked while it is copied, not only between inputs.
                    TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.MERGE, TimerConstants.Interval.MERGE, "merge");
                    for (BaseColumnar col : datas) {
                        for (int i = 0; i < col.size(); i++) {
                            monitor.checkTimeout();
                            booleanList.add(col.getBoolean(i));
                        }
                    }
                    monitor.over();
                    return BooleanColumnar.create(booleanList);
                }

                @Override
                public BaseColumnar visitInt() {
                    // This branch does the same concatenation as visitBool, reading each row with
                    // getInt; the float, long and double branches below follow the same pattern
                    // with their own getters and lists.
                    IntList intList = new IntList(finalSize);
                    TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.MERGE, TimerConstants.Interval.MERGE, "merge");
                    for (BaseColumnar col : datas) {
                        for (int i = 0; i < col.size(); i++) {
                            monitor.checkTimeout();
                            intList.add(col.getInt(i));
                        }
                    }
                    monitor.over();
                    return IntColumnar.create(intList);
                }

                @Override
                public BaseColumnar visitFloat() {
                    FloatList floatList = new FloatList(finalSize);
                    TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.MERGE, TimerConstants.Interval.MERGE, "merge");
                    for (BaseColumnar col : datas) {
                        for (int i = 0; i < col.size(); i++) {
                            monitor.checkTimeout();
                            floatList.add(col.getFloat(i));
                        }
                    }
                    monitor.over();
                    return FloatColumnar.create(floatList);
                }

                @Override
                public BaseColumnar visitLong() {
                    LongList longList = new LongList(finalSize);
                    TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.MERGE, TimerConstants.Interval.MERGE, "merge");
                    for (BaseColumnar col : datas) {
                        for (int i = 0; i < col.size(); i++) {
                            monitor.checkTimeout();
                            longList.add(col.getLong(i));
                        }
                    }
                    monitor.over();
                    return LongColumnar.create(longList);
                }

                @Override
                public BaseColumnar visitDouble() {
                    DoubleList doubleList = new DoubleList(finalSize);
                    TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.MERGE, TimerConstants.Interval.MERGE, "merge");
                    for (BaseColumnar col : datas) {
                        for (int i = 0; i < col.size(); i++) {
                            monitor.checkTimeout();
                            doubleList.add(col.getDouble(i));
                        }
                    }
                    monitor.over();
                    return DoubleColumnar.create(doubleList);
                }

                @Override
                public BaseColumnar visitString() {
                    // Unlike the primitive branches, these four types keep their dictionary
                    // encoding: the inputs' dictionaries are merged into one, and every row is
                    // re-pointed into the merged dictionary.
                    return MergeUtils.mergeCompressColumnar(datas, type);
                }

                @Override
                public BaseColumnar visitDate() {
                    return MergeUtils.mergeCompressColumnar(datas, type);
                }

                @Override
                public BaseColumnar visitTime() {
                    return MergeUtils.mergeCompressColumnar(datas, type);
                }

                @Override
                public BaseColumnar visitTimestamp() {
                    return MergeUtils.mergeCompressColumnar(datas, type);
                }
            });
        } catch (TimeoutException e) {
            // The type and row count are added so a timeout report shows which column merge was
            // running and how large it was.
            throw new TimeoutException("type " + type + ",size " + finalSize + "\n" + e.getMessage(), e);
        }
    }

    /**
     * This uses the same column split as merge, but each column goes through mergeNoCompressed, so
     * no input has to be a CompressColumnar.
     */
    public static BaseColumnar[] mergeNoCompressed(List<BaseColumnar[]> datas, Type[] types) {
        BaseColumnar[] mergeDatas = new BaseColumnar[types.length];
        List<BaseColumnar> rawColumnars;
        for (int i = 0; i < mergeDatas.length; i++) {
            rawColumnars = new ArrayList<BaseColumnar>();
            for (BaseColumnar[] columnar : datas) {
                rawColumnars.add(columnar[i]);
            }
            mergeDatas[i] = mergeNoCompressed(rawColumnars, types[i]);
        }
        return mergeDatas;
    }

    /**
     * For every type, including string and temporal ones, the rows of all inputs are concatenated
     * by reading each value through its typed getter. Unlike merge, a TimeoutException passes
     * through without extra context.
     */
    public static BaseColumnar mergeNoCompressed(List<BaseColumnar> datas, Type type) {
        int size = 0;
        for (BaseColumnar mergeDatas : datas) {
            size += mergeDatas.size();
        }
        final int finalSize = size;
        return type.accept(new TypeVisitor<BaseColumnar>() {
            @Override
            public BaseColumnar visitBool() {
                BooleanList booleanList = new BooleanList(finalSize);
                TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.MERGE, TimerConstants.Interval.MERGE, "merge");
                for (BaseColumnar col : datas) {
                    for (int i = 0; i < col.size(); i++) {
                        monitor.checkTimeout();
                        booleanList.add(col.getBoolean(i));
                    }
                }
                monitor.over();
                return BooleanColumnar.create(booleanList);
            }

            @Override
            public BaseColumnar visitInt() {
                IntList intList = new IntList(finalSize);
                TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.MERGE, TimerConstants.Interval.MERGE, "merge");
                for (BaseColumnar col : datas) {
                    for (int i = 0; i < col.size(); i++) {
                        monitor.checkTimeout();
                        intList.add(col.getInt(i));
                    }
                }
                monitor.over();
                return IntColumnar.create(intList);
            }

            @Override
            public BaseColumnar visitFloat() {
                FloatList floatList = new FloatList(finalSize);
                TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.MERGE, TimerConstants.Interval.MERGE, "merge");
                for (BaseColumnar col : datas) {
                    for (int i = 0; i < col.size(); i++) {
                        monitor.checkTimeout();
                        floatList.add(col.getFloat(i));
                    }
                }
                monitor.over();
                return FloatColumnar.create(floatList);
            }

            @Override
            public BaseColumnar visitLong() {
                LongList longList = new LongList(finalSize);
                TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.MERGE, TimerConstants.Interval.MERGE, "merge");
                for (BaseColumnar col : datas) {
                    for (int i = 0; i < col.size(); i++) {
                        monitor.checkTimeout();
                        longList.add(col.getLong(i));
                    }
                }
                monitor.over();
                return LongColumnar.create(longList);
            }

            @Override
            public BaseColumnar visitDouble() {
                DoubleList doubleList = new DoubleList(finalSize);
                TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.MERGE, TimerConstants.Interval.MERGE, "merge");
                for (BaseColumnar col : datas) {
                    for (int i = 0; i < col.size(); i++) {
                        monitor.checkTimeout();
                        doubleList.add(col.getDouble(i));
                    }
                }
                monitor.over();
                return DoubleColumnar.create(doubleList);
            }

            @Override
            public BaseColumnar visitString() {
                // Unlike the primitive branches, this list gets no size hint. The values stay in
                // row order, and the result is a plain StringColumnar with no shared dictionary.
                List<String> stringList = new ArrayList<String>();
                TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.MERGE, TimerConstants.Interval.MERGE, "merge");
                for (BaseColumnar col : datas) {
                    for (int i = 0; i < col.size(); i++) {
                        monitor.checkTimeout();
                        stringList.add(col.getString(i));
                    }
                }
                monitor.over();
                return StringColumnar.create(stringList);
            }

            @Override
            public BaseColumnar visitDate() {
                // The Date, Time and Timestamp branches build a plain list in row order, in the
                // same way as visitString.
                List<Date> dateList = new ArrayList<Date>();
                TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.MERGE, TimerConstants.Interval.MERGE, "merge");
                for (BaseColumnar col : datas) {
                    for (int i = 0; i < col.size(); i++) {
                        monitor.checkTimeout();
                        dateList.add(col.getDate(i));
                    }
                }
                monitor.over();
                return DateColumnar.create(dateList);
            }

            @Override
            public BaseColumnar visitTime() {
                List<Time> timeList = new ArrayList<Time>();
                TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.MERGE, TimerConstants.Interval.MERGE, "merge");
                for (BaseColumnar col : datas) {
                    for (int i = 0; i < col.size(); i++) {
                        monitor.checkTimeout();
                        timeList.add(col.getTime(i));
                    }
                }
                monitor.over();
                return TimeColumnar.create(timeList);
            }

            @Override
            public BaseColumnar visitTimestamp() {
                List<Timestamp> timestampList = new ArrayList<Timestamp>();
                TimerMonitor monitor = TimerMonitorFactory.getMonitor(TimerConstants.Check.MERGE, TimerConstants.Interval.MERGE, "merge");
                for (BaseColumnar col : datas) {
                    for (int i = 0; i < col.size(); i++) {
                        monitor.checkTimeout();
                        timestampList.add(col.getTimestamp(i));
                    }
                }
                monitor.over();
                return TimestampColumnar.create(timestampList);
            }
        });
    }

    /**
     * Merges k compressed columnars whose dictionaries are read through compressSize and
     * getCompressObject. A loser tree, seeded with slot 0 of each input, repeatedly names the way
     * that holds the winning dictionary value. That value is appended to values unless it equals
     * the last value kept, and valueIndexArray[way][slot] records where that slot landed in
     * values. Afterwards every row is mapped through its own slot to the merged position. Every
     * input needs at least one dictionary entry, because slot 0 is read from each.
     */
    static CompressColumnar mergeCompressColumnar(List<BaseColumnar> datas, Type type) {
        int k = datas.size();
        int[] inputCursor = new int[k];
        // Holds one int per dictionary slot of each way, and every entry starts at 0. The loop
        // never writes the first winner's slot; it relies on that 0, which matches the first
        // winner's place as values[0].
        int[][] valueIndexArray = initValueIndexArray(datas, k);
        LoserTree loserTree = initObjectLoserTree(datas, k, type);

        int winnerWay = loserTree.getWinnerWay();
        Object winnerValue = (((CompressColumnar) datas.get(winnerWay)).getCompressObject(inputCursor[winnerWay]));
        List<Object> values = new ArrayList<Object>();
        values.add(winnerValue);
        int bottomWaySize = 0;
        int valueIndex = 0;
        TimerMonitor counter = TimerMonitorFactory.getMonitor(TimerConstants.Check.MERGE, TimerConstants.Interval.MERGE, "merge");
        // bottomWaySize counts the ways that have received an end signal, and the loop ends once
        // all k are exhausted. Example: way 0 has dictionary [a, c] and way 1 has [b, c]. a starts
        // values at index 0; b then gets 1, so [1][0]=1. One c gets 2, and the other c equals the
        // last kept value, so it reuses 2. The result is values [a, b, c] with rows [0, 2] and [1,
        // 2].
        while (bottomWaySize < k) {
            counter.checkTimeout();
            // The way that just won moves to its next slot; once it is past its last slot, it gets
            // an end signal instead of a value.
            int cursor = inputCursor[winnerWay] + 1;
            if (cursor < ((CompressColumnar) datas.get(winnerWay)).compressSize()) {
                loserTree.input(winnerWay, ((CompressColumnar) datas.get(winnerWay)).getCompressObject(cursor));
            } else {
                loserTree.inputEndSignal(winnerWay);
                bottomWaySize++;
            }
            // The cursor is stored even when it is past the end, which is how the check below
            // recognises an exhausted winner.
            inputCursor[winnerWay] = cursor;
            loserTree.adjust(winnerWay);
            winnerWay = loserTree.getWinnerWay();
            // After the last end signal the tree still names a winner, but that way's cursor
            // equals its compressSize, so nothing is read or recorded.
            if (inputCursor[winnerWay] < ((CompressColumnar) datas.get(winnerWay)).compressSize()) {
                winnerValue = ((CompressColumnar) datas.get(winnerWay)).getCompressObject(inputCursor[winnerWay]);
                // Only the last kept value is compared, so duplicates collapse only when they
                // leave the tree one after another. Equal values from different ways do that when
                // each way's dictionary is in the tree's order.
                if (!(CompareUtils.isEqual(winnerValue, values.get(values.size() - 1)))) {
                    values.add(winnerValue);
                    valueIndex++;
                }
                valueIndexArray[winnerWay][inputCursor[winnerWay]] = valueIndex;
            }
        }
        counter.over();
        // valueIndexArray now maps every dictionary slot of every way to its position in values.
        int[] mergedIndex = generateMergedIndex(datas, k, valueIndexArray);
        return generateCompressColumnar(type, values, mergedIndex);
    }

    /**
     * Picks the concrete compressed columnar from the type. Each typed toArray call needs every
     * element of values to fit that array's class, or toArray throws ArrayStoreException. Types
     * other than the four listed fall through to ObjectCompressColumnar with a plain Object array.
     */
    private static CompressColumnar generateCompressColumnar(Type type, List<Object> values, int[] mergedIndex) {
        CompressColumnar compressColumnar;
        switch (type) {
            case String:
                compressColumnar = StringCompressColumnar.create(values.toArray(new String[values.size()]), mergedIndex);
                break;
            case Date:
                compressColumnar = DateCompressColumnar.create(values.toArray(new Date[values.size()]), mergedIndex);
                break;
            case Time:
                compressColumnar = TimeCompressColumnar.create(values.toArray(new Time[values.size()]), mergedIndex);
                break;
            case Timestamp:
                compressColumnar = TimestampCompressColumnar.create(values.toArray(new Timestamp[values.size()]), mergedIndex);
                break;
            default:
                compressColumnar = ObjectCompressColumnar.create(values.toArray(), mergedIndex);
        }
        return compressColumnar;
    }

    /**
     * Slot 0 of every way is fed in before build, so the tree starts with exactly one candidate
     * per way, and mergeCompressColumnar's cursors all begin at 0 to match.
     */
    private static LoserTree initObjectLoserTree(List<BaseColumnar> datas, int k, Type type) {
        LoserTree loserTree = LoserTreeFactory.create(type, k);
        for (int i = 0; i < k; i++) {
            loserTree.input(i, ((CompressColumnar) datas.get(i)).getCompressObject(0));
        }
        loserTree.build();
        return loserTree;
    }

    /**
     * Each row is sized by the dictionary length of its way, not by its row count, because entries
     * are indexed by dictionary slot.
     */
    private static int[][] initValueIndexArray(List<BaseColumnar> datas, int k) {
        int[][] valueIndexArray = new int[k][];
        for (int i = 0; i < k; i++) {
            valueIndexArray[i] = new int[((CompressColumnar) datas.get(i)).compressSize()];
        }
        return valueIndexArray;
    }

    /**
     * Rows stay in input order: all rows of way 0 first, then way 1, and so on. Each row's local
     * slot from getCompressIndex is looked up in that way's row of valueIndexArray. In the example
     * above, a way 1 row pointing at slot 1 (c) becomes merged index 2, and a way 0 row at slot 0
     * (a) becomes 0.
     */
    private static int[] generateMergedIndex(List<BaseColumnar> datas, int k, int[][] valueIndexArray) {
        // The output has one entry per row, so this sums row counts rather than dictionary sizes.
        int size = 0;
        for (BaseColumnar b : datas) {
            size += b.size();
        }
        int[] mergedIndex = new int[size];
        int way, row, mergeRow;
        mergeRow = 0;
        TimerMonitor counter = TimerMonitorFactory.getMonitor(TimerConstants.Check.MERGE, TimerConstants.Interval.MERGE, "merge");
        for (way = 0; way < k; way++) {
            for (row = 0; row < datas.get(way).size(); row++) {
                counter.checkTimeout();
                mergedIndex[mergeRow] = valueIndexArray[way][((CompressColumnar) datas.get(way)).getCompressIndex(row)];
                mergeRow++;
            }
        }
        counter.over();
        return mergedIndex;
    }

}
