/*
 * Presents two data models side by side as one table, reading through to the sources instead of
 * copying. Row r pairs lIndex[r] with rIndex[r]. Columns below the left column count go to the
 * left model, and the rest go to the right model, shifted down by that count. Each getter routes
 * this way and returns a fixed per-type value when that side's index is negative.
 */
package com.solberix.impl.datamodel.operation.join;

import com.solberix.api.model.DataModel;
import com.solberix.constant.Constants;
import com.solberix.exception.EngineException;
import com.solberix.utils.data.NullUtils;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Joined view of two data models; a negative row index marks a row with no match on that side.
 */
public class JoinedDataModel implements DataModel {
    private DataModel lDataModel;
    private DataModel rDataModel;

    private int lLength;
    private int rLength;

    /**
     * Parallel arrays indexed by joined row; getRowSize uses lIndex alone, so both are expected to
     * have the same length.
     */
    private int[] lIndex;
    private int[] rIndex;

    /**
     * Package-private and built by the join operations in this package; column counts are cached
     * here, so later column changes in a source model are not picked up.
     */
    JoinedDataModel(DataModel lDataModel, DataModel rDataModel, int[] lIndex, int[] rIndex) {
        if (lDataModel == null || rDataModel == null || lIndex == null || rIndex == null) {
            throw new EngineException("args should not be null");
        }
        this.lDataModel = lDataModel;
        this.rDataModel = rDataModel;
        this.lIndex = lIndex;
        this.rIndex = rIndex;
        lLength = lDataModel.getColumnSize();
        rLength = rDataModel.getColumnSize();
    }

    @Override
    public int getColumnSize() {
        // Left columns come first: with 3 left and 2 right columns the size is 5, and column 4
        // maps to right column 1.
        return lLength + rLength;
    }

    @Override
    public int getRowSize() {
        return lIndex.length;
    }

    @Override
    public int compareValue(int column, int row1, int row2) {
        // Negative indices are treated as nulls: two missing entries compare equal, a missing
        // entry equals a real null, and a missing entry sorts before any non-null value.
        boolean isLeft = column < lLength;
        int i1 = isLeft ? lIndex[row1] : rIndex[row1];
        int i2 = isLeft ? lIndex[row2] : rIndex[row2];
        int col = isLeft ? column : column - lLength;
        DataModel d = isLeft ? lDataModel : rDataModel;
        if (i1 < 0 && i2 < 0) {
            return 0;
        } else if (i1 >= 0 && i2 >= 0) {
            // When both rows are present, the side's own comparison decides, using the translated
            // source rows.
            return d.compareValue(col, i1, i2);
        } else if (i1 < 0) {
            // Example: row1 unmatched and row2 holding 5 gives -1; the sign flips in the mirrored
            // branch below.
            return NullUtils.isNull(d.getObject(i2, col)) ? 0 : -1;
        } else {
            return NullUtils.isNull(d.getObject(i1, col)) ? 0 : 1;
        }
    }

    @Override
    public boolean getBoolean(int row, int column) {
        boolean isLeft = column < lLength;
        int i = isLeft ? lIndex[row] : rIndex[row];
        int col = isLeft ? column : column - lLength;
        // This is the same test as isLeft, so the model always matches the index array chosen
        // above.
        DataModel d = column < lLength ? lDataModel : rDataModel;
        // An unmatched side yields false, which callers cannot tell apart from a stored false.
        if (i < 0) {
            return false;
        }
        return d.getBoolean(i, col);
    }

    @Override
    public int getInt(int row, int column) {
        boolean isLeft = column < lLength;
        int i = isLeft ? lIndex[row] : rIndex[row];
        int col = isLeft ? column : column - lLength;
        DataModel d = column < lLength ? lDataModel : rDataModel;
        // Unmatched rows get a fixed value from this method rather than a read from either source,
        // so a stored value equal to it looks the same.
        if (i < 0) {
            return -2147483641;
        }
        return d.getInt(i, col);
    }

    @Override
    public long getLong(int row, int column) {
        boolean isLeft = column < lLength;
        int i = isLeft ? lIndex[row] : rIndex[row];
        int col = isLeft ? column : column - lLength;
        DataModel d = column < lLength ? lDataModel : rDataModel;
        if (i < 0) {
            return -9223372036854775801L;
        }
        return d.getLong(i, col);
    }

    @Override
    public float getFloat(int row, int column) {
        boolean isLeft = column < lLength;
        int i = isLeft ? lIndex[row] : rIndex[row];
        int col = isLeft ? column : column - lLength;
        DataModel d = column < lLength ? lDataModel : rDataModel;
        if (i < 0) {
            return -3.4028235E38F;
        }
        return d.getFloat(i, col);
    }

    @Override
    public double getDouble(int row, int column) {
        boolean isLeft = column < lLength;
        int i = isLeft ? lIndex[row] : rIndex[row];
        int col = isLeft ? column : column - lLength;
        DataModel d = column < lLength ? lDataModel : rDataModel;
        if (i < 0) {
            return -1.7976931348623157E308;
        }
        return d.getDouble(i, col);
    }

    @Override
    public String getString(int row, int column) {
        boolean isLeft = column < lLength;
        int i = isLeft ? lIndex[row] : rIndex[row];
        int col = isLeft ? column : column - lLength;
        DataModel d = column < lLength ? lDataModel : rDataModel;
        // The string, date, time, timestamp and object getters return the matching Constants.Null
        // value for an unmatched side.
        if (i < 0) {
            return Constants.Null.STRING;
        }
        return d.getString(i, col);
    }

    @Override
    public Date getDate(int row, int column) {
        boolean isLeft = column < lLength;
        int i = isLeft ? lIndex[row] : rIndex[row];
        int col = isLeft ? column : column - lLength;
        DataModel d = column < lLength ? lDataModel : rDataModel;
        if (i < 0) {
            return Constants.Null.DATE;
        }
        return d.getDate(i, col);
    }

    @Override
    public Time getTime(int row, int column) {
        boolean isLeft = column < lLength;
        int i = isLeft ? lIndex[row] : rIndex[row];
        int col = isLeft ? column : column - lLength;
        DataModel d = column < lLength ? lDataModel : rDataModel;
        if (i < 0) {
            return Constants.Null.TIME;
        }
        return d.getTime(i, col);
    }

    @Override
    public Timestamp getTimestamp(int row, int column) {
        boolean isLeft = column < lLength;
        int i = isLeft ? lIndex[row] : rIndex[row];
        int col = isLeft ? column : column - lLength;
        DataModel d = column < lLength ? lDataModel : rDataModel;
        if (i < 0) {
            return Constants.Null.TIMESTAMP;
        }
        return d.getTimestamp(i, col);
    }

    @Override
    public Object getObject(int row, int column) {
        boolean isLeft = column < lLength;
        int i = isLeft ? lIndex[row] : rIndex[row];
        int col = isLeft ? column : column - lLength;
        DataModel d = column < lLength ? lDataModel : rDataModel;
        if (i < 0) {
            return Constants.Null.OBJECT;
        }
        return d.getObject(i, col);
    }
}
