/*
 * Handles the integer type codes used across the Excel code, where 16 maps to String, 32 to a
 * number and 48 to a timestamp. It maps those codes to and from Type, converts a cell value into
 * the shape its output code asks for, and guesses a code from raw text for ExcelFieldTypeParser.
 * It also rejects merge regions that start on row 0. Number parsing strips spaces and commas first
 * and treats a trailing percent sign as division by 100.
 */
package com.solberix.common.excel.impl.utils;

import com.solberix.common.excel.api.reader.result.ExcelColumnRow;
import com.solberix.common.exception.conf.table.FineExcelHeaderException;
import com.solberix.constant.Constants;
import com.solberix.constant.Type;
import com.solberix.utils.CastUtils;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.NullUtils;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

public class ExcelUtils {

    private static final char SPACE_HALF_WIDTH = 0x0020;
    private static final char SPACE_FULL_WIDTH = 0x3000;
    private static final char SPACE_UNICODE = 0x00A0;
    private static final char COMMA = 0x002C;
    private static final char PERCENT = 0x0025;
    /**
     * Optional sign, then 0 or a 1 to 15 digit integer with no leading zero, an optional fraction
     * and an optional trailing %: -12.5% and 0.3 match, 012 does not.
     */
    private static final String REGEX = "^[+-]?([1-9]([0-9]{0,14})|0)(\\.[0-9]+)?%?$";


    public static Type getFieldType(int biFieldType) {
        switch (biFieldType) {
            case 32:
                return Type.Double;
            case 48:
                return Type.Timestamp;
            default:
                return Type.String;
        }
    }

    /**
     * A null Type, or one not listed, falls back to 16.
     */
    public static int getFieldType(Type directType) {
        if (null != directType) {
            switch (directType) {
                case String:
                    return 16;
                case Int:
                case Float:
                case Long:
                case Decimal:
                case Double:
                    return 32;
                case Date:
                case Timestamp:
                    return 48;
                default:
                    break;
            }
        }
        return 16;
    }

    public static Object trans2OutputValue(Object originValue, int outputType) {
        // Null input and any failure during conversion both return Constants.Null.OBJECT instead
        // of throwing.
        try {
            if (NullUtils.isNull(originValue)) {
                return getNullValue();
            }
            Type originType = Type.fromClass(originValue.getClass());
            switch (outputType) {
                case 32:
                    return trans2Number(originValue, originType);
                case 48:
                    // A value that is not a date is tried as a number and turned into a timestamp
                    // from that double.
                    Date date = CastUtils.toDate(originValue, originType);
                    if (!NullUtils.isNull(date)) {
                        return new Timestamp(date.getTime());
                    }
                    Double value = CastUtils.toDoubleObject(originValue,originType);
                   return CastUtils.toTimestamp(value,Type.Double);
                default:
                    return CastUtils.toString(originValue, originType);
            }
        } catch (Throwable ignored) {
            return Constants.Null.OBJECT;
        }
    }

    private static Double trans2Number(Object originValue, Type originType) {
        // Strings go through the space- and percent-aware parser; other types are cast directly,
        // and an unusable result becomes the shared null object.
        if (originType == Type.String) {
            double result = transString2Number((String) originValue);
            if (!NullUtils.isNull(result)) {
                return result;
            }
        } else {
            double result = CastUtils.toDouble(originValue, originType);
            if (!NullUtils.isValueNull(result)) {
                return result;
            }
        }
        return (Double) getNullValue();
    }

    private static double transString2Number(String originValue) {
        String strValue = escapeStringSpace(originValue);
        if (StringUtils.isNotEmpty(strValue)) {
            // Without a trailing percent the text is cast as a number, falling back to reading it
            // as a date when the cast gives a null value.
            if (PERCENT != strValue.charAt(strValue.length() - 1)) {
                double result;
                try {
                    result = CastUtils.toDouble(strValue, Type.String);
                } catch (Throwable ignored) {
                    result = -Double.MAX_VALUE;
                }
                if (NullUtils.isNull(result)) {
                    java.sql.Date date = CastUtils.toDate(originValue.trim());
                    result = CastUtils.toDouble(date, Type.Date);
                }
                return result;
            } else {
                double result;
                // In the percent branch, 1,234% loses its comma and % and becomes 1234 / 100 =
                // 12.34; an unparsable remainder returns -Double.MAX_VALUE, as do empty input and
                // an unusable value.
                try {
                    result = CastUtils.toDouble(strValue.substring(0, strValue.length() - 1));
                } catch (NumberFormatException ignored) {
                    return -Double.MAX_VALUE;
                }
                if (!NullUtils.isValueNull(result)) {
                    return result / 100;
                }
            }
        }
        return -Double.MAX_VALUE;
    }

    /**
     * Removes every space character accepted by isSpaceChar and every comma, wherever they are: 1
     * 234,5 becomes 12345; null or empty text is returned as is.
     */
    private static String escapeStringSpace(String originValue) {
        if (StringUtils.isNotEmpty(originValue)) {
            char[] tempChars = new char[originValue.length()];
            int j = 0;
            for (int i = 0; i < originValue.length(); i++) {
                char charAt = originValue.charAt(i);
                if (!isSpaceChar(charAt)) {
                    tempChars[j] = charAt;
                    j++;
                }
            }
            char[] chars = new char[j];
            System.arraycopy(tempChars, 0, chars, 0, j);
            return new String(chars);
        }
        return originValue;
    }

    private static boolean isSpaceChar(char charAt) {
        return SPACE_HALF_WIDTH == charAt ||
                SPACE_FULL_WIDTH == charAt ||
                SPACE_UNICODE == charAt || COMMA == charAt;
    }

    /**
     * The unchecked cast lets the one shared null object be returned as whatever type the caller
     * expects.
     */
    private static <T> T getNullValue() {
        T result = (T) Constants.Null.OBJECT;
        return result;
    }

    static int parseExcelValueType(String v) {
        // The number test runs first on text with spaces and commas removed, so 1,000 counts as
        // 32; the date test then uses the original text.
        if (escapeStringSpace(v).matches(REGEX)) {
            return 32;
        }
        if (isDateType(v)) {
            return 48;
        }
        return 16;
    }

    private static boolean isDateType(String v) {
        boolean dateType = false;
        java.sql.Date date = CastUtils.toDate(v);
        if (!NullUtils.isNull(date)) {
            dateType = true;
        }
        return dateType;
    }
    public static void checkExcelMerge(Map<ExcelColumnRow, ExcelColumnRow> mergeInfos) throws FineExcelHeaderException {
        // Only the start cell of each region is checked; a region starting on row 0 throws,
        // whatever its end.
        if (null != mergeInfos) {
            for (Map.Entry<ExcelColumnRow, ExcelColumnRow> mergeInfo : mergeInfos.entrySet()) {
                ExcelColumnRow start = mergeInfo.getKey();
                int startRow = start.getRow();
                if (startRow == 0) {
                    throw new FineExcelHeaderException();
                }
            }
        }
    }
}
