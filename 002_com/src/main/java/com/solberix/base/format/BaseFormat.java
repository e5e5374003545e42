/*
 * Turns numbers and dates into strings, remembering each result per value in one of three maps so
 * a repeated value is formatted only once. objectFormat chooses the path: integral types, atomic
 * counters and BigIntegers under 64 bits go through longFormat, other Numbers through
 * doubleFormat, Dates through dateFormat, and anything else raises EngineException. When no Format
 * is passed, both numeric paths use the pattern ###0 and dates use yyyy-MM-dd HH:mm:ss.
 */
package com.solberix.base.format;

import com.solberix.exception.EngineException;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class BaseFormat {
    private Map<Date, String> dateStringMap = new HashMap<Date, String>();
    private Map<Long, String> longStringMap = new HashMap<Long, String>();
    private Map<Double, String> doubleStringMap = new HashMap<Double, String>();
    /**
     * No grouping and no fraction digits, so doubles are rounded with DecimalFormat's default
     * half-even mode: 2.5 gives "2" and 3.5 gives "4".
     */
    private final DecimalFormat intFormat = new DecimalFormat("###0");
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private String doubleFormat(Format format, Double doubleValue) {
        format = format == null ? intFormat : format;
        // A null lookup means the value has not been formatted yet; the new string is stored
        // before it is returned.
        String s = doubleStringMap.get(doubleValue);
        if (s == null) {
            String result = format.format(doubleValue);
            doubleStringMap.put(doubleValue, result);
            return result;
        }
        return s;
    }

    private String longFormat(Format format, Long longValue) {
        format = format == null ? intFormat : format;
        String s = longStringMap.get(longValue);
        if (s == null) {
            String result = format.format(longValue);
            longStringMap.put(longValue, result);
            return result;
        }
        return s;
    }

    private String dateFormat(Format format, Date date) {
        format = format == null ? simpleDateFormat : format;
        String s = dateStringMap.get(date);
        if (s == null) {
            String result = format.format(date);
            dateStringMap.put(date, result);
            return result;
        }
        return s;
    }

    public String objectFormat(Object object) {
        return objectFormat(null, object);
    }

    public String objectFormat(Format format, Object object) {
        // bitLength below 64 means the value fits a signed long: 2^63 has bitLength 64 and falls
        // through to the double path, while -2^63 has bitLength 63 and stays on the long path.
        if ((object instanceof Long) || (object instanceof Integer) || (object instanceof Short) || (object instanceof Byte)
                || (object instanceof AtomicInteger) || (object instanceof AtomicLong) || (object instanceof BigInteger && ((BigInteger) object).bitLength() < 64)) {
            return longFormat(format, ((Number) object).longValue());
        } else if (object instanceof Number) {
            return doubleFormat(format, ((Number) object).doubleValue());
        } else if (object instanceof Date) {
            return dateFormat(format, (Date) object);
        } else {
            throw new EngineException("Cannot format given Object");
        }
    }
}
