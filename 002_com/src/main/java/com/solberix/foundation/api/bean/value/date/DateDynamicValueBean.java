/*
 * Holds a relative date as seven free-text offset fields plus an int position, with equality,
 * hashing and text over all eight; nothing here parses, checks or combines the fields.
 */
package com.solberix.foundation.api.bean.value.date;

import com.solberix.foundation.api.bean.Bean;

import java.util.Objects;

/**
 * A date relative to today: each part is an offset text, position says whether the start or
 * the end of the resulting period is meant.
 */
public class DateDynamicValueBean implements Bean {
    /**
     * Each text field may stay null; a bean with only year set still holds null in the other six.
     */
    private String year;
    private String quarter;
    private String month;
    private String week;
    private String day;
    private String workDay;
    private String period;
    /**
     * Defaults to 0 when setPosition is never called, so an unset bean and one set to 0 look the
     * same.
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
        if (this == o) {
            return true;
        }
        if (!(o instanceof DateDynamicValueBean)) {
            return false;
        }
        DateDynamicValueBean that = (DateDynamicValueBean) o;
        // Objects.equals treats two nulls as equal, so two fresh beans are equal; position is
        // boxed for the comparison but compared by value.
        return Objects.equals(year, that.year) && Objects.equals(quarter, that.quarter) && Objects.equals(month, that.month) && Objects.equals(week, that.week) && Objects.equals(day, that.day) && Objects.equals(workDay, that.workDay) && Objects.equals(period, that.period) && Objects.equals(position, that.position);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields as equals; mutating any of them while the bean sits in a
        // hash-based collection breaks lookup.
        return Objects.hash(year, quarter, month, week, day, workDay, period, position);
    }

    @Override
    public String toString() {
        // Null fields print as null, so a fresh bean shows year=null through period=null and
        // position=0.
        return "DateDynamicValueBean{" + "year=" + year + ", " + "quarter=" + quarter + ", " + "month=" + month + ", " + "week=" + week + ", " + "day=" + day + ", " + "workDay=" + workDay + ", " + "period=" + period + ", " + "position=" + position + "}";
    }
}
