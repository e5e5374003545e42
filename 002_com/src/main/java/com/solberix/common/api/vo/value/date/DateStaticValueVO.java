/*
 * Mutable bean for a fixed date and time, with one string per part from year down to second, a
 * quarter part and a period string. All eight fields are strings that stay null until set, and all
 * eight take part in equals and hashCode. Two static dates with the same parts but a different
 * period are therefore unequal.
 */
package com.solberix.common.api.vo.value.date;

import com.fr.stable.AssistUtils;
import com.solberix.common.api.vo.VO;

/**
 * A fixed date (and time) given by its parts.
 */
public class DateStaticValueVO implements VO {
    private String year;
    private String quarter;
    /**
     * Quarter is stored alongside month and day; the bean does not check that they agree.
     */
    private String month;
    private String day;
    /**
     * The time parts hour, minute and second follow the date parts and keep the same
     * null-until-set rule.
     */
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
        // Compares fields in the order hashCode passes them, so equal values hash alike.
        return o instanceof DateStaticValueVO &&
                AssistUtils.equals(year, ((DateStaticValueVO) o).year) &&
                AssistUtils.equals(quarter, ((DateStaticValueVO) o).quarter) &&
                AssistUtils.equals(month, ((DateStaticValueVO) o).month) &&
                AssistUtils.equals(day, ((DateStaticValueVO) o).day) &&
                AssistUtils.equals(hour, ((DateStaticValueVO) o).hour) &&
                AssistUtils.equals(minute, ((DateStaticValueVO) o).minute) &&
                AssistUtils.equals(second, ((DateStaticValueVO) o).second) &&
                AssistUtils.equals(period, ((DateStaticValueVO) o).period);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(year, quarter, month, day, hour, minute, second, period);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
