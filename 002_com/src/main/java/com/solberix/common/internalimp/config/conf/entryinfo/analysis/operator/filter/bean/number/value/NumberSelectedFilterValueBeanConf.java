/*
 * Holds the operand of the number comparison filters as a type code and a string value, and copies
 * both into a new NumberSelectedFilterValueBean.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.number.value;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.foundation.api.bean.value.number.NumberSelectedFilterValueBean;

/**
 * The operand of a number comparison filter: its type and value.
 */
public class NumberSelectedFilterValueBeanConf extends UniqueKey {
    /**
     * type defaults to 0 and value to null. This code assigns no meaning to the type codes and
     * only passes them through.
     */
    private Conf<Integer> type = Holders.simple(0);
    private Conf<String> value = Holders.simple((String) null);

    public int getType() {
        return type.get();
    }

    public void setType(int type) {
        this.type.set(type);
    }

    public String getValue() {
        return value.get();
    }

    public void setValue(String value) {
        this.value.set(value);
    }

    public NumberSelectedFilterValueBean toBean() {
        NumberSelectedFilterValueBean bean = new NumberSelectedFilterValueBean();
        bean.setType(getType());
        bean.setValue(getValue());
        return bean;
    }
}
