/*
 * Carries a fixed point in time as eight separate text parts, from year down to second plus a
 * period part, and parses none of them here. It is the value held by DateStaticValueWrapperBean,
 * the type 1 date. Equality, hashing and toString cover all eight parts, null ones included.
 */
package com.solberix.foundation.api.bean.value.date;

import com.solberix.foundation.api.bean.Bean;

import java.util.Objects;

/**
 * A fixed date given by its parts as text; empty parts are not set.
 */
public class DateStaticValueBean implements Bean {
    /**
     * Parts are kept as raw text, so any string is accepted, even one that is not a number.
     */
    private String year;
    private String quarter;
    private String month;
    private String day;
    private String hour;
    private String minute;
    private String second;
    private String period;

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

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DateStaticValueBean)) {
            return false;
        }
        DateStaticValueBean that = (DateStaticValueBean) o;
        // Parts compare as text, not as numbers: month "5" and month "05" make two unequal beans.
        // A null part equals only another null part.
        return Objects.equals(year, that.year) && Objects.equals(quarter, that.quarter) && Objects.equals(month, that.month) && Objects.equals(day, that.day) && Objects.equals(hour, that.hour) && Objects.equals(minute, that.minute) && Objects.equals(second, that.second) && Objects.equals(period, that.period);
    }

    @Override
    public int hashCode() {
        // A change to any part changes the hash, so a bean must not be changed while it is a key
        // in a hash map or a member of a hash set.
        return Objects.hash(year, quarter, month, day, hour, minute, second, period);
    }

    @Override
    public String toString() {
        // Unset parts print as the word null.
        return "DateStaticValueBean{" + "year=" + year + ", " + "quarter=" + quarter + ", " + "month=" + month + ", " + "day=" + day + ", " + "hour=" + hour + ", " + "minute=" + minute + ", " + "second=" + second + ", " + "period=" + period + "}";
    }
}
