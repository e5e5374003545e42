package com.solberix.common.internalimp.config.conf.utils;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A stored list of strings, used where a list of lists must be kept (one conf per inner list).
 */
public class StringListConf extends UniqueKey {
    private ObjectColConf<Collection<String>> indexList = Holders.objCollection(new ArrayList<String>(), String.class, true);

    /**
     * A copy of the stored strings in their stored order; changes to it are kept only after
     * setIndexList. Null when nothing is stored.
     */
    public List<String> getIndexList() {
        Collection<String> stored = indexList.get();
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setIndexList(List<String> indexList) {
        this.indexList.set(indexList);
    }
}
