/*
 * Keeps one relation path as two lists, the table ids it passes and the RelationConf steps between
 * them, both starting empty. Each getter copies the stored list into a new ArrayList in stored
 * order, so a caller edits the copy and stores it back with the setter; the class itself does not
 * relate the lengths of the two lists.
 */
package com.solberix.common.internalimp.config.conf.relation;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stored form of a relation path: the relations in order and the tables they pass.
 */
public class RelationPathConf extends UniqueKey {
    private ObjectColConf<Collection<String>> tableIds = Holders.objCollection(new ArrayList<String>(), String.class, true);
    private ObjectColConf<Collection<RelationConf>> path = Holders.objCollection(new ArrayList<RelationConf>(), RelationConf.class, true);

    public List<String> getTableIds() {
        Collection<String> stored = tableIds.get();
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setTableIds(List<String> tableIds) {
        this.tableIds.set(tableIds);
    }

    public List<RelationConf> getPath() {
        Collection<RelationConf> stored = path.get();
        return stored == null ? null : new ArrayList<RelationConf>(stored);
    }

    public void setPath(List<RelationConf> path) {
        this.path.set(path);
    }
}
