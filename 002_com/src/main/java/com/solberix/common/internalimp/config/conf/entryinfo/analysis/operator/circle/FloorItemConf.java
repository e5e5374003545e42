/*
 * Keeps one level as a name, a length and a value. toBean copies the three into a new FloorItem,
 * and CirculateFieldBeanConf converts each stored level this way.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.circle;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.circulate.FloorItem;

/**
 * One level of a self-referencing hierarchy: its name, the length of its id part and its value.
 */
public class FloorItemConf extends UniqueKey {
    private Conf<String> name = Holders.simple((String) null);
    /**
     * Defaults to 0. A null held value would fail when getLength unboxes it to int.
     */
    private Conf<Integer> length = Holders.simple(0);
    private Conf<String> value = Holders.simple((String) null);

    public String getName() {
        return name.get();
    }

    public void setName(String name) {
        this.name.set(name);
    }

    public int getLength() {
        return length.get();
    }

    public void setLength(int length) {
        this.length.set(length);
    }

    public String getValue() {
        return value.get();
    }

    public void setValue(String value) {
        this.value.set(value);
    }

    public FloorItem toBean() {
        // Builds a new FloorItem on every call, with the values exactly as stored and no checks.
        FloorItem item = new FloorItem();
        item.setName(getName());
        item.setLength(getLength());
        item.setValue(getValue());
        return item;
    }
}
