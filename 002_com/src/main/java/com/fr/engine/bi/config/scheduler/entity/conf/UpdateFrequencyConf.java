/*
 * Stored frequency of an update setting: an integer type, 0 by default and read as 0 when the
 * holder gives null, and a value of any type.
 */
package com.fr.engine.bi.config.scheduler.entity.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored frequency of an update setting: its type and value.
 */
public class UpdateFrequencyConf extends UniqueKey {
    private Conf<Integer> type = Holders.simple(0);
    /**
     * Typed as Object; this class neither checks nor converts what is stored.
     */
    private Conf<Object> value = Holders.simple((Object) null);

    public int getType() {
        Integer value = type.get();
        return value == null ? 0 : value;
    }

    public void setType(int type) {
        this.type.set(type);
    }

    public Object getValue() {
        return value.get();
    }

    public void setValue(Object value) {
        this.value.set(value);
    }
}
