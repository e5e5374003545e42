/*
 * Describes a repeating schedule as an interval count and a unit code; for example interval 30
 * with unit 1 means every 30 minutes under the codes above.
 */
package com.solberix.burger.api.bean.configuration.update.setting;

import java.io.Serializable;
import java.util.Objects;

/**
 * Runs again every interval units (unit: 1 minute, 2 hour, 3 day).
 */
public class SimpleReplaceExecuteBean implements Serializable {

    /**
     * Both default to 0 and the setters accept any int, so a new object has interval 0 and a unit
     * code outside the three listed until both are set.
     */
    private int interval;
    private int unit;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SimpleReplaceExecuteBean that = (SimpleReplaceExecuteBean) o;
        return interval == that.interval
                && unit == that.unit;
    }

    @Override
    public int hashCode() {
        return Objects.hash(interval, unit);
    }
}
