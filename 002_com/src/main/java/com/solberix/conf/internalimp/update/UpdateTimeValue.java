package com.solberix.conf.internalimp.update;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored form of the start or end time of a table update: the date (yyyy-MM-dd) and the time of
 * day. It carries the properties of UpdateTimeValueBean, so the two convert into each other by
 * name.
 */
public class UpdateTimeValue extends UniqueKey {
    /**
     * Date text in yyyy-MM-dd, null until set. Hour and minute default to 0, which is midnight.
     */
    private Conf<String> date = Holders.simple((String) null);
    private Conf<Integer> hour = Holders.simple(0);
    private Conf<Integer> minute = Holders.simple(0);

    public String getDate() {
        return date.get();
    }

    public void setDate(String date) {
        this.date.set(date);
    }

    public int getHour() {
        return hour.get();
    }

    public void setHour(int hour) {
        this.hour.set(hour);
    }

    public int getMinute() {
        return minute.get();
    }

    public void setMinute(int minute) {
        this.minute.set(minute);
    }
}
