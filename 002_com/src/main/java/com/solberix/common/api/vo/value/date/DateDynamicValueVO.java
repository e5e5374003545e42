/*
 * Mutable bean for a relative date, holding one string per date part (year, quarter, month, week,
 * day, work day), a period string and an int position. Parts left unset stay null, and position
 * reads 0 until set. Equality and hashing cover all eight fields, so two dynamic values match only
 * when every part, the period and the position agree.
 */
package com.solberix.common.api.vo.value.date;

import com.fr.stable.AssistUtils;
import com.solberix.common.api.vo.VO;

/**
 * A date relative to today: the offset of each part, and whether the start or the end of the resulting period is meant.
 */
public class DateDynamicValueVO implements VO {
    private String year;
    private String quarter;
    private String month;
    private String week;
    private String day;
    /**
     * Held apart from day, so work days and days are separate settings.
     */
    private String workDay;
    /**
     * A string like the parts, stored and compared as given.
     */
    private String period;
    /**
     * The only int field, so its default of 0 cannot be told apart from an explicit 0.
     */
    private int position;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getQuarter() {
        return quarter;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWorkDay() {
        return workDay;
    }

    public void setWorkDay(String workDay) {
        this.workDay = workDay;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        // Compares fields in the order hashCode passes them, keeping the two consistent.
        return o instanceof DateDynamicValueVO &&
                AssistUtils.equals(year, ((DateDynamicValueVO) o).year) &&
                AssistUtils.equals(quarter, ((DateDynamicValueVO) o).quarter) &&
                AssistUtils.equals(month, ((DateDynamicValueVO) o).month) &&
                AssistUtils.equals(week, ((DateDynamicValueVO) o).week) &&
                AssistUtils.equals(day, ((DateDynamicValueVO) o).day) &&
                AssistUtils.equals(workDay, ((DateDynamicValueVO) o).workDay) &&
                AssistUtils.equals(period, ((DateDynamicValueVO) o).period) &&
                AssistUtils.equals(position, ((DateDynamicValueVO) o).position);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(year, quarter, month, week, day, workDay, period, position);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
