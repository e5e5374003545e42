/*
 * Stores a fixed date as three separate text parts, year, month and day, each null until set;
 * nothing here checks that they form a valid date.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.parameter;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;

/**
 * A fixed date parameter value.
 */
public class DirectStaticDateParameterValueConf extends DirectParameterValueConf {
    private Conf<String> year = Holders.simple((String) null);
    private Conf<String> month = Holders.simple((String) null);
    private Conf<String> day = Holders.simple((String) null);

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
}
