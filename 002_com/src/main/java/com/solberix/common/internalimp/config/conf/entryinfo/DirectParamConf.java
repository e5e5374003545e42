package com.solberix.common.internalimp.config.conf.entryinfo;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored form of a table parameter in the older layout: the value is kept untyped beside the
 * parameter type value, and read through the parameter type.
 */
public class DirectParamConf extends UniqueKey {
    /**
     * The name starts as null until set.
     */
    private Conf<String> name = Holders.simple((String) null);
    /**
     * Type and parse type both start at 0 until set.
     */
    private Conf<Integer> type = Holders.simple(0);
    private Conf<Integer> parseType = Holders.simple(0);
    /**
     * Held as a plain Object, so its Java class is whatever was set. Callers read it through the
     * parameter type, not through its class.
     */
    private Conf<Object> value = Holders.simple((Object) null);

    public String getName() {
        return name.get();
    }

    public void setName(String name) {
        this.name.set(name);
    }

    public int getType() {
        return type.get();
    }

    public void setType(int type) {
        this.type.set(type);
    }

    public int getParseType() {
        return parseType.get();
    }

    public void setParseType(int parseType) {
        this.parseType.set(parseType);
    }

    public Object getValue() {
        return value.get();
    }

    public void setValue(Object value) {
        this.value.set(value);
    }
}
