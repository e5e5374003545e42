/*
 * Describes a schedule that fires at hour:minute on a set of days chosen by unit, compared and
 * hashed on all four fields.
 */
package com.solberix.burger.api.bean.configuration.update.setting;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Runs at the given time of day on the given days (unit: 1 every day, 2 days of the week, 3 days
 * of
 * the month).
 */
public class DetailFrequencyBean implements Serializable {

    private int unit;
    /**
     * Has no default list, so it is null until set; equals uses List equality, which depends on
     * order, so days [1, 3] and [3, 1] make two unequal schedules.
     */
    private List<Integer> days;
    /**
     * Stored without range checks; a time such as 9:05 is hour 9 and minute 5.
     */
    private int hour;
    private int minute;

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public List<Integer> getDays() {
        return days;
    }

    public void setDays(List<Integer> days) {
        this.days = days;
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
        DetailFrequencyBean that = (DetailFrequencyBean) o;
        return unit == that.unit
                && Objects.equals(days, that.days)
                && hour == that.hour
                && minute == that.minute;
    }

    @Override
    public int hashCode() {
        return Objects.hash(unit, days, hour, minute);
    }
}
