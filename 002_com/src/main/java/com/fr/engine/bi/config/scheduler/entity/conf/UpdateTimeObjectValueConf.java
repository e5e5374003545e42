/*
 * Stored start or end point of an update time setting: an integer type, read as 0 when unset or
 * null, and a value kept as a plain Object.
 */
package com.fr.engine.bi.config.scheduler.entity.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored start or end time of an update setting: its type and value.
 */
public class UpdateTimeObjectValueConf extends UniqueKey {
    private Conf<Integer> type = Holders.simple(0);
    /**
     * Holds whatever object the setter was given, with no check against the type field.
     */
    private Conf<Object> objectValue = Holders.simple((Object) null);

    public int getType() {
        Integer value = type.get();
        return value == null ? 0 : value;
    }

    public void setType(int type) {
        this.type.set(type);
    }

    public Object getObjectValue() {
        return objectValue.get();
    }

    public void setObjectValue(Object objectValue) {
        this.objectValue.set(objectValue);
    }
}
