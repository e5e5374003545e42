/*
 * Finds a key among a column's group values and reports whether it was found, plus a position.
 * searchWithObject converts an arbitrary value to the column's type through CastUtils and
 * dispatches to a typed overload. Date, Time and Timestamp keys become longs and reuse the long
 * search. Booleans are scanned linearly, while the numeric and string overloads binary-search and
 * so require the group values in ascending order. On a miss the binary searches return the index
 * of the last value below the key, which a caller can use as an insertion point.
 */
package com.solberix.utils;

import com.solberix.api.model.ColReadService;
import com.solberix.constant.TypeVisitor;
import com.solberix.exception.DSIllegalTypeException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class SearchUtils {

    /**
     * Conversion happens before any search, so a value CastUtils cannot convert fails here rather
     * than inside the search. A column type outside the nine handled ones raises
     * DSIllegalTypeException.
     */
    public static MatchAndIndex searchWithObject(ColReadService colReadService, Object value) {
        switch (colReadService.getType()) {
            case Bool:
                return search(colReadService, CastUtils.toBoolean(value));
            case Int:
                return search(colReadService, CastUtils.toInt(value));
            case Float:
                return search(colReadService, CastUtils.toFloat(value));
            case Long:
                return search(colReadService, CastUtils.toLong(value));
            case Double:
                return search(colReadService, CastUtils.toDouble(value));
            case String:
                return search(colReadService, CastUtils.toString(value));
            case Date:
                return search(colReadService, CastUtils.toDate(value));
            case Time:
                return search(colReadService, CastUtils.toTime(value));
            case Timestamp:
                return search(colReadService, CastUtils.toTimestamp(value));
            default:
                throw new DSIllegalTypeException(colReadService.getType());
        }
    }


    /**
     * Scans every group position in order and returns the first match, so value order does not
     * matter here. On a miss the index is 1 for a true key and 0 for a false key, unlike the
     * last-smaller-position result of the binary searches.
     */
    public static MatchAndIndex search(ColReadService colReadService, boolean key) {

        for (int pos = 0; pos < colReadService.groupSize(); pos++) {
            if (colReadService.getBoolGroupValue(pos) == key) {
                return new MatchAndIndex(true, pos);
            }
        }
        return new MatchAndIndex(false, key ? 1 : 0);
    }


    /**
     * Worked example with group values 10, 20, 30 and key 25: mid 1 holds 20, so low becomes 2.
     * Then mid 2 holds 30, so high becomes 1. The loop ends with low 2, giving a miss at index 1,
     * the position of 20. Key 5 gives -1 and key 40 gives 2. An empty column skips the loop and
     * returns -1.
     */
    public static MatchAndIndex search(ColReadService colReadService, int key) {
        int low = 0;
        int high = colReadService.groupSize() - 1;

        int mid;
        while (low <= high) {
            // Takes the midpoint as low plus half the gap so that the sum of low and high cannot
            // overflow int.
            mid = low + (high - low) / 2;
            if (colReadService.getIntGroupValue(mid) == (key)) {
                return new MatchAndIndex(true, mid);
            } else if (colReadService.getIntGroupValue(mid) > key) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        // the left position, range from -1 to colReadService.groupSize() - 1
        return new MatchAndIndex(false, low - 1);
    }

    /**
     * Uses primitive float comparison, so a NaN key never tests equal to or less than any value.
     * Every step then moves right, and the result is a miss at groupSize() - 1.
     */
    public static MatchAndIndex search(ColReadService colReadService, float key) {
        int low = 0;
        int high = colReadService.groupSize() - 1;

        int mid;
        while (low <= high) {
            mid = low + (high - low) / 2;
            if (colReadService.getFloatGroupValue(mid) == (key)) {
                return new MatchAndIndex(true, mid);
            } else if (colReadService.getFloatGroupValue(mid) > key) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        // the left position, range from -1 to colReadService.groupSize() - 1
        return new MatchAndIndex(false, low - 1);
    }

    public static MatchAndIndex search(ColReadService colReadService, long key) {
        int low = 0;
        int high = colReadService.groupSize() - 1;

        int mid;
        while (low <= high) {
            mid = low + (high - low) / 2;
            if (colReadService.getLongGroupValue(mid) == (key)) {
                return new MatchAndIndex(true, mid);
            } else if (colReadService.getLongGroupValue(mid) > key) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        // the left position, range from -1 to colReadService.groupSize() - 1
        return new MatchAndIndex(false, low - 1);
    }

    /**
     * Compares through compareValue, which widens the stored int, float, long or double value to
     * double, so a double key can search any numeric column. Only the sign of the comparison
     * steers the search.
     */
    public static MatchAndIndex search(ColReadService colReadService, double key) {
        int low = 0;
        int high = colReadService.groupSize() - 1;

        int mid;
        while (low <= high) {
            mid = low + (high - low) / 2;
            if (compareValue(colReadService, mid, key) == 0) {
                return new MatchAndIndex(true, mid);
            } else if (compareValue(colReadService, mid, key) > 0) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        // the left position, range from -1 to colReadService.groupSize() - 1
        return new MatchAndIndex(false, low - 1);
    }

    /**
     * Reads values through the generic getGroupValue and casts them to String, so the column must
     * hold strings. The column's sort order must match CompareUtils.compare for the search to be
     * correct.
     */
    public static MatchAndIndex search(ColReadService colReadService, String key) {
        int low = 0;
        int high = colReadService.groupSize() - 1;

        int mid;
        while (low <= high) {
            mid = low + (high - low) / 2;
            if (CompareUtils.compare((String) colReadService.getGroupValue(mid), key) == 0) {
                return new MatchAndIndex(true, mid);
            } else if (CompareUtils.compare((String) colReadService.getGroupValue(mid), key) > 0) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        // the left position, range from -1 to colReadService.groupSize() - 1
        return new MatchAndIndex(false, low - 1);
    }

    /**
     * Temporal keys are turned into longs by CastUtils and matched against getLongGroupValue, so
     * these columns are read as long group values.
     */
    public static MatchAndIndex search(ColReadService colReadService, Date key) {
        return search(colReadService, CastUtils.toLong(key));
    }

    public static MatchAndIndex search(ColReadService colReadService, Time key) {
        return search(colReadService, CastUtils.toLong(key));
    }

    public static MatchAndIndex search(ColReadService colReadService, Timestamp key) {
        return search(colReadService, CastUtils.toLong(key));
    }

    /**
     * Dispatches on the column type through a TypeVisitor and returns CompareUtils' result for two
     * Double values. As the caller uses it, a positive result means the stored value is greater
     * than the key. Only the four numeric visits read the column and produce a comparison.
     */
    private static int compareValue(final ColReadService colReadService, final int index, final double key) {
        return colReadService.getType().accept(new TypeVisitor<Integer>() {
            @Override
            public Integer visitBool() {
                return null;
            }

            @Override
            public Integer visitInt() {
                return CompareUtils.compare(Double.valueOf(CastUtils.toDouble(colReadService.getIntGroupValue(index))), Double.valueOf(key));
            }

            @Override
            public Integer visitFloat() {
                return CompareUtils.compare(Double.valueOf(CastUtils.toDouble(colReadService.getFloatGroupValue(index))), Double.valueOf(key));
            }

            @Override
            public Integer visitLong() {
                return CompareUtils.compare(Double.valueOf(CastUtils.toDouble(colReadService.getLongGroupValue(index))), Double.valueOf(key));
            }

            @Override
            public Integer visitDouble() {
                return CompareUtils.compare(Double.valueOf(colReadService.getDoubleGroupValue(index)), Double.valueOf(key));
            }

            @Override
            public Integer visitString() {
                return null;
            }

            @Override
            public Integer visitDate() {
                return null;
            }

            @Override
            public Integer visitTime() {
                return null;
            }

            @Override
            public Integer visitTimestamp() {
                return null;
            }
        });
    }
}
