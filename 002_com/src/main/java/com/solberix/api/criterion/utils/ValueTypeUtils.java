/*
 * Maps JDBC type codes and Java values onto the Type constants the projections use.
 * getFieldType(int, int, int) is the main entry: a flag read from system configuration when the
 * class loads picks between the precision-aware mapping, which inspects NUMERIC and DECIMAL size
 * and scale, and the plain mapping, which treats them all as Double. getSqlType is a third,
 * separate mapping, and getFieldType(Object) works from a value's runtime class instead.
 */
package com.solberix.api.criterion.utils;

import com.solberix.config.SystemConfigManager;
import com.solberix.constant.Type;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

public class ValueTypeUtils {

    /**
     * Scale-0 decimals narrower than this map to Long; Long.MAX_VALUE has 19 digits, so 19 is the
     * widest size that still fits.
     */
    private static final int MAX_LONG_COLUMN_SIZE = 20;

    /**
     * True when configuration says not to use the number type; static, so one setting applies to
     * every caller in the JVM.
     */
    private static boolean USE_HIGH_PRECISION_TYPE;

    static {
        init();
    }

    /**
     * Runs once from the static block; package-private, so same-package code can call it again to
     * reread the configuration.
     */
    static void init() {
        setUseHighPrecisionType(!SystemConfigManager.getSystemConfig().isUseNumberType());
    }

    /**
     * Changes which mapping every later getFieldType call uses.
     */
    static void setUseHighPrecisionType(boolean useHighPrecisionType) {
        USE_HIGH_PRECISION_TYPE = useHighPrecisionType;
    }

    public static Type getFieldType(int sqlType, int columnSize, int scale) {
        return USE_HIGH_PRECISION_TYPE ? getTransFieldType(sqlType, columnSize, scale) : getOriginFiledType(sqlType);
    }

    /**
     * Same as getOriginFiledType except NUMERIC and DECIMAL depend on column size and scale, so
     * DECIMAL(10,0) becomes Long and DECIMAL(10,2) Double.
     */
    public static Type getTransFieldType(int sqlType, int columnSize, int scale) {
        switch (sqlType) {
            case Types.BIT:
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                return Type.Int;
            case Types.BIGINT:
                return Type.Long;
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
                return Type.Double;
            case Types.NUMERIC:
            case Types.DECIMAL:
                return getDoubleType(columnSize, scale);
            case Types.VARCHAR:
                return Type.String;
            case Types.BOOLEAN:
                return Type.Bool;
            case Types.DATE:
                return Type.Date;
            case Types.TIME:
                return Type.Time;
            case Types.TIMESTAMP:
                return Type.Timestamp;
            default:
                // Any code not listed, such as CHAR or CLOB, falls back to String.
                return Type.String;
        }
    }

    /**
     * NUMERIC and DECIMAL become Double whatever their size or scale, so DECIMAL(10,0) is Double
     * here but Long in getTransFieldType.
     */
    public static Type getOriginFiledType(int sqlType) {
        switch (sqlType) {
            case Types.BIT:
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                return Type.Int;
            case Types.BIGINT:
                return Type.Long;
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
            case Types.NUMERIC:
            case Types.DECIMAL:
                return Type.Double;
            case Types.VARCHAR:
                return Type.String;
            case Types.BOOLEAN:
                return Type.Bool;
            case Types.DATE:
                return Type.Date;
            case Types.TIME:
                return Type.Time;
            case Types.TIMESTAMP:
                return Type.Timestamp;
            default:
                return Type.String;
        }
    }

    /**
     * Unlike the other two mappings, keeps Decimal and Float as their own types; only DOUBLE maps
     * to Double.
     */
    public static Type getSqlType(int sqlType) {
        switch (sqlType) {
            case Types.BIT:
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                return Type.Int;
            case Types.BIGINT:
                return Type.Long;
            case Types.NUMERIC:
            case Types.DECIMAL:
                return Type.Decimal;
            case Types.REAL:
            case Types.FLOAT:
                return Type.Float;
            case Types.DOUBLE:
                return Type.Double;
            case Types.VARCHAR:
                return Type.String;
            case Types.BOOLEAN:
                return Type.Bool;
            case Types.DATE:
                return Type.Date;
            case Types.TIME:
                return Type.Time;
            case Types.TIMESTAMP:
                return Type.Timestamp;
            default:
                return Type.String;
        }
    }

    /**
     * The java.sql Date, Time and Timestamp checks come before java.util.Date because all three
     * subclass it; placed after it, each would report Date. Null, and any other class such as
     * Short or BigInteger, gives null.
     */
    public static Type getFieldType(Object object) {
        if (object instanceof Boolean) {
            return Type.Bool;
        }
        if (object instanceof Integer) {
            return Type.Int;
        }
        if (object instanceof Long) {
            return Type.Long;
        }
        if (object instanceof Float) {
            return Type.Float;
        }
        if (object instanceof Double) {
            return Type.Double;
        }
        if (object instanceof String) {
            return Type.String;
        }

        if (object instanceof Date) {
            return Type.Date;
        }

        if (object instanceof Time) {
            return Type.Time;
        }

        if (object instanceof Timestamp) {
            return Type.Timestamp;
        }

        if (object instanceof java.util.Date) {
            return Type.Date;
        }

        if (object instanceof BigDecimal) {
            return Type.Decimal;
        }
        return null;
    }

    // Integral numbers too wide for a long are kept as strings
    private static Type getDoubleType(int columnSize, int scale) {
        // Example: DECIMAL(19,0) gives Long, DECIMAL(25,0) gives String, and any nonzero scale,
        // even DECIMAL(5,1), gives Double.
        if (scale == 0) {
            if (columnSize < MAX_LONG_COLUMN_SIZE) {
                return Type.Long;
            }
            return Type.String;
        } else {
            return Type.Double;
        }
    }
}
