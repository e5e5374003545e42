/*
 * Maps a numeric comparison code to a criterion-API restriction and builds it from a string value
 * and a field projection. Codes match constant ordinals, so the declaration order is part of the
 * contract: EQ is 0 and IS_NOT_NULL is 15. Most constants first convert the string to the
 * projection's type. IN and NOT_IN split the raw string on commas. The null checks ignore the
 * value.
 */
package com.fr.plugin.spider.data;

import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.constant.Type;
import com.fr.general.ComparatorUtils;
import com.fr.log.FineLoggerFactory;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public enum Compare implements ConditionReturn {

    EQ {
        public Condition call(String value, Projection projection) {
            return BaseRestrictions.eq(projection, convertDataType(projection, value));
        }
    },
    NE {
        public Condition call(String value, Projection projection) {
            return BaseRestrictions.ne(projection, convertDataType(projection, value));
        }
    },
    GT {
        public Condition call(String value, Projection projection) {
            return BaseRestrictions.gt(projection, convertDataType(projection, value));
        }
    },
    GE {
        public Condition call(String value, Projection projection) {
            return BaseRestrictions.ge(projection, convertDataType(projection, value));
        }
    },
    LT {
        public Condition call(String value, Projection projection) {
            return BaseRestrictions.lt(projection, convertDataType(projection, value));
        }
    },
    LE {
        public Condition call(String value, Projection projection) {
            return BaseRestrictions.le(projection, convertDataType(projection, value));
        }
    },
    BEGIN_WITH {
        public Condition call(String value, Projection projection) {
            return BaseRestrictions.beginWith(projection, convertDataType(projection, value));
        }
    },
    NOT_BEGIN_WITH {
        public Condition call(String value, Projection projection) {
            return BaseRestrictions.notBeginWith(projection, convertDataType(projection, value));
        }
    },
    END_WITH {
        public Condition call(String value, Projection projection) {
            return BaseRestrictions.endWith(projection, convertDataType(projection, value));
        }
    },
    NOT_END_WITH {
        public Condition call(String value, Projection projection) {
            return BaseRestrictions.notEndWith(projection, convertDataType(projection, value));
        }
    },
    CONTAINS {
        public Condition call(String value, Projection projection) {
            return BaseRestrictions.contains(projection, convertDataType(projection, value));
        }
    },
    NOT_CONTAINS {
        // Null fields would not satisfy notContains on their own, so they are OR-ed in explicitly.
        public Condition call(String value, Projection projection) {
            return BaseRestrictions.or(BaseRestrictions.notContains(projection, convertDataType(projection, value)),
                    BaseRestrictions.isNull(projection));
        }
    },
    IN {
        public Condition call(String value, Projection projection) {
            // Items stay strings with no type conversion; a,b gives two items, and String.split
            // drops trailing empty items, so a,b, also gives two.
            return BaseRestrictions.in(projection, (Object[]) value.split(","));
        }
    },
    NOT_IN {
        public Condition call(String value, Projection projection) {
            return BaseRestrictions.notIn(projection, (Object[]) value.split(","));
        }
    },
    IS_NULL {
        public Condition call(String value, Projection projection) {
            // The value is ignored here and in IS_NOT_NULL.
            return BaseRestrictions.isNull(projection);
        }
    },
    IS_NOT_NULL {
        public Condition call(String value, Projection projection) {
            return BaseRestrictions.isNotNull(projection);
        }
    };

    /**
     * Linear scan of the constants by ordinal; for example code 12 gives IN, and a code outside 0
     * to 15 throws IllegalArgumentException.
     */
    public static Compare fromInt(int type) {
        Compare[] types = values();
        for (Compare eachType : types) {
            if (ComparatorUtils.equals(eachType.ordinal(), type)) {
                return eachType;
            }
        }

        throw new IllegalArgumentException("Unknown Compare Type");
    }

    /**
     * Returns a value typed to match the projection; any parse failure is logged and null is
     * returned, so the restriction is built with a null value rather than failing.
     */
    private static Object convertDataType(Projection projection, String value) {
        try {
            if (Type.Bool.equals(projection.getType())) {
                // Boolean.valueOf yields true only for the text true, ignoring case; any other
                // text becomes false.
                return Boolean.valueOf(value);
            } else if (Type.Int.equals(projection.getType())
                    || Type.Float.equals(projection.getType())
                    || Type.Double.equals(projection.getType())
                    || Type.Decimal.equals(projection.getType())
                    || Type.Long.equals(projection.getType())) {
                // All numeric column types become Double; for example 5 on an Int column becomes
                // 5.0.
                return Double.parseDouble(value);
            } else if (Type.Date.equals(projection.getType())) {
                // Text longer than 10 characters is parsed with the pattern yyyy-MM-dd HH:mm:ss;
                // shorter text must match the yyyy-[m]m-[d]d form of java.sql.Date.valueOf.
                return value.length() > 10 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value) : Date.valueOf(value);
            } else if (Type.Time.equals(projection.getType())) {
                // Expects hh:mm:ss.
                return Time.valueOf(value);
            } else if (Type.Timestamp.equals(projection.getType())) {
                return getTimeStamp(value);
            } else {
                // Other types, such as strings, keep the raw text.
                return value;
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("Convert Type error, please check condition type!");
        }
        return null;

    }

    /**
     * Accepts the full JDBC timestamp form first. If that throws, the text is read as a date only,
     * at midnight in the local time zone. If both throw, the exception is caught by
     * convertDataType, which returns null.
     */
    private static Timestamp getTimeStamp(String dateValue) {
        Timestamp timestamp;
        try {
            //这里只能是timestamp
            timestamp = Timestamp.valueOf(dateValue);
        } catch (IllegalArgumentException e) {
            Date date = Date.valueOf(dateValue);
            timestamp = new Timestamp(date.getTime());
        }
        return timestamp;
    }

}
