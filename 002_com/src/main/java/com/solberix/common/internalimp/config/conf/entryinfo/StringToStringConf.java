package com.solberix.common.internalimp.config.conf.entryinfo;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * One entry of a stored string to string map, kept as a list to keep the map's order.
 */
public class StringToStringConf extends UniqueKey {
    /**
     * Key and value both start as null. Duplicate keys are not checked here, so the reader of the
     * list decides which one wins.
     */
    private Conf<String> key = Holders.simple((String) null);
    private Conf<String> value = Holders.simple((String) null);

    public String getKey() {
        return key.get();
    }

    public void setKey(String key) {
        this.key.set(key);
    }

    public String getValue() {
        return value.get();
    }

    public void setValue(String value) {
        this.value.set(value);
    }
}
