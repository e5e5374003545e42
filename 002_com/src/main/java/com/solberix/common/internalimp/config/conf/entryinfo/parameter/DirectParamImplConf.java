/*
 * Ties a parameter name to an integer parse type and one DirectParameterValueConf, whose subclass
 * (string, number, static date, dynamic date or empty date) carries the value.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.parameter;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored form of a table parameter: its name, parse type value and typed value.
 */
public class DirectParamImplConf extends UniqueKey {
    private Conf<String> name = Holders.simple((String) null);
    private Conf<Integer> parseType = Holders.simple(0);
    /**
     * Typed as the abstract base, so any value subclass can be stored; null until set.
     */
    private Conf<DirectParameterValueConf> paramValue = Holders.obj(null, DirectParameterValueConf.class);

    public String getName() {
        return name.get();
    }

    public void setName(String name) {
        this.name.set(name);
    }

    public int getParseType() {
        return parseType.get();
    }

    public void setParseType(int parseType) {
        this.parseType.set(parseType);
    }

    public DirectParameterValueConf getParamValue() {
        return paramValue.get();
    }

    public void setParamValue(DirectParameterValueConf paramValue) {
        this.paramValue.set(paramValue);
    }
}
