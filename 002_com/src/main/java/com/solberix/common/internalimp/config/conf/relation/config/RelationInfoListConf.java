/*
 * Holds the RelationInfoConf entries for one primary and attached table pair in an object
 * collection holder that starts empty.
 */
package com.solberix.common.internalimp.config.conf.relation.config;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The relations from one primary table to one attached table.
 */
public class RelationInfoListConf extends UniqueKey {
    private ObjectColConf<Collection<RelationInfoConf>> valueList = Holders.objCollection(new ArrayList<RelationInfoConf>(), RelationInfoConf.class, true);

    public List<RelationInfoConf> getValueList() {
        Collection<RelationInfoConf> stored = valueList.get();
        return stored == null ? null : new ArrayList<RelationInfoConf>(stored);
    }

    public void setValueList(List<RelationInfoConf> valueList) {
        this.valueList.set(valueList);
    }

    /**
     * Appends by copying the stored list, adding one entry and setting the whole list back,
     * because getValueList returns a copy that the holder does not see; a duplicate entry is kept
     * as a second element.
     */
    public void add(RelationInfoConf relationInfoConf) {
        List<RelationInfoConf> list = getValueList();
        list.add(relationInfoConf);
        this.valueList.set(list);
    }
}
