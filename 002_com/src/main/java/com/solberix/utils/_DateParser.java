/*
 * Turns a trimmed date or date-time string into a java.sql.Date by recognising one of the layouts
 * listed in Pattern and parsing it with a per-thread SimpleDateFormat. parse hands the value to
 * parseString2Date, which first retries the layout that last succeeded on the calling thread and
 * otherwise builds a StringDateValue. StringDateValue scans the characters to pick a
 * StringDateValueType from the separator kind, whether a time part exists and whether the space is
 * ordinary or no-break. getDate then routes that type to a helper that chooses among same-shaped
 * patterns by length, space position and last separator position. Each successful parse stores its
 * pattern in a ThreadLocal for the next call, and an unrecognised value or a ParseException ends
 * in the Constants.Null.DATE sentinel instead of an exception.
 */
package com.solberix.utils;

import com.solberix.constant.Constants;
import com.solberix.utils.data.NullUtils;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Singleton whose per-thread state lives only in ThreadLocal fields, here and in each Pattern, so
 * the one instance is shared by every caller of getInstance.
 */
final class _DateParser {
    private final static char SLASH = '/';
    private final static char HYPHEN = '-';
    private final static char SPACE = ' ';
    private final static char COLON = ':';
    private final static char SPOT = '.';
    /**
     * The no-break space U+00A0, accepted in place of the ordinary space between date and time and
     * tracked separately so that the matching no-break-space patterns are chosen.
     */
    private final static char OFFICE_SPACE = '\u00A0';
    /**
     * Upper bound on colons in a value that has a space; checkValid rejects a third colon.
     */
    private final static int COLON_MARK_COUNT = 2;
    /**
     * A separated date needs exactly two separators, such as the two hyphens of 2020-01-02;
     * checkValid accepts either zero separators or this count.
     */
    private final static int SEPARATE_MARK_COUNT = 2;
    /**
     * Exactly one space, ordinary or no-break, marks a value as having a time part.
     */
    private final static int SPACE_MARK_COUNT = 1;
    /**
     * Eight, the length of yyyyMMdd; values at least this long go through the full date
     * classification, so the eight-character 2020-1-2 qualifies.
     */
    private final static int MIN_LEN = Pattern.YYYY_MMDD.getPatternStr().length();
    private final static int MAX_LEN = Pattern.YEARSLASH_YYYY_MM_DD_HH_MM_SS.getPatternStr().length();
    /**
     * Nine, one less than the length of yyyyMMddHH: a value with no separators whose part before
     * the dot reaches nine characters counts as having a time, so 2020010203 does and 20200102
     * does not.
     */
    private final static int NOTIME_MAX_LEN = Pattern.YYYYMMDDHH.getPatternStr().length() - 1;
    /**
     * YEAR_LEN, M_LEN and MM_LEN are the first-slash positions that identify a layout: index 4 for
     * year first, index 2 for a two-digit month, index 1 for a one-digit month.
     */
    private final static int YEAR_LEN = "yyyy".length();
    private final static int M_LEN = "M".length();
    private final static int MM_LEN = "MM".length();
    /**
     * Seven, the length of yyyy-MM; values of five to seven characters are treated as year-month.
     */
    private final static int YM_MAX_LENGTH = Pattern.HYPHEN_YYYY_MM.getPatternStr().length();

    /**
     * Assigned only inside getInstance, on the first call.
     */
    private static _DateParser instance = null;

    /**
     * ===============================================================
     * Relation Field
     **/
    // Cache the last parse pattern time utils
    private final ThreadLocal<Pattern> patternThreadLocal = new ThreadLocal<Pattern>();

    // by default do cache parser
    private final boolean isCachePattern = true;

    /**
     * ===============================================================
     * Constructor and Public method
     **/

    private _DateParser() {
    }

    /**
     * The unsynchronised check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from each building one.
     */
    public static _DateParser getInstance() {
        if (instance == null) {
            synchronized (_DateParser.class) {
                if (instance == null) {
                    instance = new _DateParser();
                }
            }
        }
        return instance;
    }

    /**
     * Exactly four characters is the year-only form, such as 2020.
     */
    private static boolean isInPossibleYLengthRange(String originValue) {
        return originValue.length() == YEAR_LEN;
    }

    /**
     * Five to seven characters is the year-month form, such as 2020-1 or 2020-01.
     */
    private static boolean isInPossibleYMLengthRange(String originValue) {
        int length = originValue.length();
        return length > YEAR_LEN && length <= YM_MAX_LENGTH;
    }

    /**
     * No upper bound is applied here; the per-layout length checks decide later whether a long
     * value fits any pattern.
     */
    private static boolean isInPossibleYMDLengthRange(String originValue) {
        int length = originValue.length();
        return length >= MIN_LEN;
    }

    /**
     * Trimming happens after the null check, so a value that trims to fewer than four characters
     * still ends as the null date, because StringDateValue gives it the NULL type.
     */
    public Date parse(String o) {

        if (NullUtils.isNull(o)) {
            return Constants.Null.DATE;
        }
        return parseString2Date(o.trim());
    }

    /**
     * ===============================================================
     * Private method
     **/

    private Pattern getPatternThreadLocal() {
        // Returns null on a thread that has not parsed anything successfully yet, which makes
        // parseString2Date skip the fast path.
        return patternThreadLocal.get();

    }

    /**
     * Writes only when the pattern changes, so a run of values in one layout does not rewrite the
     * thread-local slot.
     */
    private void setPatternThreadLocal(Pattern pattern) {
        if (pattern != patternThreadLocal.get()) {
            patternThreadLocal.set(pattern);
        }
    }


    /**
     * The pattern tried first is the last success on this thread, whether it came from this fast
     * path or from StringDateValue, because both parse through parseString2DateWithPattern.
     */
    private Date parseString2Date(String o) {
        Pattern patternTl = getPatternThreadLocal();
        // Fast path: the pattern that last parsed successfully on this thread is tried first. It
        // is reused only if its length, last separator and space position line up with the value
        // and the parsed date formats back to the same text; otherwise full classification runs.
        if (null != patternTl && patternTl.match(o)) {
            Date date = parseString2DateWithPattern(o, patternTl);
            // The sentinel is compared by reference, which works because
            // parseString2DateWithPattern returns that same constant on failure. SimpleDateFormat
            // is lenient by default, so 2020-13-01 00:00:00.0 parses as 2021-01-01 00:00:00;
            // formatting back gives text that differs from the input prefix, so the cached pattern
            // is not trusted. Comparing only the first patternStr length characters ignores a
            // trailing fraction such as .123.
            if (Constants.Null.DATE != date
                    && patternTl.getSdf().format(date).equals(o.substring(0, patternTl.getPatternStr().length()))) {
                return date;
            }
        }
        // Full classification: the constructor decides the StringDateValueType and getDate picks
        // and applies one pattern; a failure there returns the sentinel without another attempt.
        StringDateValue stringDateValue = new StringDateValue(o);
        return stringDateValue.getDate();
    }

    /**
     * this method will try to parser given string value. and try to cache the match pattern
     * in ThreadLocal.
     */
    private Date parseString2DateWithPattern(String o, Pattern... patterns) {
        // Every caller in this class passes one pattern; with several, they would be tried in
        // order and the first that parses would win.
        for (Pattern pattern : patterns) {
            try {
                // Pattern.parse relies on DateFormat.parse(String), which reads from the start and
                // may leave trailing text unused, so a fraction like .123 after the seconds does
                // not make it fail.
                java.util.Date date = pattern.parse(o);
                // The cache is updated only after a successful parse, so a failing pattern never
                // displaces the last good one.
                setPatternThreadLocal(pattern);
                // Converts to java.sql.Date with the same millisecond value as the parsed
                // java.util.Date.
                return new Date(date.getTime());

            } catch (ParseException e) {
                // try the next pattern
            }
        }
        // Reached when every given pattern threw ParseException.
        return Constants.Null.DATE;
    }

    /**
     * Shape of a value. WITH_YSLASH, WITH_MMSLASH and WITH_MSLASH mean a first slash at index 4, 2
     * or 1; WITHOUT_MARK means no separator. The base names are date-time shapes, the _OFFICESPACE
     * variants use a no-break space and the _NOTIME variants hold only a date. WITHOUT_SPACE is
     * digits with a time and no space, WITH_HYPHEN_YM is year-month, Y is four digits, and NULL
     * means no layout applies.
     */
    enum StringDateValueType {
        NULL,
        WITHOUT_SPACE,
        WITH_HYPHEN,
        WITH_YSLASH,
        WITH_MSLASH,
        WITH_MMSLASH,
        WITHOUT_MARK,
        WITH_HYPHEN_OFFICESPACE,
        WITH_YSLASH_OFFICESPACE,
        WITH_MSLASH_OFFICESPACE,
        WITH_MMSLASH_OFFICESPACE,
        WITHOUT_MARK_OFFICESPACE,
        WITH_HYPHEN_NOTIME,
        WITH_YSLASH_NOTIME,
        WITH_MSLASH_NOTIME,
        WITH_MMSLASH_NOTIME,
        WITHOUT_MARK_NOTIME,
        WITH_HYPHEN_YM,
        Y
    }

    /**
     * Each constant pairs a SimpleDateFormat pattern with the separator and space character its
     * shape checks look for; the pattern length, last separator index and first space index are
     * fixed in the constructor and compared against input by match and by the StringDateValue
     * helpers.
     */
    enum Pattern {
        /**
         * Overrides match so that a run of more than fourteen digits still counts as this layout,
         * and overrides parse to treat such a run differently from a value of exactly fourteen
         * digits.
         */
        YYYY_MMDD_HHMMSS("yyyyMMddHHmmss") {
            @Override
            public boolean match(String o) {
                // Only the dot position or an over-length digit run can satisfy the length part;
                // the separator and space checks pass trivially because this pattern contains
                // neither character.
                int indexOf = o.indexOf(SPOT);
                return (sameLength(o, o.length() - indexOf) || isOverLength(o)) && sameSeparateLastIndex(o) && sameSpaceIndex(o);

            }

            @Override
            public java.util.Date parse(String o) throws ParseException {
                // A value that is not an over-length digit run goes to the formatter unchanged,
                // and any dotted fraction after the seconds is left unread.
                if (!isOverLength(o)) {
                    return getSdf().parse(o);
                }
                return getSdf().parse(o.substring(0, getPatternStr().length()) + '.' + o.substring(getPatternStr().length() + 1));
            }

            /**
             * yyyyMMddHHmmss和有毫秒的都长度一样了，特殊判断一下
             *
             * @param o
             * @return
             */
            boolean isOverLength(String o) {
                int length = o.length();
                // Fourteen characters or fewer is never over length; above that every character
                // must be a digit, so 20200102030405123 qualifies and 20200102030405.1 does not.
                if (length <= getPatternStr().length()) {
                    return false;
                }
                for (int i = 0; i < length; i++) {
                    char c = o.charAt(i);
                    if (c < '0' || c > '9') {
                        return false;
                    }
                }
                return true;
            }
        },
        YYYYMMDDHH("yyyyMMddHH"),
        YYYYMMDDHHMM("yyyyMMddHHmm"),
        YYYY_MMDD_HH_MM_SS("yyyyMMdd HH:mm:ss"),
        YYYY_MMDD_H_MM_SS("yyyyMMdd H:mm:ss"),
        YYYY_MM_DD_HH("yyyyMMdd HH"),
        YYYY_MM_DD_HH_MM("yyyyMMdd HH:mm"),
        /**
         * The hyphen layouts pass HYPHEN and SPACE, so their separator and space checks look for
         * '-' and ' '; constants built with one argument use '/' and ' '.
         */
        HYPHEN_YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss", HYPHEN, SPACE),
        HYPHEN_YYYY_M_D_H_MM_SS("yyyy-M-d H:mm:ss", HYPHEN, SPACE),
        HYPHEN_YYYY_M_D_HH_MM_SS("yyyy-M-d HH:mm:ss", HYPHEN, SPACE),
        HYPHEN_YYYY_MM_DD_H_MM_SS("yyyy-MM-dd H:mm:ss", HYPHEN, SPACE),
        HYPHEN_YYYY_MM_D_HH_MM_SS("yyyy-MM-d HH:mm:ss", HYPHEN, SPACE),
        HYPHEN_YYYY_M_DD_HH_MM_SS("yyyy-M-dd HH:mm:ss", HYPHEN, SPACE),
        HYPHEN_YYYY_MM_DD_HH("yyyy-MM-dd HH", HYPHEN, SPACE),
        HYPHEN_YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm", HYPHEN, SPACE),
        /**
         * Year-first slash layouts; their first slash sits at index 4, the position
         * StringDateValue uses to pick WITH_YSLASH.
         */
        YEARSLASH_YYYY_MM_DD_HH_MM_SS("yyyy/MM/dd HH:mm:ss"),
        YEARSLASH_YYYY_M_D_H_MM_SS("yyyy/M/d H:mm:ss"),
        YEARSLASH_YYYY_M_D_HH_MM_SS("yyyy/M/d HH:mm:ss"),
        YEARSLASH_YYYY_MM_DD_H_MM_SS("yyyy/MM/dd H:mm:ss"),
        YEARSLASH_YYYY_MM_D_HH_MM_SS("yyyy/MM/d HH:mm:ss"),
        YEARSLASH_YYYY_M_DD_HH_MM_SS("yyyy/M/dd HH:mm:ss"),
        /**
         * Month-first slash layouts; a first slash at index 2 selects the MM forms and one at
         * index 1 selects the M forms.
         */
        MONTHSLASH_MM_DD_YYYY_HH_MM_SS("MM/dd/yyyy HH:mm:ss"),
        MONTHSLASH_MM_DD_YYYY_H_MM_SS("MM/dd/yyyy H:mm:ss"),
        MONTHSLASH_MM_D_YYYY_HH_MM_SS("MM/d/yyyy HH:mm:ss"),
        MONTH_SLASH_MM_DD_YYYY_HH("MM/dd/yyyy HH"),
        MONTH_SLASH_MM_DD_YYYY_HH_MM("MM/dd/yyyy HH:mm"),
        MONTHSLASH_M_D_YYYY_HH_MM_SS("M/d/yyyy HH:mm:ss"),
        MONTHSLASH_M_DD_YYYY_HH_MM_SS("M/dd/yyyy HH:mm:ss"),
        /**
         * No-break space variants. The two yyyyMMdd forms pass HYPHEN although they contain no
         * hyphen, so their separator index is -1 and their separator check always passes.
         */
        OFFICESPACE_YYYY_MMDD_HH_MM_SS("yyyyMMdd\u00A0HH:mm:ss", HYPHEN, OFFICE_SPACE),
        OFFICESPACE_YYYY_MMDD_H_MM_SS("yyyyMMdd\u00A0H:mm:ss", HYPHEN, OFFICE_SPACE),
        OFFICESPACE_HYPHEN_YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd\u00A0HH:mm:ss", HYPHEN, OFFICE_SPACE),
        OFFICESPACE_HYPHEN_YYYY_M_D_H_MM_SS("yyyy-M-d\u00A0H:mm:ss", HYPHEN, OFFICE_SPACE),
        OFFICESPACE_HYPHEN_YYYY_M_D_HH_MM_SS("yyyy-M-d\u00A0HH:mm:ss", HYPHEN, OFFICE_SPACE),
        OFFICESPACE_HYPHEN_YYYY_MM_DD_H_MM_SS("yyyy-MM-dd\u00A0H:mm:ss", HYPHEN, OFFICE_SPACE),
        OFFICESPACE_HYPHEN_YYYY_MM_D_HH_MM_SS("yyyy-MM-d\u00A0HH:mm:ss", HYPHEN, OFFICE_SPACE),
        OFFICESPACE_HYPHEN_YYYY_M_DD_HH_MM_SS("yyyy-M-dd\u00A0HH:mm:ss", HYPHEN, OFFICE_SPACE),
        OFFICESPACE_YEARSLASH_YYYY_MM_DD_HH_MM_SS("yyyy/MM/dd\u00A0HH:mm:ss", SLASH, OFFICE_SPACE),
        OFFICESPACE_YEARSLASH_YYYY_M_D_H_MM_SS("yyyy/M/d\u00A0H:mm:ss", SLASH, OFFICE_SPACE),
        OFFICESPACE_YEARSLASH_YYYY_M_D_HH_MM_SS("yyyy/M/d\u00A0HH:mm:ss", SLASH, OFFICE_SPACE),
        OFFICESPACE_YEARSLASH_YYYY_MM_DD_H_MM_SS("yyyy/MM/dd\u00A0H:mm:ss", SLASH, OFFICE_SPACE),
        OFFICESPACE_YEARSLASH_YYYY_MM_D_HH_MM_SS("yyyy/MM/d\u00A0HH:mm:ss", SLASH, OFFICE_SPACE),
        OFFICESPACE_YEARSLASH_YYYY_M_DD_HH_MM_SS("yyyy/M/dd\u00A0HH:mm:ss", SLASH, OFFICE_SPACE),
        OFFICESPACE_MONTHSLASH_MM_DD_YYYY_HH_MM_SS("MM/dd/yyyy\u00A0HH:mm:ss", SLASH, OFFICE_SPACE),
        OFFICESPACE_MONTHSLASH_MM_DD_YYYY_H_MM_SS("MM/dd/yyyy\u00A0H:mm:ss", SLASH, OFFICE_SPACE),
        OFFICESPACE_MONTHSLASH_MM_D_YYYY_HH_MM_SS("MM/d/yyyy\u00A0HH:mm:ss", SLASH, OFFICE_SPACE),
        OFFICESPACE_MONTHSLASH_M_D_YYYY_HH_MM_SS("M/d/yyyy\u00A0HH:mm:ss", SLASH, OFFICE_SPACE),
        OFFICESPACE_MONTHSLASH_M_DD_YYYY_HH_MM_SS("M/dd/yyyy\u00A0HH:mm:ss", SLASH, OFFICE_SPACE),
        /**
         * Date-only layouts, chosen for the _NOTIME types.
         */
        YYYY_MMDD("yyyyMMdd"),
        HYPHEN_YYYY_MM_DD("yyyy-MM-dd", HYPHEN, SPACE),
        HYPHEN_YYYY_M_D("yyyy-M-d", HYPHEN, SPACE),
        HYPHEN_YYYY_MM_D("yyyy-MM-d", HYPHEN, SPACE),
        HYPHEN_YYYY_M_DD("yyyy-M-dd", HYPHEN, SPACE),
        YEARSLASH_YYYY_MM_DD("yyyy/MM/dd"),
        YEARSLASH_YYYY_M_D("yyyy/M/d"),
        YEARSLASH_YYYY_MM_D("yyyy/MM/d"),
        YEARSLASH_YYYY_M_DD("yyyy/M/dd"),
        MONTHSLASH_MM_DD_YYYY("MM/dd/yyyy"),
        MONTHSLASH_MM_D_YYYY("MM/d/yyyy"),
        MONTHSLASH_M_D_YYYY("M/d/yyyy"),
        MONTHSLASH_M_DD_YYYY("M/dd/yyyy"),
        /**
         * Year-month and year-only layouts, reached only through the length tests in init.
         */
        HYPHEN_YYYY_MM("yyyy-MM", HYPHEN, SPACE),
        YYYY("yyyy");
        private String patternStr;
        /**
         * SimpleDateFormat keeps mutable parse state in the instance, so each thread gets its own
         * formatter per pattern, built on first use by getSdf.
         */
        private final ThreadLocal<SimpleDateFormat> tlSdf = new ThreadLocal<SimpleDateFormat>();
        private final char spaceChar;
        private final char separateChar;
        /**
         * Index of the last separator character in patternStr, or -1 if it has none; 7 for
         * yyyy-MM-d HH:mm:ss and 6 for yyyy-M-dd HH:mm:ss.
         */
        private final int separateLastIndex;
        /**
         * Index of the first space character, ordinary or no-break according to the constant, in
         * patternStr, or -1; 10 for yyyy-MM-dd H:mm:ss and 8 for yyyy-M-d H:mm:ss.
         */
        private final int spaceIndex;

        Pattern(String str) {
            this(str, '/', ' ');
        }

        Pattern(String str, char separateChar, char spaceChar) {
            if (StringUtils.isEmpty(str)) {
                patternStr = "";
            }
            patternStr = str;
            this.separateChar = separateChar;
            this.spaceChar = spaceChar;
            // Both indexes come from the pattern text, not from any input, and stay fixed for the
            // life of the constant.
            separateLastIndex = patternStr.lastIndexOf(separateChar);
            spaceIndex = patternStr.indexOf(spaceChar);
        }

        public String getPatternStr() {
            return patternStr;
        }

        public SimpleDateFormat getSdf() {
            if (null == tlSdf.get()) {
                // Built from the pattern alone, so the formatter uses the default locale and time
                // zone and parses leniently.
                tlSdf.set(new SimpleDateFormat(patternStr));
            }
            return tlSdf.get();
        }

        /**
         * True when value.length() minus decimalLength equals the pattern length. Callers pass the
         * length from the first dot to the end, so for 2020-01-02 03:04:05.123 that is 23 - 4 =
         * 19, matching yyyy-MM-dd HH:mm:ss.
         */
        protected boolean sameLength(String value, int decimalLength) {
            return (patternStr.length() == (value.length() - decimalLength));
        }

        protected boolean sameSeparateLastIndex(String value) {
            // A pattern without the separator passes; otherwise the value must hold the separator
            // at the pattern's last separator index. Callers test the length first, which keeps
            // that index inside the value.
            return separateLastIndex == -1 || separateChar == value.charAt(separateLastIndex);
        }

        protected boolean sameSpaceIndex(String value) {
            // Same rule for the space character: an index of -1 passes, otherwise the value needs
            // the pattern's space character at that index.
            return spaceIndex == -1 || spaceChar == value.charAt(spaceIndex);
        }

        public boolean match(String o) {
            // Accepts a value whose first dot sits exactly at the pattern's length and whose
            // separator and space positions agree with the pattern.
            return sameLength(o, o.length() - o.indexOf(SPOT)) && sameSeparateLastIndex(o) && sameSpaceIndex(o);

        }

        /**
         * Hands the whole value to this thread's formatter; trailing text after the pattern, such
         * as a fraction, is left unread.
         */
        public java.util.Date parse(String o) throws ParseException {
            return getSdf().parse(o);
        }
    }

    /**
     * Non-static inner class so that its parse helpers call the outer parseString2DateWithPattern,
     * which also refreshes the per-thread pattern cache. Classification happens once in the
     * constructor, and getDate only reads the resulting type.
     */
    class StringDateValue {
        private final String originValue;
        /**
         * init gives this a non-null value on every path before getDate reads it.
         */
        private StringDateValueType type = null;
        /**
         * Index of the first dot, or the full length when there is none. It is set only on the
         * full date path and stays 0 for Y, year-month and NULL values, whose getDate branches do
         * not use it.
         */
        private int dotIndex;

        StringDateValue(String originValue) {
            this.originValue = originValue;
            init();
        }

        /**
         * Tests run by length: four characters is year only, five to seven year-month, eight or
         * more the full date; shorter values, such as an empty string after trimming, get NULL.
         */
        private void init() {
            if (NullUtils.isNull(originValue)) {
                setNullType();
                return;
            }
            if (isInPossibleYLengthRange(originValue)) {
                initYPatternType();
                return;
            }
            if (isInPossibleYMLengthRange(originValue)) {
                initYMPatternType();
                return;
            }
            if (isInPossibleYMDLengthRange(originValue)) {
                // dotIndex must be set before classification because the scan in
                // initDatePatternType stops at it, leaving fraction digits unchecked.
                initDot();
                initDatePatternType();
                return;
            }
            setNullType();
        }

        private void initYPatternType() {
            // Any non-digit in a four-character value gives NULL, so 2020 is accepted and 20-1 is
            // not.
            for (int i = 0; i < originValue.length(); i++) {
                char c = originValue.charAt(i);
                if (c < '0' || c > '9') {
                    setNullType();
                    return;
                }
            }
            type = StringDateValueType.Y;
        }

        private void initYMPatternType() {
            for (int i = 0; i < originValue.length(); i++) {
                char c = originValue.charAt(i);
                if (c < '0' || c > '9') {
                    // The only non-digit allowed is a hyphen at index 4; digit-only values of five
                    // to seven characters also pass here and are left to the yyyy-MM parse.
                    if (HYPHEN != c || YEAR_LEN != i) {
                        setNullType();
                        return;
                    }
                }
            }
            type = StringDateValueType.WITH_HYPHEN_YM;

        }

        private void initDot() {
            // Only the first dot counts; everything after it is treated as a fraction and excluded
            // from both the scan and the length checks.
            dotIndex = originValue.indexOf(SPOT);
            if (dotIndex < 0) {
                dotIndex = originValue.length();
            }
        }

        /**
         * Counts spaces, colons and separators before the dot and derives a provisional type from
         * the separators. Any character other than a digit, colon, space, no-break space, hyphen
         * or slash, or a mix of hyphens and slashes, gives NULL. For 2020/1/2 3:04:05 the first
         * slash is at index 4, so the provisional type is WITH_YSLASH with two separators, one
         * space and two colons.
         */
        private void initDatePatternType() {
            int spaceMarkCount = 0;
            int colonMarkCount = 0;
            int separateMarkCount = 0;
            boolean hasUnicodeSpace = false;
            StringDateValueType tempType = null;
            for (int i = 0; i < dotIndex; i++) {
                char c = originValue.charAt(i);
                if (c < '0' || c > '9') {
                    if (COLON == c) {
                        // detect a colon
                        colonMarkCount++;
                        continue;
                    } else if (SPACE == c) {
                        // detect a space marker
                        spaceMarkCount++;
                        continue;
                    } else if (OFFICE_SPACE == c) {
                        // A no-break space adds to the same space total as an ordinary one; the
                        // flag only selects the variant later.
                        hasUnicodeSpace = true;
                        spaceMarkCount++;
                        continue;
                    } else if (HYPHEN == c) {
                        // detect a hyphen
                        separateMarkCount++;
                        // The first hyphen fixes the type; a hyphen arriving after a slash has
                        // already set a slash type ends with NULL.
                        if (null == tempType) {
                            tempType = StringDateValueType.WITH_HYPHEN;
                        } else if (StringDateValueType.WITH_HYPHEN != tempType) {
                            setNullType();
                            return;
                        }
                        continue;
                    } else if (SLASH == c) {
                        // detect a slash
                        separateMarkCount++;
                        if (null == tempType) {
                            // The first slash's index tells the layout: 4 for 2020/01/02, 2 for
                            // 01/02/2020 and 1 for 1/2/2020; any other position gives NULL.
                            if (YEAR_LEN == i) {
                                tempType = StringDateValueType.WITH_YSLASH;
                            } else if (MM_LEN == i) {
                                tempType = StringDateValueType.WITH_MMSLASH;
                            } else if (M_LEN == i) {
                                tempType = StringDateValueType.WITH_MSLASH;
                            } else {
                                setNullType();
                                return;
                            }
                            continue;
                        } else if (StringDateValueType.WITH_MSLASH != tempType && StringDateValueType.WITH_MMSLASH != tempType
                                && StringDateValueType.WITH_YSLASH != tempType) {
                            setNullType();
                            return;
                        }
                        continue;
                    }
                    // Any other non-digit, such as a letter or a 'T', leaves the value
                    // unrecognised.
                    setNullType();
                    return;
                }
            }

            // dotIndex is passed as the length, so a trailing fraction like .123 does not change
            // whether a value counts as having a time.
            boolean hasTime = hasTime(spaceMarkCount, separateMarkCount, dotIndex);

            if (!checkValid(spaceMarkCount, colonMarkCount, separateMarkCount, hasTime)) {
                setNullType();
                return;
            } else {
                // With no separator seen, digits with a time and no space, such as 20200102030405,
                // become WITHOUT_SPACE; everything else becomes WITHOUT_MARK, such as 20200102
                // 03:04:05 or the date-only 20200102.
                if (null == tempType) {
                    if (0 == spaceMarkCount && hasTime) {
                        tempType = StringDateValueType.WITHOUT_SPACE;
                    } else {
                        tempType = StringDateValueType.WITHOUT_MARK;
                    }
                }
                setDateType(tempType, hasTime, hasUnicodeSpace);
            }
        }

        /**
         * For each separator type, a time together with a no-break space picks the _OFFICESPACE
         * variant, a time without one keeps the base type, and no time picks the _NOTIME variant.
         * WITHOUT_SPACE falls to the default branch and is kept as it is.
         */
        private void setDateType(StringDateValueType tempType, boolean hasTime, boolean hasUnicodeSpace) {
            switch (tempType) {
                case WITH_HYPHEN:
                    if (hasTime) {
                        if (hasUnicodeSpace) {
                            type = StringDateValueType.WITH_HYPHEN_OFFICESPACE;
                        } else {
                            type = tempType;
                        }
                    } else {
                        type = StringDateValueType.WITH_HYPHEN_NOTIME;
                    }
                    break;
                case WITH_YSLASH:
                    if (hasTime) {
                        if (hasUnicodeSpace) {
                            type = StringDateValueType.WITH_YSLASH_OFFICESPACE;
                        } else {
                            type = tempType;
                        }
                    } else {
                        type = StringDateValueType.WITH_YSLASH_NOTIME;
                    }
                    break;
                case WITH_MMSLASH:
                    if (hasTime) {
                        if (hasUnicodeSpace) {
                            type = StringDateValueType.WITH_MMSLASH_OFFICESPACE;
                        } else {
                            type = tempType;
                        }
                    } else {
                        type = StringDateValueType.WITH_MMSLASH_NOTIME;
                    }
                    break;
                case WITH_MSLASH:
                    if (hasTime) {
                        if (hasUnicodeSpace) {
                            type = StringDateValueType.WITH_MSLASH_OFFICESPACE;
                        } else {
                            type = tempType;
                        }
                    } else {
                        type = StringDateValueType.WITH_MSLASH_NOTIME;
                    }
                    break;
                case WITHOUT_MARK:
                    if (hasTime) {
                        if (hasUnicodeSpace) {
                            type = StringDateValueType.WITHOUT_MARK_OFFICESPACE;
                        } else {
                            type = tempType;
                        }
                    } else {
                        type = StringDateValueType.WITHOUT_MARK_NOTIME;
                    }
                    break;
                default:
                    type = tempType;
            }
        }

        /**
         * Exactly one space means a time part, and with no separators a length of nine or more
         * before the dot does too. 2020-01-02 has two separators and no space, so it has no time;
         * 2020010203 has ten digits, so it has one.
         */
        private boolean hasTime(int spaceMarkCount, int separateMarkCount, int length) {
            boolean hasTime = spaceMarkCount == SPACE_MARK_COUNT
                    || (separateMarkCount == 0 && length >= NOTIME_MAX_LEN);
            return hasTime;
        }

        /**
         * With a time and no space the value must be plain digits, so 2020010203:04 fails on its
         * colon. With a time and a space, zero or two separators and at most two colons are
         * allowed, so 2020-01-02 03:04:05:06 fails. Without a time, zero or two separators and no
         * space or colon are allowed.
         */
        private boolean checkValid(int spaceMarkCount, int colonMarkCount, int separateMarkCount, boolean hasTime) {
            if (hasTime) {
                if (spaceMarkCount == 0) {
                    return separateMarkCount == 0
                            && colonMarkCount == 0;
                } else {
                    return (separateMarkCount == 0 || separateMarkCount == SEPARATE_MARK_COUNT) && colonMarkCount <= COLON_MARK_COUNT;
                }
            } else {
                if (SEPARATE_MARK_COUNT != separateMarkCount && 0 != separateMarkCount) {
                    return false;
                }
                return 0 == spaceMarkCount && 0 == colonMarkCount;
            }
        }

        private void setNullType() {
            type = StringDateValueType.NULL;
        }

        public String getOriginValue() {
            return originValue;
        }


        /**
         * Dispatches on the type set by init; each branch returns a parsed date or the sentinel,
         * and NULL reaches the sentinel through the default branch.
         */
        public Date getDate() {
            int decimalLength = originValue.length() - dotIndex;
            switch (type) {
                case WITH_HYPHEN:
                    return parseWithHyphen(originValue, decimalLength);
                case WITH_YSLASH:
                    return parseWithYSlash(originValue, decimalLength);
                case WITH_MMSLASH:
                    return parseWithMMSlash(originValue, decimalLength);
                case WITH_MSLASH:
                    return parseWithMSlash(originValue, decimalLength);
                case WITHOUT_MARK:
                    return parseWithoutMark(originValue, decimalLength);
                case WITHOUT_SPACE:
                    return parseWithoutSpace(originValue, decimalLength);
                case WITH_HYPHEN_NOTIME:
                    return parseNoTimeWithHyphen(originValue, decimalLength);
                case WITH_MSLASH_NOTIME:
                    return parseNoTimeWithMSlash(originValue, decimalLength);
                case WITH_MMSLASH_NOTIME:
                    return parseNoTimeWithMMSlash(originValue, decimalLength);
                case WITH_YSLASH_NOTIME:
                    return parseNoTimeWithYSlash(originValue, decimalLength);
                case WITHOUT_MARK_NOTIME:
                    return parseNoTimeWithoutMark(originValue, decimalLength);
                case WITH_HYPHEN_OFFICESPACE:
                    return parseOfficeSpaceWithHyphen(originValue, decimalLength);
                case WITH_MSLASH_OFFICESPACE:
                    return parseOfficeSpaceWithMSlash(originValue, decimalLength);
                case WITH_MMSLASH_OFFICESPACE:
                    return parseOfficeSpaceWithMMSlash(originValue, decimalLength);
                case WITH_YSLASH_OFFICESPACE:
                    return parseOfficeSpaceWithYSlash(originValue, decimalLength);
                case WITHOUT_MARK_OFFICESPACE:
                    return parseOfficeSpaceWithoutMark(originValue, decimalLength);
                case WITH_HYPHEN_YM:
                    return parseYMWithHyphen(originValue);
                case Y:
                    return parseY(originValue);
                default:
                    return Constants.Null.DATE;
            }
        }

        /**
         * Only the part before the dot is measured. 14 characters, or an all-digit value longer
         * than 14, means seconds, 10 means hours, 12 means minutes; any other length yields the
         * null date.
         */
        private Date parseWithoutSpace(String value, int decimalLength) {
            if (sameLength(value, decimalLength, Pattern.YYYY_MMDD_HHMMSS) || Pattern.YYYY_MMDD_HHMMSS.match(value)) {
                return parseString2DateWithPattern(value, Pattern.YYYY_MMDD_HHMMSS);
            } else if (sameLength(value, decimalLength, Pattern.YYYYMMDDHH)) {
                return parseString2DateWithPattern(value, Pattern.YYYYMMDDHH);
            } else if (sameLength(value, decimalLength, Pattern.YYYYMMDDHHMM)) {
                return parseString2DateWithPattern(value, Pattern.YYYYMMDDHHMM);
            }
            return Constants.Null.DATE;
        }

        /**
         * Length picks the pattern: 19 for the full form, 17 for yyyy-M-d HH:mm:ss and 13 for an
         * hour only. Lengths 16 and 18 are shared by several patterns, so the space and
         * last-hyphen positions break the tie.
         */
        private Date parseWithHyphen(String value, int decimalLength) {
            if (sameLength(value, decimalLength, Pattern.HYPHEN_YYYY_MM_DD_HH_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.HYPHEN_YYYY_MM_DD_HH_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.HYPHEN_YYYY_M_D_H_MM_SS)) {
                // At length 16, a space at index 8 means a value like 2020-1-2 3:04:05 and a space
                // at index 10 means 2020-01-02 03:04; if neither holds, the null date is returned.
                if (sameSpaceIndex(value, Pattern.HYPHEN_YYYY_M_D_H_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.HYPHEN_YYYY_M_D_H_MM_SS);
                } else if (sameSpaceIndex(value, Pattern.HYPHEN_YYYY_MM_DD_HH_MM)) {
                    return parseString2DateWithPattern(value, Pattern.HYPHEN_YYYY_MM_DD_HH_MM);
                }
            } else if (sameLength(value, decimalLength, Pattern.HYPHEN_YYYY_M_D_HH_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.HYPHEN_YYYY_M_D_HH_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.HYPHEN_YYYY_MM_DD_H_MM_SS)) {
                // At length 18, a space at index 10 selects yyyy-MM-dd H:mm:ss; otherwise a last
                // hyphen at index 7, as in 2020-01-2 03:04:05, selects yyyy-MM-d, and one at index
                // 6, as in 2020-1-02 03:04:05, selects yyyy-M-dd.
                if (sameSpaceIndex(value, Pattern.HYPHEN_YYYY_MM_DD_H_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.HYPHEN_YYYY_MM_DD_H_MM_SS);
                } else if (sameSlashLastIndex(value, Pattern.HYPHEN_YYYY_MM_D_HH_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.HYPHEN_YYYY_MM_D_HH_MM_SS);
                } else if (sameSlashLastIndex(value, Pattern.HYPHEN_YYYY_M_DD_HH_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.HYPHEN_YYYY_M_DD_HH_MM_SS);
                }
            } else if (sameLength(value, decimalLength, Pattern.HYPHEN_YYYY_MM_DD_HH)) {
                return parseString2DateWithPattern(value, Pattern.HYPHEN_YYYY_MM_DD_HH);
            }
            return Constants.Null.DATE;
        }

        /**
         * Same length scheme as the hyphen form but with slashes: 19, 16, 17, and 18 split by a
         * space at index 10 or a last slash at 7 or 6; any other length gives the null date.
         */
        private Date parseWithYSlash(String value, int decimalLength) {
            if (sameLength(value, decimalLength, Pattern.YEARSLASH_YYYY_MM_DD_HH_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.YEARSLASH_YYYY_MM_DD_HH_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.YEARSLASH_YYYY_M_D_H_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.YEARSLASH_YYYY_M_D_H_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.YEARSLASH_YYYY_M_D_HH_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.YEARSLASH_YYYY_M_D_HH_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.YEARSLASH_YYYY_MM_DD_H_MM_SS)) {
                if (sameSpaceIndex(value, Pattern.YEARSLASH_YYYY_MM_DD_H_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.YEARSLASH_YYYY_MM_DD_H_MM_SS);
                } else if (sameSlashLastIndex(value, Pattern.YEARSLASH_YYYY_MM_D_HH_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.YEARSLASH_YYYY_MM_D_HH_MM_SS);
                } else if (sameSlashLastIndex(value, Pattern.YEARSLASH_YYYY_M_DD_HH_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.YEARSLASH_YYYY_M_DD_HH_MM_SS);
                }
            }
            return Constants.Null.DATE;
        }

        /**
         * Month first with one digit: 17 characters is M/d/yyyy HH:mm:ss and 18 is M/dd/yyyy
         * HH:mm:ss, so 1/2/2020 03:04:05 takes the first.
         */
        private Date parseWithMSlash(String value, int decimalLength) {
            if (sameLength(value, decimalLength, Pattern.MONTHSLASH_M_D_YYYY_HH_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.MONTHSLASH_M_D_YYYY_HH_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.MONTHSLASH_M_DD_YYYY_HH_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.MONTHSLASH_M_DD_YYYY_HH_MM_SS);
            }
            return Constants.Null.DATE;
        }

        /**
         * 19 is the full form; 18 is MM/dd/yyyy H:mm:ss when the space is at index 10 and
         * otherwise MM/d/yyyy HH:mm:ss with no further check; 16 and 13 are the minute and hour
         * forms.
         */
        private Date parseWithMMSlash(String value, int decimalLength) {
            if (sameLength(value, decimalLength, Pattern.MONTHSLASH_MM_DD_YYYY_HH_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.MONTHSLASH_MM_DD_YYYY_HH_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.MONTHSLASH_MM_D_YYYY_HH_MM_SS)) {
                if (sameSpaceIndex(value, Pattern.MONTHSLASH_MM_DD_YYYY_H_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.MONTHSLASH_MM_DD_YYYY_H_MM_SS);
                }
                return parseString2DateWithPattern(value, Pattern.MONTHSLASH_MM_D_YYYY_HH_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.MONTH_SLASH_MM_DD_YYYY_HH_MM)) {
                return parseString2DateWithPattern(value, Pattern.MONTH_SLASH_MM_DD_YYYY_HH_MM);
            } else if (sameLength(value, decimalLength, Pattern.MONTH_SLASH_MM_DD_YYYY_HH)) {
                return parseString2DateWithPattern(value, Pattern.MONTH_SLASH_MM_DD_YYYY_HH);
            }
            return Constants.Null.DATE;
        }


        /**
         * 17 is yyyyMMdd HH:mm:ss; 16 needs the space at index 8 for yyyyMMdd H:mm:ss and
         * otherwise returns the null date at once; 11 is yyyyMMdd HH and 14 is yyyyMMdd HH:mm.
         */
        private Date parseWithoutMark(String value, int decimalLength) {
            if (sameLength(value, decimalLength, Pattern.YYYY_MMDD_HH_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.YYYY_MMDD_HH_MM_SS);
            }
            if (sameLength(value, decimalLength, Pattern.YYYY_MMDD_H_MM_SS)) {
                if (sameSpaceIndex(value, Pattern.YYYY_MMDD_H_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.YYYY_MMDD_H_MM_SS);
                }
                return Constants.Null.DATE;
            }

            if (sameLength(value, decimalLength, Pattern.YYYY_MM_DD_HH)) {
                return parseString2DateWithPattern(value, Pattern.YYYY_MM_DD_HH);
            }
            if (sameLength(value, decimalLength, Pattern.YYYY_MM_DD_HH_MM)) {
                return parseString2DateWithPattern(value, Pattern.YYYY_MM_DD_HH_MM);
            }
            return Constants.Null.DATE;
        }

        /**
         * 10 is yyyy-MM-dd and 8 is yyyy-M-d; 9 is split by the last hyphen, at index 7 for
         * 2020-01-2 and at index 6 for 2020-1-02.
         */
        private Date parseNoTimeWithHyphen(String value, int decimalLength) {
            if (sameLength(value, decimalLength, Pattern.HYPHEN_YYYY_MM_DD)) {
                return parseString2DateWithPattern(value, Pattern.HYPHEN_YYYY_MM_DD);
            } else if (sameLength(value, decimalLength, Pattern.HYPHEN_YYYY_M_D)) {
                return parseString2DateWithPattern(value, Pattern.HYPHEN_YYYY_M_D);
            } else if (sameLength(value, decimalLength, Pattern.HYPHEN_YYYY_MM_D)) {
                if (sameSlashLastIndex(value, Pattern.HYPHEN_YYYY_MM_D)) {
                    return parseString2DateWithPattern(value, Pattern.HYPHEN_YYYY_MM_D);
                } else if (sameSlashLastIndex(value, Pattern.HYPHEN_YYYY_M_DD)) {
                    return parseString2DateWithPattern(value, Pattern.HYPHEN_YYYY_M_DD);
                }
            }
            return Constants.Null.DATE;
        }

        /**
         * The same scheme with slashes: 10, 8, and 9 split by the last slash, as in 2020/01/2
         * versus 2020/1/02.
         */
        private Date parseNoTimeWithYSlash(String value, int decimalLength) {
            if (sameLength(value, decimalLength, Pattern.YEARSLASH_YYYY_MM_DD)) {
                return parseString2DateWithPattern(value, Pattern.YEARSLASH_YYYY_MM_DD);
            } else if (sameLength(value, decimalLength, Pattern.YEARSLASH_YYYY_M_D)) {
                return parseString2DateWithPattern(value, Pattern.YEARSLASH_YYYY_M_D);
            } else if (sameLength(value, decimalLength, Pattern.YEARSLASH_YYYY_MM_D)) {
                if (sameSlashLastIndex(value, Pattern.YEARSLASH_YYYY_MM_D)) {
                    return parseString2DateWithPattern(value, Pattern.YEARSLASH_YYYY_MM_D);
                } else if (sameSlashLastIndex(value, Pattern.YEARSLASH_YYYY_M_DD)) {
                    return parseString2DateWithPattern(value, Pattern.YEARSLASH_YYYY_M_DD);
                }
            }
            return Constants.Null.DATE;
        }

        /**
         * 8 characters is M/d/yyyy and 9 is M/dd/yyyy.
         */
        private Date parseNoTimeWithMSlash(String value, int decimalLength) {
            if (sameLength(value, decimalLength, Pattern.MONTHSLASH_M_D_YYYY)) {
                return parseString2DateWithPattern(value, Pattern.MONTHSLASH_M_D_YYYY);
            } else if (sameLength(value, decimalLength, Pattern.MONTHSLASH_M_DD_YYYY)) {
                return parseString2DateWithPattern(value, Pattern.MONTHSLASH_M_DD_YYYY);
            }
            return Constants.Null.DATE;
        }

        /**
         * 10 characters is MM/dd/yyyy and 9 is MM/d/yyyy.
         */
        private Date parseNoTimeWithMMSlash(String value, int decimalLength) {
            if (sameLength(value, decimalLength, Pattern.MONTHSLASH_MM_DD_YYYY)) {
                return parseString2DateWithPattern(value, Pattern.MONTHSLASH_MM_DD_YYYY);
            } else if (sameLength(value, decimalLength, Pattern.MONTHSLASH_MM_D_YYYY)) {
                return parseString2DateWithPattern(value, Pattern.MONTHSLASH_MM_D_YYYY);
            }
            return Constants.Null.DATE;
        }

        /**
         * A no-time value without separators has at most eight characters before the dot, because
         * nine or more already count as a time, so only yyyyMMdd can match.
         */
        private Date parseNoTimeWithoutMark(String value, int decimalLength) {
            if (sameLength(value, decimalLength, Pattern.YYYY_MMDD)) {
                return parseString2DateWithPattern(value, Pattern.YYYY_MMDD);
            }
            return Constants.Null.DATE;
        }


        /**
         * 判断带Office空格的日期
         *
         * @param value value 原字符串
         * @return date
         */
        private Date parseOfficeSpaceWithHyphen(String value, int decimalLength) {
            // Mirrors parseWithHyphen with the no-break space, except that length 16 has only
            // yyyy-M-d H:mm:ss and there is no hour-only or minute form.
            if (sameLength(value, decimalLength, Pattern.OFFICESPACE_HYPHEN_YYYY_MM_DD_HH_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.OFFICESPACE_HYPHEN_YYYY_MM_DD_HH_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.OFFICESPACE_HYPHEN_YYYY_M_D_H_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.OFFICESPACE_HYPHEN_YYYY_M_D_H_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.OFFICESPACE_HYPHEN_YYYY_M_D_HH_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.OFFICESPACE_HYPHEN_YYYY_M_D_HH_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.OFFICESPACE_HYPHEN_YYYY_MM_DD_H_MM_SS)) {
                if (sameSpaceIndex(value, Pattern.OFFICESPACE_HYPHEN_YYYY_MM_DD_H_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.OFFICESPACE_HYPHEN_YYYY_MM_DD_H_MM_SS);
                } else if (sameSlashLastIndex(value, Pattern.OFFICESPACE_HYPHEN_YYYY_MM_D_HH_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.OFFICESPACE_HYPHEN_YYYY_MM_D_HH_MM_SS);
                } else if (sameSlashLastIndex(value, Pattern.OFFICESPACE_HYPHEN_YYYY_M_DD_HH_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.OFFICESPACE_HYPHEN_YYYY_M_DD_HH_MM_SS);
                }
            }
            return Constants.Null.DATE;
        }

        /**
         * 判断带Office空格的日期
         *
         * @param value value 原字符串
         * @return date
         */
        private Date parseOfficeSpaceWithYSlash(String value, int decimalLength) {
            // Mirrors parseWithYSlash, with the no-break space at the same index the ordinary
            // space would take.
            if (sameLength(value, decimalLength, Pattern.OFFICESPACE_YEARSLASH_YYYY_MM_DD_HH_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.OFFICESPACE_YEARSLASH_YYYY_MM_DD_HH_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.OFFICESPACE_YEARSLASH_YYYY_M_D_H_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.OFFICESPACE_YEARSLASH_YYYY_M_D_H_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.OFFICESPACE_YEARSLASH_YYYY_M_D_HH_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.OFFICESPACE_YEARSLASH_YYYY_M_D_HH_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.OFFICESPACE_YEARSLASH_YYYY_MM_DD_H_MM_SS)) {
                if (sameSpaceIndex(value, Pattern.OFFICESPACE_YEARSLASH_YYYY_MM_DD_H_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.OFFICESPACE_YEARSLASH_YYYY_MM_DD_H_MM_SS);
                } else if (sameSlashLastIndex(value, Pattern.OFFICESPACE_YEARSLASH_YYYY_MM_D_HH_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.OFFICESPACE_YEARSLASH_YYYY_MM_D_HH_MM_SS);
                } else if (sameSlashLastIndex(value, Pattern.OFFICESPACE_YEARSLASH_YYYY_M_DD_HH_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.OFFICESPACE_YEARSLASH_YYYY_M_DD_HH_MM_SS);
                }
            }
            return Constants.Null.DATE;
        }

        /**
         * 判断带Office空格的日期
         *
         * @param value value 原字符串
         * @return date
         */
        private Date parseOfficeSpaceWithMSlash(String value, int decimalLength) {
            // Lengths 17 and 18 as in parseWithMSlash, with a no-break space.
            if (sameLength(value, decimalLength, Pattern.OFFICESPACE_MONTHSLASH_M_D_YYYY_HH_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.OFFICESPACE_MONTHSLASH_M_D_YYYY_HH_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.OFFICESPACE_MONTHSLASH_M_DD_YYYY_HH_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.OFFICESPACE_MONTHSLASH_M_DD_YYYY_HH_MM_SS);
            }
            return Constants.Null.DATE;
        }

        /**
         * 判断带Office空格的日期
         *
         * @param value value 原字符串
         * @return date
         */
        private Date parseOfficeSpaceWithMMSlash(String value, int decimalLength) {
            // Like parseWithMMSlash for lengths 19 and 18; this variant has no minute or hour-only
            // form.
            if (sameLength(value, decimalLength, Pattern.OFFICESPACE_MONTHSLASH_MM_DD_YYYY_HH_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.OFFICESPACE_MONTHSLASH_MM_DD_YYYY_HH_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.OFFICESPACE_MONTHSLASH_MM_D_YYYY_HH_MM_SS)) {
                if (sameSpaceIndex(value, Pattern.OFFICESPACE_MONTHSLASH_MM_DD_YYYY_H_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.OFFICESPACE_MONTHSLASH_MM_DD_YYYY_H_MM_SS);
                }
                return parseString2DateWithPattern(value, Pattern.OFFICESPACE_MONTHSLASH_MM_D_YYYY_HH_MM_SS);
            }
            return Constants.Null.DATE;
        }

        /**
         * 判断带Office空格的日期
         *
         * @param value value 原字符串
         * @return date
         */
        private Date parseOfficeSpaceWithoutMark(String value, int decimalLength) {
            // Length 17 is the full yyyyMMdd form with a no-break space; 16 requires the no-break
            // space at index 8 and otherwise gives the null date.
            if (sameLength(value, decimalLength, Pattern.OFFICESPACE_YYYY_MMDD_HH_MM_SS)) {
                return parseString2DateWithPattern(value, Pattern.OFFICESPACE_YYYY_MMDD_HH_MM_SS);
            } else if (sameLength(value, decimalLength, Pattern.OFFICESPACE_YYYY_MMDD_H_MM_SS)) {
                if (sameSpaceIndex(value, Pattern.OFFICESPACE_YYYY_MMDD_H_MM_SS)) {
                    return parseString2DateWithPattern(value, Pattern.OFFICESPACE_YYYY_MMDD_H_MM_SS);
                }
                return Constants.Null.DATE;
            }
            return Constants.Null.DATE;
        }

        private Date parseYMWithHyphen(String value) {
            // A successful parse here also caches HYPHEN_YYYY_MM as this thread's fast-path
            // pattern.
            return parseString2DateWithPattern(value, Pattern.HYPHEN_YYYY_MM);
        }

        private Date parseY(String value) {
            // Four digits parsed with yyyy; the formatter fills the missing fields, giving the
            // start of that year in the default time zone.
            return parseString2DateWithPattern(value, Pattern.YYYY);
        }

        /**
         * decimalLength here is originValue length minus dotIndex, so this compares the part
         * before the dot with the pattern length.
         */
        private boolean sameLength(String value, int decimalLength, Pattern pattern) {
            return pattern.sameLength(value, decimalLength);
        }

        /**
         * Despite the name, the check uses the pattern's own separator character, so it serves the
         * hyphen patterns too.
         */
        private boolean sameSlashLastIndex(String value, Pattern pattern) {
            return pattern.sameSeparateLastIndex(value);
        }

        /**
         * check that the value has the pattern's space character at the pattern's space index.
         */
        private boolean sameSpaceIndex(String value, Pattern pattern) {
            // As with the separator check, callers test the length first, so the pattern's space
            // index lies within the value.
            return pattern.sameSpaceIndex(value);
        }
    }
}
