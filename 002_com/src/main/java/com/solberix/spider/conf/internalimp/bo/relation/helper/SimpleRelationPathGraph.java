/*
 * Indexes a collection of relations as two adjacency maps, so callers can ask in either direction
 * which tables a table links to. The constructor fills both maps once, and the query methods only
 * read them.
 */
package com.solberix.spider.conf.internalimp.bo.relation.helper;

import com.solberix.spider.common.api.structure.relation.Relation;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SimpleRelationPathGraph {
    /**
     * Maps a primary table id to the attached ids of its relations, and primaryTableMap holds the
     * reverse. For example, a relation with primary P and attached X gives attachTableMap {P: {X}}
     * and primaryTableMap {X: {P}}.
     */
    private Map<String, Set<String>> attachTableMap;
    private Map<String, Set<String>> primaryTableMap;

    public SimpleRelationPathGraph(Collection<Relation> relations) {
        attachTableMap = new HashMap<>();
        primaryTableMap = new HashMap<>();
        initRelationMap(relations);
    }

    private void initRelationMap(Collection<Relation> relations) {
        for (Relation relation : relations) {
            appendPathInMap(attachTableMap, relation.getPrimaryTableId(), relation.getAttachedTableId());
            appendPathInMap(primaryTableMap, relation.getAttachedTableId(), relation.getPrimaryTableId());
        }
    }

    /**
     * Using sets collapses duplicate relations between the same pair into one entry.
     */
    private void appendPathInMap(Map<String, Set<String>> pathMap, String start, String end) {
        Set<String> path = pathMap.get(start);
        if (path == null) {
            path = new HashSet<>();
            path.add(end);
            pathMap.put(start, path);
        } else {
            path.add(end);
        }
    }

    /**
     * True when the table is primary in at least one relation, since a key is only ever added
     * together with an end id.
     */
    public boolean hasToAttachPath(String current) {
        return attachTableMap.containsKey(current);
    }

    public boolean hasToAttachPath(String start, String end) {
        if (attachTableMap.containsKey(start)) {
            return attachTableMap.get(start).contains(end);
        }
        return false;
    }

    public boolean hasToPrimaryPath(String start) {
        return primaryTableMap.containsKey(start);
    }

    public boolean hasToPrimaryPath(String start, String end) {
        if (primaryTableMap.containsKey(start)) {
            return primaryTableMap.get(start).contains(end);
        }
        return false;
    }

    /**
     * Returns the map's own set when the id is present, so changes a caller makes to it show up in
     * later queries; an unknown id gets a new empty set.
     */
    public Set<String> getAttachNodes(String current) {
        if (attachTableMap.containsKey(current)) {
            return attachTableMap.get(current);
        }
        return new HashSet<>();
    }

    /**
     * Same as getAttachNodes, but in the attached-to-primary direction.
     */
    public Set<String> getPrimaryNodes(String current) {
        if (primaryTableMap.containsKey(current)) {
            return primaryTableMap.get(current);
        }
        return new HashSet<>();
    }

}
