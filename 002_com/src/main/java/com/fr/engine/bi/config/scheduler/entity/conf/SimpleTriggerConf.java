/*
 * Simple kind of stored job trigger: adds a repeat interval and a repeat count to
 * CustomTriggerConf, both held in holders that start at 0.
 */
package com.fr.engine.bi.config.scheduler.entity.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;

/**
 * Stored simple trigger: a repeat interval and count.
 */
public class SimpleTriggerConf extends CustomTriggerConf {
    private Conf<Long> interval = Holders.simple(0L);
    private Conf<Integer> repeatCount = Holders.simple(0);

    public long getInterval() {
        Long value = interval.get();
        return value == null ? 0L : value;
    }

    public void setInterval(long interval) {
        this.interval.set(interval);
    }

    public int getRepeatCoount() {
        // A null from the holder reads as 0, the same rule that getInterval applies to the
        // interval.
        Integer value = repeatCount.get();
        return value == null ? 0 : value;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount.set(repeatCount);
    }
}
