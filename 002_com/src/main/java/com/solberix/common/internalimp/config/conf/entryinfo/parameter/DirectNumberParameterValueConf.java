/*
 * Keeps a number parameter value in one string holder, so no numeric parsing or range check
 * happens when it is stored.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.parameter;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;

/**
 * A number parameter value, kept in its text form.
 */
public class DirectNumberParameterValueConf extends DirectParameterValueConf {
    private Conf<String> value = Holders.simple((String) null);

    public String getValue() {
        return value.get();
    }

    public void setValue(String value) {
        this.value.set(value);
    }
}
