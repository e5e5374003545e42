/*
 * Stores a relative date parameter as six text offsets, one per calendar unit including work days,
 * plus an integer position. It only keeps the values; nothing here turns them into a date.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.parameter;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;

/**
 * A date parameter value relative to today: offsets per unit and the position in the period.
 */
public class DirectDynamicDateParameterValueConf extends DirectParameterValueConf {
    /**
     * The offsets are kept as strings and are not parsed or range checked here.
     */
    private Conf<String> year = Holders.simple((String) null);
    private Conf<String> month = Holders.simple((String) null);
    private Conf<String> day = Holders.simple((String) null);
    private Conf<String> quarter = Holders.simple((String) null);
    private Conf<String> week = Holders.simple((String) null);
    private Conf<String> workDay = Holders.simple((String) null);
    /**
     * The only value that is not text; it defaults to 0, while every offset defaults to null.
     */
    private Conf<Integer> position = Holders.simple(0);

    public String getYear() {
        return year.get();
    }

    public void setYear(String year) {
        this.year.set(year);
    }

    public String getMonth() {
        return month.get();
    }

    public void setMonth(String month) {
        this.month.set(month);
    }

    public String getDay() {
        return day.get();
    }

    public void setDay(String day) {
        this.day.set(day);
    }

    public String getQuarter() {
        return quarter.get();
    }

    public void setQuarter(String quarter) {
        this.quarter.set(quarter);
    }

    public String getWeek() {
        return week.get();
    }

    public void setWeek(String week) {
        this.week.set(week);
    }

    public String getWorkDay() {
        return workDay.get();
    }

    public void setWorkDay(String workDay) {
        this.workDay.set(workDay);
    }

    public int getPosition() {
        return position.get();
    }

    public void setPosition(int position) {
        this.position.set(position);
    }
}
