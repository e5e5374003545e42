package com.solberix.utils;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.constant.Type;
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

/**
 * Helpers for building data models column by column.
 */
public class DataModelUtils {

    /**
     * Fills each slot of data with an empty column of the matching type (types[i] for data[i]);
     * types without a column of their own, such as Decimal, get an object column.
     */
    public static void initData(BaseColumnar[] data, Type[] types) {
        // types must be at least as long as data, or this throws ArrayIndexOutOfBoundsException;
        // slots already filled are replaced.
        for (int i = 0; i < data.length; i++) {
            data[i] = createColumnar(types[i]);
        }
    }

    public static BaseColumnar createColumnar(Type type) {
        // Checked first because a switch on a null enum throws NullPointerException.
        if (type == null) {
            return ObjectColumnar.create();
        }
        switch (type) {
            case Bool:
                return BooleanColumnar.create();
            case Int:
                return IntColumnar.create();
            case Float:
                return FloatColumnar.create();
            case Long:
                return LongColumnar.create();
            case Double:
                return DoubleColumnar.create();
            case String:
                return StringColumnar.create();
            case Date:
                return DateColumnar.create();
            case Time:
                return TimeColumnar.create();
            case Timestamp:
                return TimestampColumnar.create();
            // A type without a case here gets an object column rather than an error.
            default:
                return ObjectColumnar.create();
        }
    }
}
