/*
 * Keeps a list of RelationPathConf in an object collection holder that starts empty and is read as
 * a fresh ArrayList copy.
 */
package com.solberix.common.internalimp.config.conf.relation;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A stored list of relation paths.
 */
public class RelationPathListConf extends UniqueKey {
    private ObjectColConf<Collection<RelationPathConf>> valueList = Holders.objCollection(new ArrayList<RelationPathConf>(), RelationPathConf.class, true);

    public List<RelationPathConf> getValueList() {
        Collection<RelationPathConf> stored = valueList.get();
        return stored == null ? null : new ArrayList<RelationPathConf>(stored);
    }

    public void setValueList(List<RelationPathConf> valueList) {
        this.valueList.set(valueList);
    }

    /**
     * Appends by reading a copy, adding to it and setting the whole list back, because adding to
     * the copy alone would not reach the holder; each call rewrites the full stored list.
     */
    public void add(RelationPathConf pathConf) {
        List<RelationPathConf> list = getValueList();
        list.add(pathConf);
        this.valueList.set(list);
    }
}
