/*
 * Keeps a relation configuration as four holders: a list of RelationConf, a set of attached table
 * ids, a map from an int key to a PathInfoConf, and a map from an int key to a
 * RelationPathListConf. Every getter copies the stored value into a new ArrayList, HashSet or
 * LinkedHashMap and returns null only if the holder yields null. A change therefore reaches
 * storage only through the matching setter.
 */
package com.solberix.common.internalimp.config.conf.relation;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.MapConf;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stored form of a whole relation configuration: the relations, the attached table ids and the
 * unused paths between tables that have several paths, keyed by the path info's index.
 */
public class RelationConfigurationConf extends UniqueKey {
    private ObjectColConf<Collection<RelationConf>> relations = Holders.objCollection(new ArrayList<RelationConf>(), RelationConf.class, true);
    /**
     * Starts as a HashSet, so a duplicate table id collapses to one, and getAttachTableIds copies
     * into a HashSet again.
     */
    private ObjectColConf<Collection<String>> attachTableIds = Holders.objCollection(new HashSet<String>(), String.class, false);
    private MapConf<Map<Integer, PathInfoConf>> pathInfoIndex = Holders.map(new HashMap<Integer, PathInfoConf>(), Integer.class, PathInfoConf.class);
    private MapConf<Map<Integer, RelationPathListConf>> multiUnusedPath = Holders.map(new HashMap<Integer, RelationPathListConf>(), Integer.class, RelationPathListConf.class);

    public List<RelationConf> getRelations() {
        Collection<RelationConf> stored = relations.get();
        return stored == null ? null : new ArrayList<RelationConf>(stored);
    }

    public void setRelations(List<RelationConf> relations) {
        this.relations.set(relations);
    }

    public Set<String> getAttachTableIds() {
        Collection<String> stored = attachTableIds.get();
        return stored == null ? null : new HashSet<String>(stored);
    }

    public void setAttachTableIds(Set<String> attachTableIds) {
        this.attachTableIds.set(attachTableIds);
    }

    public Map<Integer, PathInfoConf> getPathInfoIndex() {
        Map<Integer, PathInfoConf> stored = pathInfoIndex.get();
        // The copy is a LinkedHashMap, which keeps the iteration order of the stored map at the
        // moment of copying; the default stored value is a HashMap, so that order need not follow
        // insertion.
        return stored == null ? null : new LinkedHashMap<Integer, PathInfoConf>(stored);
    }

    public void setPathInfoIndex(Map<Integer, PathInfoConf> pathInfoIndex) {
        this.pathInfoIndex.set(pathInfoIndex);
    }

    public Map<Integer, RelationPathListConf> getMultiUnusedPath() {
        Map<Integer, RelationPathListConf> stored = multiUnusedPath.get();
        return stored == null ? null : new LinkedHashMap<Integer, RelationPathListConf>(stored);
    }

    public void setMultiUnusedPath(Map<Integer, RelationPathListConf> multiUnusedPath) {
        this.multiUnusedPath.set(multiUnusedPath);
    }
}
