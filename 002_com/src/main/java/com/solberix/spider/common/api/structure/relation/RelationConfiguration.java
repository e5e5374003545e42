/*
 * Holds a relation setup as three read-only collections: relations, attached table ids, and a map
 * from PathInfo to lists of RelationPath. Both constructors wrap each collection in an
 * unmodifiable view, so what the getters hand out rejects changes. The full constructor also turns
 * null arguments into empty collections and prunes the map. Equality and hashing cover all three
 * collections.
 */
package com.solberix.spider.common.api.structure.relation;

import com.solberix.utils.CollectionUtils;
import com.fr.stable.AssistUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class RelationConfiguration implements Serializable {

    private static final long serialVersionUID = -543821246882481048L;

    private final List<Relation> relations;
    private final Set<String> attachTableIds;
    private final Map<PathInfo, List<RelationPath>> multiUnusedPath;


    /**
     * Builds an empty setup in which every getter returns an empty collection.
     */
    public RelationConfiguration() {
        this.relations = Collections.unmodifiableList(new ArrayList<>());
        this.attachTableIds = Collections.unmodifiableSet(new HashSet<>());
        this.multiUnusedPath = Collections.unmodifiableMap(new HashMap<>());
    }

    /**
     * In the map, an entry survives only if CollectionUtils.isNotEmpty accepts its list. Its list
     * then keeps only non-null paths whose getLength() is above zero, so a list of only nulls or
     * zero-length paths stays under its key as an empty list. Relations and attachTableIds are
     * wrapped as given, not filtered.
     */
    public RelationConfiguration(List<Relation> relations, Set<String> attachTableIds, Map<PathInfo, List<RelationPath>> multiUnusedPath) {
        this.relations = Collections.unmodifiableList(null == relations ? Collections.emptyList() : relations);
        this.attachTableIds = Collections.unmodifiableSet(null == attachTableIds ? Collections.emptySet() : attachTableIds);
        this.multiUnusedPath = Collections.unmodifiableMap(
                null == multiUnusedPath ? Collections.emptyMap() : multiUnusedPath.entrySet().stream()
                .filter(i -> CollectionUtils.isNotEmpty(i.getValue()))
                .collect(Collectors.toMap(Map.Entry::getKey, i -> i.getValue().stream()
                        .filter(Objects::nonNull)
                        .filter(relationPath -> relationPath.getLength() > 0)
                        .collect(Collectors.toList())))
        );
    }

    public List<Relation> getRelations() {
        return relations;
    }

    public Set<String> getAttachTableIds() {
        return attachTableIds;
    }

    public Map<PathInfo, List<RelationPath>> getMultiUnusedPath() {
        return multiUnusedPath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RelationConfiguration &&
                AssistUtils.equals(this.relations, ((RelationConfiguration) o).relations) &&
                AssistUtils.equals(this.attachTableIds, ((RelationConfiguration) o).attachTableIds) &&
                AssistUtils.equals(this.multiUnusedPath, ((RelationConfiguration) o).multiUnusedPath);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(relations, attachTableIds, multiUnusedPath);
    }


    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
