/*
 * Represents one moment as a date string plus hour and minute ints, compared and hashed by all
 * three.
 */
package com.solberix.burger.api.bean.configuration.update.setting;

import java.io.Serializable;
import java.util.Objects;

/**
 * A point in time: the date (yyyy-MM-dd) and the time of day.
 */
public class UpdateTimeValueBean implements Serializable {

    /**
     * Kept as text, so equality compares strings: the same day written with and without leading
     * zeros gives unequal beans; hour and minute are not range-checked.
     */
    private String date;
    private int hour;
    private int minute;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UpdateTimeValueBean that = (UpdateTimeValueBean) o;
        return Objects.equals(date, that.date)
                && hour == that.hour
                && minute == that.minute;
    }

    @Override
    public int hashCode() {
        return Objects.hash(date, hour, minute);
    }
}
