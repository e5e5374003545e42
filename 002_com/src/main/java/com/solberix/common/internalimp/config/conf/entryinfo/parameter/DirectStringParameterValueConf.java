/*
 * Keeps a text parameter value in one string holder that is null until set.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.parameter;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;

/**
 * A text parameter value.
 */
public class DirectStringParameterValueConf extends DirectParameterValueConf {
    private Conf<String> value = Holders.simple((String) null);

    public String getValue() {
        return value.get();
    }

    public void setValue(String value) {
        this.value.set(value);
    }
}
