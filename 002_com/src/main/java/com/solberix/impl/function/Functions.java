/*
 * Provides static helpers grouped in nested classes: string joining and formatting, running
 * cumulative totals over a column, and whole-group aggregates (sum, average, max, min). The column
 * helpers read one column of a DataModel at the row indices listed in rowOffset, or, in the
 * DataSupplier form, at every row of the model. The source Type picks which typed getter reads
 * each value. Cumulative results hold one value per listed row, in rowOffset order. Aggregates
 * compute a single value and wrap it in a constant columnar repeated once per row, converted
 * through CastUtils when source and target types differ. Non-numeric types raise
 * UnsupportedEngineException, and no state is carried between calls.
 */
package com.solberix.impl.function;

import com.solberix.api.data.columnar.BaseColumnar;
import com.solberix.api.model.DataModel;
import com.solberix.base.list.DoubleList;
import com.solberix.base.list.FloatList;
import com.solberix.base.list.IntList;
import com.solberix.base.list.LongList;
import com.solberix.constant.Type;
import com.solberix.constant.TypeVisitor;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.impl.data.columnar.ConstantDoubleColumnar;
import com.solberix.impl.data.columnar.ConstantFloatColumnar;
import com.solberix.impl.data.columnar.ConstantIntColumnar;
import com.solberix.impl.data.columnar.ConstantLongColumnar;
import com.solberix.impl.data.columnar.DoubleColumnar;
import com.solberix.impl.data.columnar.FloatColumnar;
import com.solberix.impl.data.columnar.IntColumnar;
import com.solberix.impl.data.columnar.LongColumnar;
import com.solberix.impl.procedure.filter.supplier.DataSupplier;
import com.solberix.utils.AggUtils;
import com.solberix.utils.CastUtils;
import com.solberix.utils.data.NullUtils;

import java.util.Arrays;
import java.util.function.Function;
import java.util.stream.IntStream;

/**
 * Holds no state of its own; callers reach the nested helper classes statically, for example
 * Functions.AggFunctions.sum(...).
 */
public class Functions {
    /**
     * String helpers that wrap JDK string building; every method is static and keeps no state.
     */
    public static class StringFunctions {
        public static final String DASH_SIGN = "-";
        /**
         * Used with format, this pads to at least two digits: format(FORMAT, 7) gives "07", while
         * 123 stays "123".
         */
        public static final String FORMAT = "%02d";
        public static final String SPACE = " ";
        public static final String COLON = ":";

        /**
         * Delegates to String.join, so the delimiter appears only between elements: join(COLON,
         * "12", "05") gives "12:05". A null element is written as the text "null".
         */
        public static String join(String delimiter, String... strings) {

            return String.join(delimiter, strings);
        }

        /**
         * Appends each argument in order with no separator, so contat("a", DASH_SIGN, "b") gives
         * "a-b". A null element is appended as the text "null", and a null array throws
         * NullPointerException from Arrays.stream.
         */
        public static String contat(String... strings) {
            StringBuilder sb = new StringBuilder();
            Arrays.stream(strings).forEach(s -> sb.append(s));
            return sb.toString();

        }

        /**
         * Uses String.format, which applies the JVM default locale; a format that does not match
         * its arguments throws an IllegalFormatException.
         */
        public static String format(String format, Object... objects) {
            return String.format(format, objects);
        }

        /**
         * Returns the Number's own toString, so Integer 5 gives "5" while Double 5 gives "5.0"; a
         * null argument throws NullPointerException.
         */
        public static String toString(Number number) {
            return number.toString();
        }


    }


    /**
     * Running totals over a column: each output element combines the previous total with the value
     * at the current listed row.
     */
    public static class CumulateFunctions {
        /**
         * targetType picks the element type of the output columnar, and originalType picks which
         * DataModel getter reads the input. col is the column read at each row index in rowOffset.
         * The output has rowOffset.length elements in rowOffset order, not in row order. For Int
         * rows holding 3, 5 and 2 with an Int target, result[0] is 3, result[1] is AggUtils.sum(3,
         * 5) and result[2] is AggUtils.sum(result[1], 2).
         */
        public static BaseColumnar cumulate(final Type targetType, final Type originalType, DataModel dataModel, int[] rowOffset, int col) {
            // Dispatch on the target type: only the four numeric visits build a result, and every
            // other target throws.
            return targetType.accept(new TypeVisitor<BaseColumnar>() {
                // Bool targets are rejected before any row is read, even when rowOffset is empty.
                @Override
                public BaseColumnar visitBool() {
                    throw new UnsupportedEngineException("Bool not support cumulative");
                }

                @Override
                public BaseColumnar visitInt() {
                    int[] result = new int[rowOffset.length];
                    // Empty input returns an empty columnar before the switch because the seed
                    // step reads rowOffset[0]. As a result, an unsupported originalType is not
                    // reported when rowOffset is empty.
                    if (rowOffset.length == 0) {
                        return IntColumnar.create(IntList.asList(result));
                    }
                    // Each branch seeds result[0] from the first listed row, then folds each later
                    // row into the previous total. Each input value is converted to int by
                    // CastUtils.toInt before it is summed, so the conversion applies per value
                    // rather than once on the total.
                    switch (originalType) {
                        case Long:
                            result[0] = CastUtils.toInt(dataModel.getLong(rowOffset[0], col));
                            for (int i = 1; i < rowOffset.length; i++) {
                                result[i] = AggUtils.sum(result[i - 1], CastUtils.toInt(dataModel.getLong(rowOffset[i], col)));
                            }
                            break;
                        case Float:
                            result[0] = CastUtils.toInt(dataModel.getFloat(rowOffset[0], col));
                            for (int i = 1; i < rowOffset.length; i++) {
                                result[i] = AggUtils.sum(result[i - 1], CastUtils.toInt(dataModel.getFloat(rowOffset[i], col)));
                            }
                            break;
                        case Double:
                            result[0] = CastUtils.toInt(dataModel.getDouble(rowOffset[0], col));
                            for (int i = 1; i < rowOffset.length; i++) {
                                result[i] = AggUtils.sum(result[i - 1], CastUtils.toInt(dataModel.getDouble(rowOffset[i], col)));
                            }
                            break;
                        // Int input already matches the Int target, so its values are summed
                        // without conversion.
                        case Int:
                            result[0] = dataModel.getInt(rowOffset[0], col);
                            for (int i = 1; i < rowOffset.length; i++) {
                                result[i] = AggUtils.sum(result[i - 1], dataModel.getInt(rowOffset[i], col));
                            }
                            break;
                        default:
                            // Any other source type is rejected here, but only after the
                            // empty-input check above has passed.
                            throw new UnsupportedEngineException(originalType.toString() + "not support cumulative");
                    }
                    return IntColumnar.create(IntList.asList(result));
                }

                // Same seed-and-fold as visitInt, with float totals. Inputs go through
                // CastUtils.toFloat, except Float input, which is read directly.
                @Override
                public BaseColumnar visitFloat() {
                    float[] result = new float[rowOffset.length];
                    // Returning early keeps the seed step from reading rowOffset[0] on an empty
                    // array.
                    if (rowOffset.length == 0) {
                        return FloatColumnar.create(FloatList.asList(result));
                    }
                    switch (originalType) {
                        case Long:
                            result[0] = CastUtils.toFloat(dataModel.getLong(rowOffset[0], col));
                            for (int i = 1; i < rowOffset.length; i++) {
                                result[i] = AggUtils.sum(result[i - 1], CastUtils.toFloat(dataModel.getLong(rowOffset[i], col)));
                            }
                            break;
                        case Float:
                            result[0] = dataModel.getFloat(rowOffset[0], col);
                            for (int i = 1; i < rowOffset.length; i++) {
                                result[i] = AggUtils.sum(result[i - 1], dataModel.getFloat(rowOffset[i], col));
                            }
                            break;
                        case Double:
                            result[0] = CastUtils.toFloat(dataModel.getDouble(rowOffset[0], col));
                            for (int i = 1; i < rowOffset.length; i++) {
                                result[i] = AggUtils.sum(result[i - 1], CastUtils.toFloat(dataModel.getDouble(rowOffset[i], col)));
                            }
                            break;
                        case Int:
                            result[0] = CastUtils.toFloat(dataModel.getInt(rowOffset[0], col));
                            for (int i = 1; i < rowOffset.length; i++) {
                                result[i] = AggUtils.sum(result[i - 1], CastUtils.toFloat(dataModel.getInt(rowOffset[i], col)));
                            }
                            break;
                        default:
                            throw new UnsupportedEngineException(originalType.toString() + "not support cumulative");
                    }
                    return FloatColumnar.create(FloatList.asList(result));
                }

                // Same seed-and-fold with long totals. Inputs go through CastUtils.toLong, except
                // Long input, which is read directly.
                @Override
                public BaseColumnar visitLong() {
                    long[] result = new long[rowOffset.length];
                    if (rowOffset.length == 0) {
                        return LongColumnar.create(LongList.asList(result));
                    }
                    switch (originalType) {
                        case Long:
                            result[0] = dataModel.getLong(rowOffset[0], col);
                            for (int i = 1; i < rowOffset.length; i++) {
                                result[i] = AggUtils.sum(result[i - 1], dataModel.getLong(rowOffset[i], col));
                            }
                            break;
                        case Float:
                            result[0] = CastUtils.toLong(dataModel.getFloat(rowOffset[0], col));
                            for (int i = 1; i < rowOffset.length; i++) {
                                result[i] = AggUtils.sum(result[i - 1], CastUtils.toLong(dataModel.getFloat(rowOffset[i], col)));
                            }
                            break;
                        case Double:
                            result[0] = CastUtils.toLong(dataModel.getDouble(rowOffset[0], col));
                            for (int i = 1; i < rowOffset.length; i++) {
                                result[i] = AggUtils.sum(result[i - 1], CastUtils.toLong(dataModel.getDouble(rowOffset[i], col)));
                            }
                            break;
                        case Int:
                            result[0] = CastUtils.toLong(dataModel.getInt(rowOffset[0], col));
                            for (int i = 1; i < rowOffset.length; i++) {
                                result[i] = AggUtils.sum(result[i - 1], CastUtils.toLong(dataModel.getInt(rowOffset[i], col)));
                            }
                            break;
                        default:
                            throw new UnsupportedEngineException(originalType.toString() + "not support cumulative");
                    }
                    return LongColumnar.create(LongList.asList(result));
                }

                @Override
                public BaseColumnar visitDouble() {
                    double[] result = new double[rowOffset.length];
                    if (rowOffset.length == 0) {
                        return DoubleColumnar.create(DoubleList.asList(result));
                    }
                    switch (originalType) {
                        case Long:
                            result[0] = CastUtils.toDouble(dataModel.getLong(rowOffset[0], col));
                            for (int i = 1; i < rowOffset.length; i++) {
                                result[i] = AggUtils.sum(result[i - 1], CastUtils.toDouble(dataModel.getLong(rowOffset[i], col)));
                            }
                            break;
                        case Float:
                            result[0] = CastUtils.toDouble(dataModel.getFloat(rowOffset[0], col));
                            for (int i = 1; i < rowOffset.length; i++) {
                                result[i] = AggUtils.sum(result[i - 1], CastUtils.toDouble(dataModel.getFloat(rowOffset[i], col)));
                            }
                            break;
                        case Double:
                            result[0] = dataModel.getDouble(rowOffset[0], col);
                            for (int i = 1; i < rowOffset.length; i++) {
                                result[i] = AggUtils.sum(result[i - 1], dataModel.getDouble(rowOffset[i], col));
                            }
                            break;
                        case Int:
                            result[0] = CastUtils.toDouble(dataModel.getInt(rowOffset[0], col));
                            for (int i = 1; i < rowOffset.length; i++) {
                                result[i] = AggUtils.sum(result[i - 1], CastUtils.toDouble(dataModel.getInt(rowOffset[i], col)));
                            }
                            break;
                        default:
                            throw new UnsupportedEngineException(originalType.toString() + "not support cumulative");
                    }
                    return DoubleColumnar.create(DoubleList.asList(result));
                }

                // String, Date, Time and Timestamp targets are rejected like Bool, regardless of
                // originalType or the length of rowOffset.
                @Override
                public BaseColumnar visitString() {
                    throw new UnsupportedEngineException("String not support cumulative");
                }

                @Override
                public BaseColumnar visitDate() {
                    throw new UnsupportedEngineException("Date not support cumulative");
                }

                @Override
                public BaseColumnar visitTime() {
                    throw new UnsupportedEngineException("Time not support cumulative");

                }

                @Override
                public BaseColumnar visitTimestamp() {
                    throw new UnsupportedEngineException("Timestamp not support cumulative");

                }
            });
        }
    }

    /**
     * Whole-group aggregates: each computes one value and returns it as a constant columnar whose
     * length matches the number of rows covered, so the result can line up with per-row columns.
     */
    public static class AggFunctions {

        /**
         * Averages the non-null values of column col over the rows in rowOffset; Float and Double
         * also skip values that NullUtils.isIllegal reports. The total is kept in a double and
         * divided by the count of accepted values, not by rowOffset.length. Example with Int rows
         * 2, null, 7: result reaches 9 and dataCount 2, so avg is 4.5. An Int targetType then
         * passes 4.5 through CastUtils.toInt.
         */
        public static BaseColumnar avg(Type type, DataModel dataModel, int[] rowOffset, int col, Type targetType) {
            double result = 0;
            int dataCount = 0;
            switch (type) {
                case Long:
                    for (int i = 0; i < rowOffset.length; i++) {
                        long data = dataModel.getLong(rowOffset[i], col);
                        if (!NullUtils.isNull(data)) {
                            result += data;
                            dataCount++;
                        }
                    }
                    // Declared in the Long case but visible to the later cases because a switch
                    // body forms one scope; every case assigns it before use.
                    double avg;
                    // When rowOffset is empty or every value is null, -Double.MAX_VALUE is used
                    // instead of dividing by zero, which for doubles would yield NaN.
                    if (dataCount == 0) {
                        avg = -Double.MAX_VALUE;
                    } else {
                        avg = result / dataCount;
                    }
                    // The output length is rowOffset.length, null rows included, so every listed
                    // row carries the same average.
                    return createTargetTypeConstantColumnar(avg, rowOffset.length, targetType);

                case Float:
                    for (int i = 0; i < rowOffset.length; i++) {
                        float data = dataModel.getFloat(rowOffset[i], col);
                        // A float counts only when it is neither null nor illegal; a rejected
                        // value is left out of both the total and the divisor.
                        if (!(NullUtils.isNull(data) || NullUtils.isIllegal(data))) {
                            result += data;
                            dataCount++;
                        }
                    }
                    if (dataCount == 0) {
                        avg = -Double.MAX_VALUE;
                    } else {
                        avg = result / dataCount;
                    }
                    return createTargetTypeConstantColumnar(avg, rowOffset.length, targetType);

                case Double:
                    for (int i = 0; i < rowOffset.length; i++) {
                        double data = dataModel.getDouble(rowOffset[i], col);
                        if (!(NullUtils.isNull(data) || NullUtils.isIllegal(data))) {
                            result += data;
                            dataCount++;
                        }
                    }
                    if (dataCount == 0) {
                        avg = -Double.MAX_VALUE;
                    } else {
                        avg = result / dataCount;
                    }
                    return createTargetTypeConstantColumnar(avg, rowOffset.length, targetType);

                case Int:
                    for (int i = 0; i < rowOffset.length; i++) {
                        int data = dataModel.getInt(rowOffset[i], col);
                        // Int values are widened to double when added, so the running total cannot
                        // wrap the way an int sum could.
                        if (!NullUtils.isNull(data)) {
                            result += data;
                            dataCount++;
                        }
                    }
                    if (dataCount == 0) {
                        avg = -Double.MAX_VALUE;
                    } else {
                        avg = result / dataCount;
                    }
                    return createTargetTypeConstantColumnar(avg, rowOffset.length, targetType);
                default:
                    throw new UnsupportedEngineException(type.toString() + " not support Avg");
            }
        }

        /**
         * Streams row indices 0 to rowSize-1 and drops those nullFilter marks. It then widens each
         * remaining value with Number.doubleValue and averages them. An empty stream yields
         * -Double.MAX_VALUE, matching the rowOffset form of avg. Both functions are applied to the
         * same row, so each kept row is read twice.
         */
        private static double calculateAvgWithoutNull(final int rowSize, final Function<Integer, Number> plus, final Function<Integer, Boolean> nullFilter) {
            return IntStream.range(0, rowSize)
                    .filter(row -> !nullFilter.apply(row))
                    .mapToDouble(row -> plus.apply(row).doubleValue())
                    .average()
                    .orElse(-Double.MAX_VALUE);
        }

        /**
         * The four createTargetTypeConstantColumnar overloads differ only in the primitive they
         * accept. Java picks one from the static type of the argument: sum and avg use this double
         * form, while max and min pass long, float or int. Each form converts the value to
         * targetType through CastUtils unless it already matches, then repeats it rowSize times;
         * non-numeric targets throw.
         */
        private static BaseColumnar createTargetTypeConstantColumnar(final double input, final int rowSize, final Type targetType) {
            switch (targetType) {
                case Long:
                    final long targetLongSum = CastUtils.toLong(input);
                    return ConstantLongColumnar.create(targetLongSum, rowSize);
                case Float:
                    final float targetFloatSum = CastUtils.toFloat(input);
                    return ConstantFloatColumnar.create(targetFloatSum, rowSize);
                case Double:
                    // A Double target takes the double input as is, with no conversion call.
                    return ConstantDoubleColumnar.create(input, rowSize);
                case Int:
                    final int targetIntSum = CastUtils.toInt(input);
                    return ConstantIntColumnar.create(targetIntSum, rowSize);
                default:
                    throw new UnsupportedEngineException(targetType.toString() + " not support transform to Number");
            }
        }

        /**
         * The int form, reached from max and min on Int input; an Int target keeps the value
         * unchanged.
         */
        private static BaseColumnar createTargetTypeConstantColumnar(final int input, final int rowSize, final Type targetType) {
            switch (targetType) {
                case Long:
                    final long targetLongSum = CastUtils.toLong(input);
                    return ConstantLongColumnar.create(targetLongSum, rowSize);
                case Float:
                    final float targetFloatSum = CastUtils.toFloat(input);
                    return ConstantFloatColumnar.create(targetFloatSum, rowSize);
                case Double:
                    final double targetDoubleSum = CastUtils.toDouble(input);
                    return ConstantDoubleColumnar.create(targetDoubleSum, rowSize);
                case Int:
                    return ConstantIntColumnar.create(input, rowSize);
                default:
                    throw new UnsupportedEngineException(targetType.toString() + " not support  transform to Number");
            }
        }

        /**
         * The float form, reached from max and min on Float input; a Float target keeps the value
         * unchanged.
         */
        private static BaseColumnar createTargetTypeConstantColumnar(final float input, final int rowSize, final Type targetType) {
            switch (targetType) {
                case Long:
                    final long targetLongSum = CastUtils.toLong(input);
                    return ConstantLongColumnar.create(targetLongSum, rowSize);
                case Float:
                    return ConstantFloatColumnar.create(input, rowSize);
                case Double:
                    final double targetDoubleSum = CastUtils.toDouble(input);
                    return ConstantDoubleColumnar.create(targetDoubleSum, rowSize);
                case Int:
                    final int targetIntSum = CastUtils.toInt(input);
                    return ConstantIntColumnar.create(targetIntSum, rowSize);
                default:
                    throw new UnsupportedEngineException(targetType.toString() + " not support  transform to Number");
            }
        }

        /**
         * The long form, reached from max and min on Long input; a Long target keeps the value
         * unchanged.
         */
        private static BaseColumnar createTargetTypeConstantColumnar(final long input, final int rowSize, final Type targetType) {
            switch (targetType) {
                case Long:
                    return ConstantLongColumnar.create(input, rowSize);
                case Float:
                    final float targetFloatSum = CastUtils.toFloat(input);
                    return ConstantFloatColumnar.create(targetFloatSum, rowSize);
                case Double:
                    final double targetDoubleSum = CastUtils.toDouble(input);
                    return ConstantDoubleColumnar.create(targetDoubleSum, rowSize);
                case Int:
                    final int targetIntSum = CastUtils.toInt(input);
                    return ConstantIntColumnar.create(targetIntSum, rowSize);
                default:
                    throw new UnsupportedEngineException(targetType.toString() + " not support  transform to Number");
            }
        }

        /**
         * Adds the non-null values of col over the rows in rowOffset into a double, whatever the
         * input type; Float and Double also skip illegal values. countNull tallies the skipped
         * rows. Example with Long rows 4, null, 6: sum is 10 and countNull is 1 of 3 rows, so 10
         * is passed on and converted to targetType.
         */
        public static BaseColumnar sum(Type type, DataModel dataModel, int[] rowOffset, int col, Type targetType) {
            double sum = 0;
            int countNull = 0;
            switch (type) {
                case Long:
                    for (int i = 0; i < rowOffset.length; i++) {
                        long data = dataModel.getLong(rowOffset[i], col);
                        if (!NullUtils.isNull(data)) {
                            sum += data;
                        } else {
                            countNull++;
                        }
                    }
                    // This holds when every listed row was skipped, and also when rowOffset is
                    // empty (0 equals 0). The result is then -Double.MAX_VALUE rather than 0.
                    if (countNull == rowOffset.length) {
                        sum = -Double.MAX_VALUE;
                    }
                    return createTargetTypeConstantColumnar(sum, rowOffset.length, targetType);
                case Float:
                    for (int i = 0; i < rowOffset.length; i++) {
                        float data = dataModel.getFloat(rowOffset[i], col);
                        if (!(NullUtils.isNull(data) || NullUtils.isIllegal(data))) {
                            sum += data;
                        } else {
                            countNull++;
                        }
                    }
                    if (countNull == rowOffset.length) {
                        sum = -Double.MAX_VALUE;
                    }
                    return createTargetTypeConstantColumnar(sum, rowOffset.length, targetType);
                case Double:
                    for (int i = 0; i < rowOffset.length; i++) {
                        double data = dataModel.getDouble(rowOffset[i], col);
                        if (!(NullUtils.isNull(data) || NullUtils.isIllegal(data))) {
                            sum += data;
                        } else {
                            countNull++;
                        }
                    }
                    if (countNull == rowOffset.length) {
                        sum = -Double.MAX_VALUE;
                    }
                    return createTargetTypeConstantColumnar(sum, rowOffset.length, targetType);
                case Int:
                    for (int i = 0; i < rowOffset.length; i++) {
                        int data = dataModel.getInt(rowOffset[i], col);
                        if (!NullUtils.isNull(data)) {
                            sum += data;
                        } else {
                            countNull++;
                        }
                    }
                    if (countNull == rowOffset.length) {
                        sum = -Double.MAX_VALUE;
                    }
                    return createTargetTypeConstantColumnar(sum, rowOffset.length, targetType);
                default:
                    throw new UnsupportedEngineException(type.toString() + " not support Sum");
            }
        }

        /**
         * Keeps the largest non-null value of col over rowOffset, tracked in the input's own
         * primitive type so comparisons happen before any conversion to targetType. Float and
         * Double also skip illegal values. Example with Int rows 4, null, 9: maxInt goes from
         * Integer.MIN_VALUE to 4, then to 9, and countNull is 1, so 9 is returned.
         */
        public static BaseColumnar max(Type type, DataModel dataModel, int[] rowOffset, int col, Type targetType) {
            int countNull = 0;
            switch (type) {
                case Long:
                    // Starting at Long.MIN_VALUE lets the first non-null value replace the start
                    // unless it equals Long.MIN_VALUE.
                    long maxLong = Long.MIN_VALUE;
                    for (int i = 0; i < rowOffset.length; i++) {
                        long data = dataModel.getLong(rowOffset[i], col);
                        if (!NullUtils.isNull(data)) {
                            if (data > maxLong) {
                                maxLong = data;
                            }
                        } else {
                            countNull++;
                        }
                    }
                    // With no non-null value, including an empty rowOffset, the starting value is
                    // replaced by this fixed constant before conversion.
                    if (countNull == rowOffset.length) {
                        maxLong = -9223372036854775801L;
                    }
                    return createTargetTypeConstantColumnar(maxLong, rowOffset.length, targetType);
                case Float:
                    // The start is the lowest finite float, and an all-null or empty group ends
                    // with that same value because the reset below assigns it again.
                    float maxFloat = -Float.MAX_VALUE;
                    for (int i = 0; i < rowOffset.length; i++) {
                        float data = dataModel.getFloat(rowOffset[i], col);
                        if (!(NullUtils.isNull(data) || NullUtils.isIllegal(data))) {
                            if (data > maxFloat) {
                                maxFloat = data;
                            }
                        } else {
                            countNull++;
                        }
                    }
                    if (countNull == rowOffset.length) {
                        maxFloat = -Float.MAX_VALUE;
                    }
                    return createTargetTypeConstantColumnar(maxFloat, rowOffset.length, targetType);
                case Double:
                    double maxDouble = -Double.MAX_VALUE;
                    for (int i = 0; i < rowOffset.length; i++) {
                        double data = dataModel.getDouble(rowOffset[i], col);
                        if (!(NullUtils.isNull(data) || NullUtils.isIllegal(data))) {
                            if (data > maxDouble) {
                                maxDouble = data;
                            }
                        } else {
                            countNull++;
                        }
                    }
                    if (countNull == rowOffset.length) {
                        maxDouble = -Double.MAX_VALUE;
                    }
                    return createTargetTypeConstantColumnar(maxDouble, rowOffset.length, targetType);
                case Int:
                    int maxInt = Integer.MIN_VALUE;
                    for (int i = 0; i < rowOffset.length; i++) {
                        int data = dataModel.getInt(rowOffset[i], col);
                        if (!NullUtils.isNull(data)) {
                            if (data > maxInt) {
                                maxInt = data;
                            }
                        } else {
                            countNull++;
                        }
                    }
                    if (countNull == rowOffset.length) {
                        // All-null or empty Int groups get this fixed constant instead of the
                        // starting Integer.MIN_VALUE.
                        maxInt = -2147483641;
                    }
                    return createTargetTypeConstantColumnar(maxInt, rowOffset.length, targetType);
                default:
                    // Any source type other than Long, Float, Double or Int reaches this throw.
                    throw new UnsupportedEngineException(type.toString() + " not support Avg");
            }
        }

        /**
         * Mirrors max with a less-than test, starting from each type's largest value. Example with
         * Double rows 3.5, an illegal value, and 1.25: minDouble becomes 3.5 and then 1.25,
         * countNull is 1, and 1.25 is returned.
         */
        public static BaseColumnar min(Type type, DataModel dataModel, int[] rowOffset, int col, Type targetType) {
            int countNull = 0;
            switch (type) {
                case Long:
                    long minLong = Long.MAX_VALUE;
                    for (int i = 0; i < rowOffset.length; i++) {
                        long data = dataModel.getLong(rowOffset[i], col);
                        if (!NullUtils.isNull(data)) {
                            if (data < minLong) {
                                minLong = data;
                            }
                        } else {
                            countNull++;
                        }
                    }
                    // All-null or empty Long groups get the same fixed constant max uses, not the
                    // starting Long.MAX_VALUE.
                    if (countNull == rowOffset.length) {
                        minLong = -9223372036854775801L;
                    }
                    return createTargetTypeConstantColumnar(minLong, rowOffset.length, targetType);

                case Float:
                    float minFloat = Float.MAX_VALUE;
                    for (int i = 0; i < rowOffset.length; i++) {
                        float data = dataModel.getFloat(rowOffset[i], col);
                        if (!(NullUtils.isNull(data) || NullUtils.isIllegal(data))) {
                            if (data < minFloat) {
                                minFloat = data;
                            }
                        } else {
                            countNull++;
                        }
                    }
                    // An all-null or empty group yields -Float.MAX_VALUE, not the starting
                    // Float.MAX_VALUE, the same value max returns in that case.
                    if (countNull == rowOffset.length) {
                        minFloat = -Float.MAX_VALUE;
                    }
                    return createTargetTypeConstantColumnar(minFloat, rowOffset.length, targetType);
                case Double:
                    double minDouble = Double.MAX_VALUE;
                    for (int i = 0; i < rowOffset.length; i++) {
                        double data = dataModel.getDouble(rowOffset[i], col);
                        if (!(NullUtils.isNull(data) || NullUtils.isIllegal(data))) {
                            if (data < minDouble) {
                                minDouble = data;
                            }
                        } else {
                            countNull++;
                        }
                    }
                    // As with Float, an all-null or empty Double group yields -Double.MAX_VALUE
                    // rather than the positive starting value.
                    if (countNull == rowOffset.length) {
                        minDouble = -Double.MAX_VALUE;
                    }
                    return createTargetTypeConstantColumnar(minDouble, rowOffset.length, targetType);

                case Int:
                    int minInt = Integer.MAX_VALUE;
                    for (int i = 0; i < rowOffset.length; i++) {
                        int data = dataModel.getInt(rowOffset[i], col);
                        if (!NullUtils.isNull(data)) {
                            if (data < minInt) {
                                minInt = data;
                            }
                        } else {
                            countNull++;
                        }
                    }
                    if (countNull == rowOffset.length) {
                        // All-null or empty Int groups get the same fixed constant max uses, not
                        // the starting Integer.MAX_VALUE.
                        minInt = -2147483641;
                    }
                    return createTargetTypeConstantColumnar(minInt, rowOffset.length, targetType);
                default:
                    throw new UnsupportedEngineException(type.toString() + " not support Avg");
            }
        }

        /**
         * Averages over every row of dataModel, 0 to getRowSize()-1, reading values through
         * leftData instead of a column and rowOffset. The lambdas for each type supply the value
         * and the null test to calculateAvgWithoutNull. Int and Float values are boxed to Integer
         * and Float there, then widened to double. The constant result has getRowSize() elements.
         */
        public static BaseColumnar avg(Type type, DataModel dataModel, DataSupplier leftData, Type targetType) {
            switch (type) {
                case Long:
                    double avg = calculateAvgWithoutNull(dataModel.getRowSize(), row -> leftData.getLong(dataModel, row),
                            row -> NullUtils.isNull(leftData.getLong(dataModel, row)));
                    return createTargetTypeConstantColumnar(avg, dataModel.getRowSize(), targetType);

                case Float:
                    // Float and Double rows are excluded when null or illegal, the same rule the
                    // rowOffset form of avg applies.
                    avg = calculateAvgWithoutNull(dataModel.getRowSize(), row -> leftData.getFloat(dataModel, row), row -> {
                        final float data = leftData.getFloat(dataModel, row);
                        return NullUtils.isNull(data) || NullUtils.isIllegal(data);
                    });
                    return createTargetTypeConstantColumnar(avg, dataModel.getRowSize(), targetType);
                case Double:
                    avg = calculateAvgWithoutNull(dataModel.getRowSize(), row -> leftData.getDouble(dataModel, row), row -> {
                        final double data = leftData.getDouble(dataModel, row);
                        return NullUtils.isNull(data) || NullUtils.isIllegal(data);
                    });
                    return createTargetTypeConstantColumnar(avg, dataModel.getRowSize(), targetType);

                case Int:
                    // Int rows are excluded only when NullUtils reports them null; no
                    // illegal-value test applies to ints.
                    avg = calculateAvgWithoutNull(dataModel.getRowSize(), row -> leftData.getInt(dataModel, row),
                            row -> NullUtils.isNull(leftData.getInt(dataModel, row)));
                    return createTargetTypeConstantColumnar(avg, dataModel.getRowSize(), targetType);
                default:
                    throw new UnsupportedEngineException(type.toString() + " not support Avg");
            }
        }


    }

}
