/*
 * Stores the offset settings of a dynamic date, one string per calendar unit from year down to day
 * plus an integer position, and copies them into a DateDynamicValueBean. Each setting lives in its
 * own Conf holder and is read and written only through the matching getter and setter. toBean
 * reads every getter once and builds a new bean on each call, so later edits to this object do not
 * reach a bean already built.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.date.widget.value;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.foundation.api.bean.value.date.DateDynamicValueBean;

/**
 * The offset applied to a date taken from a widget: per unit, and the position within the period.
 */
public class DateRangeOffsetConf extends UniqueKey {
    /**
     * The unit offsets are kept as strings, not numbers, and default to null for unset; toBean
     * forwards them without parsing.
     */
    private Conf<String> year = Holders.simple((String) null);
    private Conf<String> quarter = Holders.simple((String) null);
    private Conf<String> month = Holders.simple((String) null);
    private Conf<String> week = Holders.simple((String) null);
    private Conf<String> day = Holders.simple((String) null);
    /**
     * Position defaults to 0; getPosition unboxes it to an int.
     */
    private Conf<Integer> position = Holders.simple(0);

    public String getYear() {
        return year.get();
    }

    public void setYear(String year) {
        this.year.set(year);
    }

    public String getQuarter() {
        return quarter.get();
    }

    public void setQuarter(String quarter) {
        this.quarter.set(quarter);
    }

    public String getMonth() {
        return month.get();
    }

    public void setMonth(String month) {
        this.month.set(month);
    }

    public String getWeek() {
        return week.get();
    }

    public void setWeek(String week) {
        this.week.set(week);
    }

    public String getDay() {
        return day.get();
    }

    public void setDay(String day) {
        this.day.set(day);
    }

    public int getPosition() {
        return position.get();
    }

    public void setPosition(int position) {
        this.position.set(position);
    }

    public DateDynamicValueBean toBean() {
        DateDynamicValueBean bean = new DateDynamicValueBean();
        bean.setYear(getYear());
        bean.setQuarter(getQuarter());
        bean.setMonth(getMonth());
        bean.setWeek(getWeek());
        bean.setDay(getDay());
        bean.setPosition(getPosition());
        return bean;
    }
}
