/*
 * Represents a date parameter described by relative parts (year, month, quarter, week, day and
 * work day as strings, plus an integer position). No date is computed at construction. The first
 * call to getStringValue or getObjectValue parses the parts, hands them to DynamicDateValue to
 * build the calendar, and caches both the Date and its yyyy-MM-dd text. Equality and hashing use
 * the raw part strings and position, not the computed date.
 */
package com.solberix.spider.common.api.structure.value;

import com.solberix.spider.common.api.structure.value.parser.DynamicDateValue;
import com.solberix.spider.common.api.structure.variable.parameter.ParamType;
import com.solberix.utils.StringUtils;
import com.fr.stable.AssistUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DynamicDateParameterValue implements ParameterValue {

    private String year;

    private String month;

    private String quarter;

    private String week;

    private String day;

    private String workDay;

    /**
     * The initializer value is always replaced, because the only constructor assigns position from
     * its argument.
     */
    private int position = 1;

    /**
     * Cached formatted date. It is null until initTime has run.
     */
    private String value;

    private Date date;

    /**
     * Guards initTime so that the part parsing and date building happen at most once per instance.
     */
    private boolean init = false;

    /**
     * Private, so instances come only from create, which passes its arguments through in the same
     * order.
     */
    private DynamicDateParameterValue(String year, String month, String day, String quarter, String week, String workDay, int position) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.quarter = quarter;
        this.workDay = workDay;
        this.week = week;
        this.workDay = workDay;
        this.position = position;
    }

    public static DynamicDateParameterValue create(String year, String month, String day, String quarter, String week, String workDay, int position) {
        return new DynamicDateParameterValue(year, month, day, quarter, week, workDay, position);
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getQuarter() {
        return quarter;
    }

    public String getWorkDay() {
        return workDay;
    }

    public String getWeek() {
        return week;
    }

    public int getPosition() {
        return position;
    }


    @Override
    public ParamType getParamType() {
        return ParamType.DATE;
    }

    @Override
    public String getStringValue() {
        initTime();
        return value;
    }

    @Override
    public Object getObjectValue() {
        initTime();
        return date;
    }

    /**
     * Always reports non-empty, even when every part string is blank. The blank date case is
     * covered by EmptyDateParameterValue.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public <T> T accept(ParameterValueVisitor<T> valueVisitor) {
        return valueVisitor.visit(this);
    }

    /**
     * After the first successful run, the cached date and text stay fixed for the life of the
     * instance. Later calls return them without rebuilding.
     */
    private void initTime() {
        if (init) {
            return;
        }
        DynamicDateValue dynamicDateValue = new DynamicDateValue();
        dynamicDateValue.setYear(parseInt(year));
        dynamicDateValue.setMonth(parseInt(month));
        dynamicDateValue.setDay(parseInt(day));
        dynamicDateValue.setQuarter(parseInt(quarter));
        dynamicDateValue.setWeek(parseInt(week));
        dynamicDateValue.setWorkDay(parseInt(workDay));
        dynamicDateValue.setPosition(position);
        // build() yields an object whose getTime() returns a Calendar. Calendar.getTime then
        // converts it to the Date that is stored.
        Calendar calendar = dynamicDateValue.build().getTime();
        date = calendar.getTime();
        // The pattern gives a four-digit year, two-digit month and two-digit day joined by
        // hyphens. A new formatter is created on each initialization.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        value = sdf.format(date);
        // The flag is set only after parsing, building and formatting all succeed. If any step
        // throws, the next getter call tries again.
        init = true;
    }

    /**
     * Maps a null or blank part to the UNSET sentinel, so "" becomes UNSET and "3" becomes 3.
     * Non-numeric text such as "x" makes Integer.parseInt throw NumberFormatException.
     */
    private int parseInt(String value) {
        return StringUtils.isEmpty(value) ? DynamicDateValue.UNSET : Integer.parseInt(value);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the raw strings, so month "03" and month "3" make the two values unequal even
        // though both parse to 3.
        return o instanceof DynamicDateParameterValue
                && AssistUtils.equals(year, ((DynamicDateParameterValue) o).year)
                && AssistUtils.equals(month, ((DynamicDateParameterValue) o).month)
                && AssistUtils.equals(day, ((DynamicDateParameterValue) o).day)
                && AssistUtils.equals(quarter, ((DynamicDateParameterValue) o).quarter)
                && AssistUtils.equals(week, ((DynamicDateParameterValue) o).week)
                && AssistUtils.equals(workDay, ((DynamicDateParameterValue) o).workDay)
                && AssistUtils.equals(position, ((DynamicDateParameterValue) o).position);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, which keeps hashCode consistent with
        // equals.
        return AssistUtils.hashCode(year, month, day, quarter, week, workDay, position);
    }
}
