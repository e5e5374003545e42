/*
 * Maps numeric date-group codes to named formats. The values array is cached on the first lookup,
 * so later lookups reuse it instead of copying values() again.
 */
package com.solberix.utils.date;

public enum FineDateFormat {
    YMD(5), Y(6), S(7), M(8),
    W(9), D(10), WEEK_COUNT(12),
    HOUR(13), MINUTE(14), SECOND(15),
    YS(16), YM(17), YW(18),
    YMDH(19), YMDHM(20), YMDHMS(21), MONTH_DAY(48);

    private static FineDateFormat[] formats;
    int format;

    FineDateFormat(int format) {
        this.format = format;
    }

    public static FineDateFormat parseFormat(int format) {
        if (formats == null) {
            formats = FineDateFormat.values();
        }
        for (FineDateFormat fm : formats) {
            if (fm.getFormat() == format) {
                return fm;
            }
        }
        // Unknown codes fall back to YMD, so parseFormat(11) and parseFormat(5) both give YMD;
        // isValidDateGroup tells them apart.
        return YMD;
    }

    public static boolean isValidDateGroup(int f) {
        if (formats == null) {
            formats = FineDateFormat.values();
        }
        for (FineDateFormat format : formats) {
            if (f == format.getFormat()) {
                return true;
            }
        }
        return false;
    }

    public int getFormat() {
        return this.format;
    }
}
