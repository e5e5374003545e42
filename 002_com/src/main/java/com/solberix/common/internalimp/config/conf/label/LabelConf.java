/*
 * Keeps one label as config holders: two strings, both null until set, and a list of value ids
 * that starts empty. The list getter hands back a new ArrayList copy, so a change to it is stored
 * only when setValueIdList is called with the changed list.
 */
package com.solberix.common.internalimp.config.conf.label;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One label of a table: its id, its name and the ids of the values it marks.
 */
public class LabelConf extends UniqueKey {
    private Conf<String> labelId = Holders.simple((String) null);
    private Conf<String> labelName = Holders.simple((String) null);
    private ObjectColConf<Collection<String>> valueIdList = Holders.objCollection(new ArrayList<String>(), String.class, true);

    public String getLabelId() {
        return labelId.get();
    }

    public void setLabelId(String labelId) {
        this.labelId.set(labelId);
    }

    public String getLabelName() {
        return labelName.get();
    }

    public void setLabelName(String labelName) {
        this.labelName.set(labelName);
    }

    /**
     * Returns null only when the holder yields null; otherwise it returns a copy in the stored
     * collection's order.
     */
    public List<String> getValueIdList() {
        Collection<String> stored = valueIdList.get();
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setValueIdList(List<String> valueIdList) {
        this.valueIdList.set(valueIdList);
    }
}
