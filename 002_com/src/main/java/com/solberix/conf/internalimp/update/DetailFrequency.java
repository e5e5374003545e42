package com.solberix.conf.internalimp.update;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stored form of an update frequency that runs at a time of day on given days. It carries the
 * properties of DetailFrequencyBean, so the two convert into each other by name.
 */
public class DetailFrequency extends UniqueKey {
    /**
     * All numbers default to 0 and days to an empty list until set. The getters unbox, so a stored
     * null cannot be read.
     */
    private Conf<Integer> unit = Holders.simple(0);
    private ObjectColConf<Collection<Integer>> days = Holders.objCollection(new ArrayList<Integer>(), Integer.class, true);
    /**
     * Hour and minute give the time of day the update runs. The default 0 and 0 is midnight.
     */
    private Conf<Integer> hour = Holders.simple(0);
    private Conf<Integer> minute = Holders.simple(0);

    public int getUnit() {
        return unit.get();
    }

    public void setUnit(int unit) {
        this.unit.set(unit);
    }

    /**
     * A copy, or null when nothing is stored. Changes count only after setDays.
     */
    public List<Integer> getDays() {
        Collection<Integer> stored = days.get();
        return stored == null ? null : new ArrayList<Integer>(stored);
    }

    public void setDays(List<Integer> days) {
        this.days.set(days);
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
