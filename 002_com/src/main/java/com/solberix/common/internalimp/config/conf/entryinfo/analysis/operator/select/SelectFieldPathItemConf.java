/*
 * Stores one step of a relation path as two string lists, from and to. In toBean it wraps them in
 * a RelationshipBean set on a new SelectFieldPathItem.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.select;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.RelationshipBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldPathItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One step of the relation path a selected field is reached by: the fields it goes from and to.
 */
public class SelectFieldPathItemConf extends UniqueKey {
    private ObjectColConf<Collection<String>> from = Holders.objCollection(new ArrayList<String>(), String.class, true);
    private ObjectColConf<Collection<String>> to = Holders.objCollection(new ArrayList<String>(), String.class, true);

    /**
     * Returns a new ArrayList of the stored strings, or null if the holder yields null; getTo
     * works the same way.
     */
    public List<String> getFrom() {
        Collection<String> stored = from.get();
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setFrom(List<String> from) {
        this.from.set(from);
    }

    public List<String> getTo() {
        Collection<String> stored = to.get();
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setTo(List<String> to) {
        this.to.set(to);
    }

    public SelectFieldPathItem toBean() {
        // The two lists are not placed on the item directly. They go into a RelationshipBean
        // first, and that bean is the item's only content set here.
        RelationshipBean relationship = new RelationshipBean();
        relationship.setFrom(getFrom());
        relationship.setTo(getTo());
        SelectFieldPathItem item = new SelectFieldPathItem();
        item.setRelationship(relationship);
        return item;
    }
}
