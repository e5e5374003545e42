/*
 * Static helpers that turn dates, epoch-millisecond Longs and already extracted field values into
 * date group values and display strings. The plain field and truncation getters each forward to a
 * new DateHelper per call, so no helper state carries between calls. formatDateGroup and
 * formatYearOfDateGroup first screen the value, then route by group type to a private formatter
 * that picks one of three outputs: a localized text for the CHINESE style, a slash pattern for
 * SLASH, or a hyphen pattern otherwise. Patterned output goes through formatDateToString, which
 * reuses per-thread SimpleDateFormat instances kept in a ThreadLocal map. Localized pieces are
 * built from a Calendar and translation keys, and week numbers follow the platform's configured
 * first day of week.
 */
package com.solberix.utils.data;

import com.solberix.config.platform.PlatformOptimizationManager;
import com.solberix.config.platform.week.CalendarUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.date.FineDateFormat;
import com.solberix.utils.date.FineDateStyleFormat;
import com.fr.general.GeneralUtils;
import com.fr.locale.InterProviderFactory;

import java.util.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Get important date fields
 *
 */
public class DateUtils {


    /**
     * Days per week; getDaysOfWeeks multiplies a week offset by it.
     */
    private static final int WEEK_OFF_SET = 7;
    /**
     * 四个季度，减去的每次偏置
     */
    private static final int QUARTER_OFF_SET = 3;
    /**
     * 每个线程独立缓存的日期格式，首次使用前为null
     */
    private static ThreadLocal<Map<String, SimpleDateFormat>> dateFormatThreadLocal = new ThreadLocal<Map<String, SimpleDateFormat>>();
    /**
     * 一年最大周数
     */
    private static int WEEK_COUNT = 52;
    /**
     * 一年最大月份
     */
    private static int MONTH_COUNT = 12;
    /**
     * 当年第一周
     */
    private static int CALENDAR_FIRST_WEEK = 1;
    /**
     * 空格
     */
    private static String DOUBLE_BLANK = "  ";
    /**
     * 0
     */
    private static String ZERO = "0";
    /**
     * Separator for the default style of year-quarter and year-week groups, and the character
     * getLocYearWeekTextByCalendar splits on to recover year and week.
     */
    private static String HYPHEN = "-";
    /**
     * Separator for the SLASH style of year-quarter and year-week groups.
     */
    private static String SLASH = "/";
    /**
     * 一年第一周的最少天数
     */
    private static int ISO_WEEK = 4;
    private static final int YEAR_OF_MONTH_DAY = 2020;
    /**
     * 按顺序排列的星期名称，下标0和7都是周日
     */
    private static String[] FULL_WEEK = new String[]{
            InterProviderFactory.getProvider().getLocText("BI-Basic_Sunday"),
            InterProviderFactory.getProvider().getLocText("BI-Basic_Monday"),
            InterProviderFactory.getProvider().getLocText("BI-Basic_Tuesday"),
            InterProviderFactory.getProvider().getLocText("BI-Basic_Wednesday"),
            InterProviderFactory.getProvider().getLocText("BI-Basic_Thursday"),
            InterProviderFactory.getProvider().getLocText("BI-Basic_Friday"),
            InterProviderFactory.getProvider().getLocText("BI-Basic_Saturday"),
            InterProviderFactory.getProvider().getLocText("BI-Basic_Sunday")
    };


    /**
     * Private constructor: every member is static, so the class is used without instances.
     */
    private DateUtils() {
    }

    /**
     * Each wrapper here builds a fresh DateHelper and forwards its arguments unchanged, so results
     * depend only on the arguments and on DateHelper.
     */
    public static java.sql.Date getDate(Date date) {
        return new DateHelper().getDate(date);
    }


    public static java.sql.Date getDate(int year, int month, int dayOfMonth) {
        return new DateHelper().getDate(year, month, dayOfMonth);
    }


    public static java.sql.Date getDate(int year, int month, int dayOfMonth, int hourOfDay, int minute, int second, int millisecond) {
        return new DateHelper().getDate(year, month, dayOfMonth, hourOfDay, minute, second, millisecond);
    }

    public static int getYear(Date date) {
        return new DateHelper().getYear(date);
    }


    public static int getMonth(Date date) {
        return new DateHelper().getMonth(date);
    }


    public static int getDayOfMonth(Date date) {
        return new DateHelper().getDayOfMonth(date);
    }


    public static int getDayOfYear(Date date) {
        return new DateHelper().getDayOfYear(date);
    }


    public static int getHourOfDay(Date date) {
        return new DateHelper().getHourOfDay(date);
    }


    public static int getMinute(Date date) {
        return new DateHelper().getMinute(date);
    }


    public static int getSecond(Date date) {
        return new DateHelper().getSecond(date);
    }


    public static int getDayOfWeek(Date date) {
        return new DateHelper().getDayOfWeek(date);
    }

    public static int getWeekCount(Date date) {
        return new DateHelper().getWeekCount(date);
    }

    /**
     * Forwards the caller's first day of week to DateHelper; DistributedDateHelper uses this
     * overload to supply the platform setting instead.
     */
    public static int getWeekCount(Date date, int firstDayOfWeek) {
        return new DateHelper().getWeekCount(date, firstDayOfWeek);
    }

    public static java.sql.Date getYearDate(Date date) {
        return new DateHelper().getYearDate(date);
    }

    public static java.sql.Date getYearMonth(Date date) {
        return new DateHelper().getYearMonth(date);
    }

    public static java.sql.Date getYearSeason(Date date) {
        return new DateHelper().getYearSeason(date);
    }

    public static java.sql.Date getYearWeekCount(Date date) {
        return new DateHelper().getYearWeekCount(date);
    }

    /**
     * Same forwarding as the week count overload above, with the first day of week passed
     * explicitly.
     */
    public static java.sql.Date getYearWeekCount(Date date, int firstDayOfWeek) {
        return new DateHelper().getYearWeekCount(date, firstDayOfWeek);
    }

    public static java.sql.Date getMonthDay(Date date) {
        return new DateHelper().getMonthDay(date);
    }

    public static Timestamp getDateHour(Date date) {
        return new DateHelper().getDateHour(date);
    }

    public static Timestamp getDateHourMinute(Date date) {
        return new DateHelper().getDateHourMinute(date);
    }

    public static Timestamp getDateHourMinuteSecond(Date date) {
        return new DateHelper().getDateHourMinuteSecond(date);
    }

    public static Timestamp getTimestamp(Date date) {
        return new DateHelper().getTimestamp(date);
    }

    public static int getSeason(Date date) {
        return new DateHelper().getSeason(date);
    }

    public static int getISOYearOfWeek(Date date) {
        return new DateHelper().getISOYearOfWeek(date);
    }

    public static int getISOWeekOfYear(Date date) {
        return new DateHelper().getISOWeekOfYear(date);
    }


    /**
     * Formats with the current thread's cached formatter for that pattern; a pattern not in the
     * cache is applied to the thread's Default formatter (see getDateFormatFromString).
     */
    public static String formatDateToString(String format, Date date) {
        return getDateFormatFromString(format).format(date);
    }

    /**
     * @param nowMonth 日期对应的月份（从0开始）
     * @return 所在季度的起始月份（从0开始）
     */
    public static int getQuarterStartMonth(int nowMonth) {
        /**
         * 初始化季度的起始月份
         */
        int quarterStartMonth = 0;
        // The four ranges are tested separately and do not overlap; input below 0 lands in the
        // first branch and returns 0, and input above 11 lands in the last and returns 9, e.g. 7
        // returns 6.
        if (nowMonth < 3) {
            /**
             * 计算每个季度起始月，若为0,1,2，则都对应于季度起始月0
             */
            quarterStartMonth = 0;
        }
        if (2 < nowMonth && nowMonth < 6) {
            /**
             * 计算每个季度起始月，若为3,4,5，则都对应于季度起始月3
             */
            quarterStartMonth = 3;
        }
        if (5 < nowMonth && nowMonth < 9) {
            /**
             * 计算每个季度起始月，若为6,7,8，则都对应于季度起始月6
             */
            quarterStartMonth = 6;
        }
        if (nowMonth > 8) {
            /**
             * 计算每个季度起始月，若为9,10,11，则都对应于季度起始月9
             */
            quarterStartMonth = 9;
        }
        return quarterStartMonth;
    }


    /**
     * @param value 偏置后相对的季度（0,1,2,3）
     * @return 转化为月
     */
    public static int getQuarterMouth(int value) {
        // Turns a quarter offset into a month offset, e.g. 2 quarters gives 6 months.
        return QUARTER_OFF_SET * value;
    }


    /**
     * @param value 偏置后星期（0,1,2,3,4,5,6）
     * @return 星期转化为日期
     */
    public static int getDaysOfWeeks(int value) {
        // Turns a week offset into a day count, e.g. 3 weeks gives 21 days.
        return WEEK_OFF_SET * value;
    }

    /**
     * Builds the calling thread's map only on its first call; later calls find it set and do
     * nothing, so each thread holds its own SimpleDateFormat instances, which are not safe to
     * share between threads.
     */
    private static void initDateFormatMap() {
        if (dateFormatThreadLocal.get() == null) {
            Map<String, SimpleDateFormat> dateFormatMap = new ConcurrentHashMap<String, SimpleDateFormat>();
            // The no-argument formatter starts with the locale's default pattern and is the one
            // re-patterned for any format not listed below.
            dateFormatMap.put("Default", new SimpleDateFormat());
            // Keys equal the pattern strings, so a lookup by pattern hits these entries directly.
            dateFormatMap.put("yyyy-MM-dd", new SimpleDateFormat("yyyy-MM-dd"));
            dateFormatMap.put("yyyy-MM", new SimpleDateFormat("yyyy-MM"));
            dateFormatMap.put("yyyy-MM-dd HH", new SimpleDateFormat("yyyy-MM-dd HH"));
            dateFormatMap.put("yyyy-MM-dd HH:mm", new SimpleDateFormat("yyyy-MM-dd HH:mm"));
            dateFormatMap.put("yyyy-MM-dd HH:mm:ss", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            dateFormatMap.put("MM-dd", new SimpleDateFormat("MM-dd"));
            dateFormatMap.put("yyyy/MM/dd", new SimpleDateFormat("yyyy/MM/dd"));
            dateFormatMap.put("yyyy/MM", new SimpleDateFormat("yyyy/MM"));
            dateFormatMap.put("yyyy/MM/dd HH", new SimpleDateFormat("yyyy/MM/dd HH"));
            dateFormatMap.put("yyyy/MM/dd HH:mm", new SimpleDateFormat("yyyy/MM/dd HH:mm"));
            dateFormatMap.put("yyyy/MM/dd HH:mm:ss", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"));
            dateFormatMap.put("MM/dd", new SimpleDateFormat("MM/dd"));
            dateFormatThreadLocal.set(dateFormatMap);
        }

    }

    /**
     * initDateFormatMap must run first so the thread's map exists before it is read.
     */
    private static DateFormat getDateFormatFromString(String format) {
        initDateFormatMap();
        Map<String, SimpleDateFormat> dateFormatMap = dateFormatThreadLocal.get();
        SimpleDateFormat dateFormat = dateFormatMap.get(format);
        if (dateFormat != null) {
            return dateFormat;
        } else {

            SimpleDateFormat defaultFormat = dateFormatMap.get("Default");
            // The Default formatter already holds this pattern from an earlier call, so it is
            // reused without reapplying.
            if (CompareUtils.isEqual(defaultFormat.toPattern(), format)) {
                return defaultFormat;
            } else {
                // Changes the thread's Default formatter in place, so it keeps this pattern until
                // another uncached pattern arrives on the same thread; the returned object should
                // not be held across later calls.
                defaultFormat.applyPattern(format);
                return defaultFormat;
            }
        }
    }

    /**
     * v must be non-null, since toString is called on it.
     */
    public static Object formatYearOfDateGroup(FineDateStyleFormat formatType, Object v) {
        // A value that is neither numeric text nor a Date is returned as given.
        if ((GeneralUtils.string2Number(v.toString()) == null && !(v instanceof java.util.Date))) {
            return v;
        }
        // Only a Long, read as epoch milliseconds, is converted; numeric strings, other Number
        // types and Dates come back unchanged.
        if (v instanceof Long) {
            return formatYearOfDateByDateFormat(formatType, v);
        }
        return v;
    }

    /**
     * Screens v the same way as formatYearOfDateGroup, then hands it to one formatter per group
     * type; a type with no case returns v unchanged.
     */
    public static Object formatDateGroup(FineDateFormat type, FineDateStyleFormat formatType, Object v) {
        if ((GeneralUtils.string2Number(v.toString()) == null && !(v instanceof java.util.Date))) {
            return v;
        }
        switch (type) {
            // Single-field cases may return the extracted number itself in the default style,
            // while combined cases return Strings.
            case W:
                return formatWeekByDateFormat(formatType, v);
            case WEEK_COUNT:
                return formatWeekCountByDateFormat(formatType, v);
            case M:
                return formatMonthByDateFormat(formatType, v);
            case Y:
                return formatYearByDateFormat(formatType, v);
            case S:
                return formatSeasonByDateFormat(formatType, v);
            case YMD:
                return formatYMDByDateFormat(formatType, v);
            case YS:
                return formatYSByDateFormat(formatType, v);
            case YM:
                return formatYMByDateFormat(formatType, v);
            case YW:
                return formatYWByDateFormat(formatType, v);
            case YMDH:
                return formatYMDHByDateFormat(formatType, v);
            case YMDHM:
                return formatYMDHMByDateFormat(formatType, v);
            case YMDHMS:
                return formatYMDHMSByDateFormat(formatType, v);
            case SECOND:
                return formatSecondByDateFormat(formatType, v);
            case MINUTE:
                return formatMinuteByDateFormat(formatType, v);
            case HOUR:
                return formatHourByDateFormat(formatType, v);
            case D:
                return formatDayByDateFormat(formatType, v);
            case MONTH_DAY:
                return formatMonthDayByDateFormat(formatType, v);
            default:
                return v;

        }
    }


    /**
     * The caller has checked that v is a Long; the CHINESE style appends the localized year text
     * to the year, and any other style returns the bare Integer year.
     */
    private static Object formatYearOfDateByDateFormat(FineDateStyleFormat formatType, Object v) {

        Calendar calendar = getCalendarByTimeStamp((long) v);
        switch (formatType) {
            case CHINESE:
                return getLocYearTextByCalendar(calendar);
            default:
                return calendar.get(Calendar.YEAR);
        }
    }

    private static Object formatYearByDateFormat(FineDateStyleFormat formatType, Object v) {
        // Converts a Date to its calendar year, e.g. 2021. A value that is not a Date is passed
        // through as an already computed year.
        Object o = (v instanceof java.util.Date) ? getYear(com.fr.general.DateUtils.object2Date(v, false)) : v;
        switch (formatType) {
            case CHINESE:
                // The year value fills the placeholder of the localized year template.
                return InterProviderFactory.getProvider().getLocText("BI-Basic_Param_Year", new String[]{o + ""});
            default:
                return o;
        }
    }

    private static Object formatSeasonByDateFormat(FineDateStyleFormat formatType, Object v) {
        // A Date becomes its quarter 1 to 4, e.g. May gives 2; any other value is taken as a
        // quarter already.
        Object o = (v instanceof java.util.Date) ? getSimpleSeason(com.fr.general.DateUtils.object2Date(v, false)) : v;
        switch (formatType) {
            case CHINESE:
                return InterProviderFactory.getProvider().getLocText("BI-Basic_Param_Quarter", new String[]{o + ""});
            default:
                return o;
        }
    }

    /**
     * v is not converted here: the CHINESE style inserts it as text into the localized second
     * template, and any other style returns it as is.
     */
    private static Object formatSecondByDateFormat(FineDateStyleFormat formatType, Object v) {
        switch (formatType) {
            case CHINESE:
                return InterProviderFactory.getProvider().getLocText("BI-Basic_Param_Second", new String[]{v + ""});
            default:
                return v;
        }
    }

    /**
     * Same pass-through rule as for seconds, with the minute template.
     */
    private static Object formatMinuteByDateFormat(FineDateStyleFormat formatType, Object v) {
        switch (formatType) {
            case CHINESE:
                return InterProviderFactory.getProvider().getLocText("BI-Basic_Param_Minute", new String[]{v + ""});
            default:
                return v;
        }
    }

    /**
     * Same pass-through rule, with the hour template.
     */
    private static Object formatHourByDateFormat(FineDateStyleFormat formatType, Object v) {
        switch (formatType) {
            case CHINESE:
                return InterProviderFactory.getProvider().getLocText("BI-Basic_Param_Hour", new String[]{v + ""});
            default:
                return v;
        }
    }

    /**
     * Same pass-through rule, with the day template.
     */
    private static Object formatDayByDateFormat(FineDateStyleFormat formatType, Object v) {
        switch (formatType) {
            case CHINESE:
                return InterProviderFactory.getProvider().getLocText("BI-Basic_Param_Day", new String[]{v + ""});
            default:
                return v;
        }
    }

    private static Object formatWeekByDateFormat(FineDateStyleFormat formatType, Object v) {
        switch (formatType) {
            case CHINESE:

                // v must be an Integer from 0 to 7 indexing FULL_WEEK, where both 0 and 7 give the
                // Sunday name.
                return FULL_WEEK[(Integer) v];
            default:
                return v;
        }
    }

    private static Object formatWeekCountByDateFormat(FineDateStyleFormat formatType, Object v) {
        // A Date becomes its week of year under the platform's first day of week, where a December
        // date in week 1 is reported as 53.
        Object o = (v instanceof java.util.Date) ? getWeekOfYearByDate(com.fr.general.DateUtils.object2Date(v, false)) : v;
        switch (formatType) {
            case CHINESE:
                return InterProviderFactory.getProvider().getLocText("BI-Basic_Param_Week_Count", new String[]{o + ""});
            default:
                return o;
        }
    }

    private static Object formatMonthByDateFormat(FineDateStyleFormat formatType, Object v) {
        // Converts a Date to its 1-based month, e.g. March is 3. A value that is not a Date is
        // passed through unchanged.
        Object o = (v instanceof java.util.Date) ? getMonth(com.fr.general.DateUtils.object2Date(v, false)) : v;
        switch (formatType) {
            case CHINESE:
                return InterProviderFactory.getProvider().getLocText("BI-Basic_Param_Month", new String[]{o + ""});
            default:
                return o;
        }
    }

    private static Object formatYMByDateFormat(FineDateStyleFormat formatType, Object v) {
        // getDateByObject accepts epoch-millisecond Longs as well as anything object2Date
        // converts.
        Date date = getDateByObject(v);
        switch (formatType) {
            case CHINESE:
                Calendar calendar = getCalendarByDate(date);
                // Year text then zero-padded month text, e.g. March 2021 gives 2021 plus the year
                // text, then 03 plus the month text.
                return getLocYearTextByCalendar(calendar) + getLocMonthTextByCalendar(calendar);
            case SLASH:
                return formatDateToString("yyyy/MM", date);
            default:
                return formatDateToString("yyyy-MM", date);
        }
    }

    private static Object formatYSByDateFormat(FineDateStyleFormat formatType, Object v) {
        Date date = getDateByObject(v);
        switch (formatType) {
            case CHINESE:
                Calendar calendar = getCalendarByDate(date);
                return getLocYearTextByCalendar(calendar) + getLocSeasonTextByCalendar(calendar);
            case SLASH:
                // Year and quarter joined by the separator, e.g. a date in August 2021 gives
                // 2021/3.
                return formatYSByDateGroup(date, SLASH);
            default:
                return formatYSByDateGroup(date);
        }
    }

    private static Object formatYWByDateFormat(FineDateStyleFormat formatType, Object v) {
        Date date = getDateByObject(v);
        // One Calendar serves every branch; the ISO helper resets its first day of week and
        // minimal days before reading the week.
        Calendar calendar = getCalendarByDate(date);
        switch (formatType) {
            case CHINESE:
                return getLocYearWeekTextByCalendar(calendar);
            case SLASH:
                return getISOYearWeekByCalendar(calendar, SLASH);
            default:
                return getISOYearWeekByCalendar(calendar);
        }
    }

    private static Object formatMonthDayByDateFormat(FineDateStyleFormat formatType, Object v) {
        Date date = getDateByObject(v);
        switch (formatType) {
            case CHINESE:
                Calendar calendar = getCalendarByDate(date);
                // Month and day are each zero-padded before their localized suffixes, e.g. March 5
                // gives 03 and 05.
                return getLocMonthTextByCalendar(calendar) + getLocDayTextByCalendar(calendar);
            case SLASH:
                return formatDateToString("MM/dd", date);
            default:
                return formatDateToString("MM-dd", date);
        }
    }

    private static Object formatYMDByDateFormat(FineDateStyleFormat formatType, Object v) {
        Date date = getDateByObject(v);
        switch (formatType) {
            case CHINESE:
                Calendar calendar = getCalendarByDate(date);
                // Each part is padded to two digits where below 10, then followed by its localized
                // suffix.
                return getLocYearTextByCalendar(calendar) + getLocMonthTextByCalendar(calendar) + getLocDayTextByCalendar(calendar);
            case SLASH:
                return formatDateToString("yyyy/MM/dd", date);
            default:
                return formatDateToString("yyyy-MM-dd", date);
        }
    }


    private static Object formatYMDHByDateFormat(FineDateStyleFormat formatType, Object v) {
        Date date = getDateByObject(v);
        switch (formatType) {
            case CHINESE:
                Calendar calendar = getCalendarByDate(date);
                // DOUBLE_BLANK separates the date part from the time part; the hour comes from
                // HOUR_OF_DAY, so 9 p.m. appears as 21.
                return getLocYearTextByCalendar(calendar) + getLocMonthTextByCalendar(calendar) + getLocDayTextByCalendar(calendar)
                        + DOUBLE_BLANK + getLocHourTextByCalendar(calendar);
            case SLASH:
                return formatDateToString("yyyy/MM/dd HH", date);
            default:
                return formatDateToString("yyyy-MM-dd HH", date);
        }
    }

    private static Object formatYMDHMByDateFormat(FineDateStyleFormat formatType, Object v) {
        Date date = getDateByObject(v);
        switch (formatType) {
            case CHINESE:
                Calendar calendar = getCalendarByDate(date);
                return getLocYearTextByCalendar(calendar) + getLocMonthTextByCalendar(calendar) + getLocDayTextByCalendar(calendar)
                        + DOUBLE_BLANK + getLocHourTextByCalendar(calendar) + getLocMinuteTextByCalendar(calendar);
            case SLASH:
                return formatDateToString("yyyy/MM/dd HH:mm", date);
            default:
                return formatDateToString("yyyy-MM-dd HH:mm", date);
        }
    }

    private static Object formatYMDHMSByDateFormat(FineDateStyleFormat formatType, Object v) {
        Date date = getDateByObject(v);
        switch (formatType) {
            case CHINESE:
                Calendar calendar = getCalendarByDate(date);
                // Seconds come last; every time field is padded, so 9:05:03 yields 09, 05 and 03
                // before their suffixes.
                return getLocYearTextByCalendar(calendar) + getLocMonthTextByCalendar(calendar) + getLocDayTextByCalendar(calendar)
                        + DOUBLE_BLANK + getLocHourTextByCalendar(calendar) + getLocMinuteTextByCalendar(calendar) + getLocSecondTextByCalendar(calendar);
            case SLASH:
                return formatDateToString("yyyy/MM/dd HH:mm:ss", date);
            default:
                return formatDateToString("yyyy-MM-dd HH:mm:ss", date);
        }
    }

    private static Date getDateByObject(Object v) {
        Date date;
        // A Long is taken as epoch milliseconds; anything else is handed to object2Date.
        if (v instanceof Long) {
            date = new Date((Long) v);
        } else {
            date = com.fr.general.DateUtils.object2Date(v, false);
        }
        return date;
    }

    /**
     * 获取date的季度
     *
     * @param date 时间
     * @return 获取季度数
     */
    private static int getSimpleSeason(Date date) {
        // Uses the default time zone; MONTH is 0-based, so month / 3 + 1 maps August (7) to
        // quarter 3.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int month = c.get(Calendar.MONTH);
        return month / 3 + 1;
    }

    /**
     * 年季度分组
     *
     * @param date
     * @return
     */
    private static String formatYSByDateGroup(Date date) {
        return formatYSByDateGroup(date, HYPHEN);
    }

    private static String formatYSByDateGroup(Date date, String separator) {
        int season = getSimpleSeason(date);
        // The quarter goes into the pattern as a digit, and SimpleDateFormat keeps digits and the
        // slash as literal text, so 2021-05-10 with a hyphen yields 2021-2.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy" + separator + season);
        return formatter.format(date);
    }

    /**
     * 获得date是当年的第几周
     *
     * @param date Date
     * @return 周
     */

    private static int getWeekOfYearByDate(Date date) {
        // A new Calendar per call, so the first day of week set below does not leak to callers.
        Calendar c = getCalendarByDate(date);
        return getWeekOfYearByCalendar(c);
    }

    private static int getWeekOfYearByCalendar(Calendar c) {
        // Week numbering follows the platform's first day of week, converted to a Calendar day
        // constant; minimal days in the first week stay at the Calendar's locale default.
        c.setFirstDayOfWeek(CalendarUtils.week2CalendarDays(PlatformOptimizationManager.INSTANCE.getFirstDayOfWeek()));
        int weekOfYear = c.get(Calendar.WEEK_OF_YEAR);
        int mouth = c.get(Calendar.MONTH);
        // A December date counted in week 1 of the next year is reported as week 53 (1 + 52), so
        // year-end days sort after week 52 of the same year.
        if (mouth >= MONTH_COUNT - 1 && weekOfYear <= 1) {
            weekOfYear = weekOfYear + WEEK_COUNT;
        }
        return weekOfYear;
    }

    private static String getISOYearWeekByCalendar(Calendar c) {
        return getISOYearWeekByCalendar(c, HYPHEN);
    }

    private static String getISOYearWeekByCalendar(Calendar c, String separator) {
        // Changes the Calendar passed in, so the caller's Calendar keeps these settings
        // afterwards.
        c.setFirstDayOfWeek(CalendarUtils.week2CalendarDays(PlatformOptimizationManager.INSTANCE.getFirstDayOfWeek()));
        // Week 1 must contain at least four days of the new year, as in ISO 8601, while the first
        // day of week stays the platform's choice.
        c.setMinimalDaysInFirstWeek(ISO_WEEK);
        int weekOfYear = c.get(Calendar.WEEK_OF_YEAR);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        // Moves the year so it agrees with the week number. A late-December date in week 1 belongs
        // to the next year, and an early-January date in week 52 or 53 belongs to the previous
        // year.
        if (month == 11 && weekOfYear == CALENDAR_FIRST_WEEK) {
            year++;
        } else if (month == 0 && weekOfYear >= WEEK_COUNT) {
            year--;
        }
        // The week is zero-padded, e.g. year 2021 week 5 with a hyphen gives 2021-05.
        return year + separator + getNumberStringMightBeginWithZero(weekOfYear);
    }

    /**
     * 根据date获取Calendar实例
     *
     * @param date
     * @return
     */
    private static Calendar getCalendarByDate(Date date) {
        // Uses the default time zone and locale, so field values depend on the server's settings.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static Calendar getCalendarByTimeStamp(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return calendar;
    }

    /**
     * 如果小于10，则前面加0
     *
     * @param i
     * @return
     */
    private static String getNumberStringMightBeginWithZero(int i) {
        // Pads to two digits for values below 10, e.g. 5 gives 05 and 12 gives 12.
        return i < 10 ? ZERO + i : i + "";
    }

    /*****************************************国际化翻译开始*******************************************************/
    private static String getLocYearTextByCalendar(Calendar calendar) {
        return calendar.get(Calendar.YEAR) + InterProviderFactory.getProvider().getLocText("BI-Basic_Year");
    }

    private static String getLocMonthTextByCalendar(Calendar calendar) {
        // MONTH is 0-based, hence the + 1 before padding: March gives 03.
        String month = getNumberStringMightBeginWithZero(calendar.get(Calendar.MONTH) + 1);
        return month + InterProviderFactory.getProvider().getLocText("BI-Basic_Month");
    }

    private static String getLocDayTextByCalendar(Calendar calendar) {
        String day = getNumberStringMightBeginWithZero(calendar.get(Calendar.DAY_OF_MONTH));
        return day + InterProviderFactory.getProvider().getLocText("BI-Basic_Date_Day");
    }

    private static String getLocHourTextByCalendar(Calendar calendar) {
        String hour = getNumberStringMightBeginWithZero(calendar.get(Calendar.HOUR_OF_DAY));
        return hour + InterProviderFactory.getProvider().getLocText("BI-Basic_Hour_Sin");
    }

    private static String getLocMinuteTextByCalendar(Calendar calendar) {
        String minute = getNumberStringMightBeginWithZero(calendar.get(Calendar.MINUTE));
        return minute + InterProviderFactory.getProvider().getLocText("BI-Basic_Minute");
    }

    private static String getLocSecondTextByCalendar(Calendar calendar) {
        String second = getNumberStringMightBeginWithZero(calendar.get(Calendar.SECOND));
        return second + InterProviderFactory.getProvider().getLocText("BI-Basic_Seconds");
    }


    private static String getLocSeasonTextByCalendar(Calendar calendar) {
        // Same quarter formula as getSimpleSeason, e.g. November (10) gives 4.
        int season = calendar.get(Calendar.MONTH) / 3 + 1;
        return season + InterProviderFactory.getProvider().getLocText("BI-Basic_Quarter");
    }

    private static String getLocYearWeekTextByCalendar(Calendar calendar) {
        // The ISO string is year, hyphen, padded week, so the split gives the year first and the
        // week second, e.g. 2021-05 gives 2021 and 05.
        String yearWeek = getISOYearWeekByCalendar(calendar);
        String[] split = yearWeek.split(HYPHEN);
        return split[0] + InterProviderFactory.getProvider().getLocText("BI-Basic_Year") + split[1] + InterProviderFactory.getProvider().getLocText("BI-Basic_Week");
    }

    /*****************************************国际化翻译结束*******************************************************/

}
