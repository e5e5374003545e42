/*
 * Stores the selection of a belongs-to text filter, made of a selection type number, the chosen
 * values and the assist values, and copies them into a StringBelongFilterValueBean. Both the
 * belongs-to and the not-belongs-to filter settings hold this class as their nested value and call
 * toBean when they build.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.string.value;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;
import com.solberix.foundation.api.bean.value.string.StringBelongFilterValueBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The values a "belongs to" filter keeps or drops, with the selection type and assist values.
 */
public class StringBelongFilterValueBeanConf extends UniqueKey {
    /**
     * Selection type as a plain int, starting at 0.
     */
    private Conf<Integer> type = Holders.simple(0);
    private ObjectColConf<Collection<String>> value = Holders.objCollection(new ArrayList<String>(), String.class, true);
    private ObjectColConf<Collection<String>> assist = Holders.objCollection(new ArrayList<String>(), String.class, true);

    public int getType() {
        return type.get();
    }

    public void setType(int type) {
        this.type.set(type);
    }

    public List<String> getValue() {
        Collection<String> stored = value.get();
        // Both list getters hand out fresh copies, so the bean built by toBean never shares a list
        // with the stored settings; a null store stays null.
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setValue(List<String> value) {
        this.value.set(value);
    }

    public List<String> getAssist() {
        Collection<String> stored = assist.get();
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setAssist(List<String> assist) {
        this.assist.set(assist);
    }

    /**
     * Builds a new bean on every call, reading each field through its getter.
     */
    public StringBelongFilterValueBean toBean() {
        StringBelongFilterValueBean bean = new StringBelongFilterValueBean();
        bean.setType(getType());
        bean.setValue(getValue());
        bean.setAssist(getAssist());
        return bean;
    }
}
