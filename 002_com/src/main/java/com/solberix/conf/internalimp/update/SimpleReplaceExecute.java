package com.solberix.conf.internalimp.update;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored form of an update frequency that runs again every interval units. It carries the
 * properties of SimpleReplaceExecuteBean, so the two convert into each other by name.
 */
public class SimpleReplaceExecute extends UniqueKey {
    /**
     * Both default to 0 until set. The getters unbox, so a stored null cannot be read as an int.
     */
    private Conf<Integer> interval = Holders.simple(0);
    private Conf<Integer> unit = Holders.simple(0);

    public int getInterval() {
        return interval.get();
    }

    public void setInterval(int interval) {
        this.interval.set(interval);
    }

    public int getUnit() {
        return unit.get();
    }

    public void setUnit(int unit) {
        this.unit.set(unit);
    }
}
