package com.solberix.common.internalimp.config.conf.relation.config;

import com.fr.config.Configuration;
import com.fr.config.DefaultConfiguration;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.MapConf;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.transaction.Configurations;
import com.fr.transaction.Worker;
import com.solberix.common.internalimp.config.conf.relation.RelationPathListConf;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Relations kept in the platform configuration: the relations of each primary table (keyed by the
 * primary table id, then by the attached table id), the attached table ids and the unused paths
 * between tables joined by several paths (keyed by the path's start and end). Every write is one
 * configuration change of this class.
 */
public abstract class AbstractRelationConfiguration extends DefaultConfiguration {

    private MapConf<Map<String, AttachRelationConf>> relations = Holders.map(new HashMap<String, AttachRelationConf>(), String.class, AttachRelationConf.class);

    private ObjectColConf<Collection<String>> attachTableIds = Holders.objCollection(new HashSet<String>(), String.class, false);

    private MapConf<Map<String, RelationPathListConf>> multiUnusedPath = Holders.map(new HashMap<String, RelationPathListConf>(), String.class, RelationPathListConf.class);

    /**
     * Unlike the stored forms, these getters never return null: an unset value comes back as a new
     * empty collection, and a set one as a copy.
     */
    public Map<String, AttachRelationConf> getRelations() {
        Map<String, AttachRelationConf> value = relations.get();
        return value == null ? new HashMap<String, AttachRelationConf>() : new HashMap<String, AttachRelationConf>(value);
    }

    public Set<String> getAttachTableIds() {
        Collection<String> value = attachTableIds.get();
        return value == null ? new HashSet<String>() : new HashSet<String>(value);
    }

    public Map<String, RelationPathListConf> getMultiUnusedPath() {
        Map<String, RelationPathListConf> value = multiUnusedPath.get();
        return value == null ? new HashMap<String, RelationPathListConf>() : new HashMap<String, RelationPathListConf>(value);
    }

    /**
     * Replaces the relations of each given primary table; a primary table given without relations
     * loses all of them.
     */
    public void updateRelations(Map<String, AttachRelationConf> updateRelations) {
        update(() -> putRelations(updateRelations));
    }

    /**
     * Adds or replaces the unused paths under one key, as a change of its own.
     */
    public void putMultiUnusedPath(String pathKey, RelationPathListConf pathListConf) {
        update(() -> multiUnusedPath.put(pathKey, pathListConf));
    }

    /**
     * Applies a whole difference at once: the relations of the changed primary tables, the attached
     * table ids when they were reset, and the unused paths added, changed and removed.
     */
    public void updateConfig(Map<String, AttachRelationConf> updateRelations, boolean attachTableReset, Set<String> attachTableIds,
                             Map<String, RelationPathListConf> multiUnusedUpdatePath, Set<String> multiUnusedRemovePath) {
        update(() -> {
            // Null arguments skip their part; the relations step has its own null check.
            putRelations(updateRelations);
            if (attachTableReset) {
                // A reset with a null set empties the attached table ids; without a reset the
                // argument is ignored, even when it is not null.
                this.attachTableIds.set(attachTableIds == null ? new HashSet<String>() : new HashSet<String>(attachTableIds));
            }
            if (multiUnusedUpdatePath != null) {
                for (Map.Entry<String, RelationPathListConf> entry : multiUnusedUpdatePath.entrySet()) {
                    multiUnusedPath.put(entry.getKey(), entry.getValue());
                }
            }
            // Removals run after updates, so a key found in both ends up removed.
            if (multiUnusedRemovePath != null) {
                for (String pathKey : multiUnusedRemovePath) {
                    multiUnusedPath.remove(pathKey);
                }
            }
        });
    }

    /**
     * Empties all three parts inside one update.
     */
    public void clear() {
        update(() -> {
            relations.clear();
            attachTableIds.set(new HashSet<String>());
            multiUnusedPath.clear();
        });
    }

    private void putRelations(Map<String, AttachRelationConf> updateRelations) {
        if (updateRelations == null) {
            return;
        }
        for (Map.Entry<String, AttachRelationConf> entry : updateRelations.entrySet()) {
            AttachRelationConf attachRelationConf = entry.getValue();
            // A null or empty attach map removes the primary table's key, so this method never
            // stores an empty entry.
            if (attachRelationConf == null || attachRelationConf.getAttachRelationMap().isEmpty()) {
                relations.remove(entry.getKey());
            } else {
                relations.put(entry.getKey(), attachRelationConf);
            }
        }
    }

    /**
     * Runs a write as a configuration change of this class.
     */
    protected void update(Runnable write) {
        // Uses the runtime class, so the worker's only target is the concrete subclass, not this
        // abstract class.
        Class<? extends Configuration> target = getClass();
        Configurations.update(new Worker() {
            @Override
            public void run() {
                write.run();
            }

            @Override
            public Class<? extends Configuration>[] targets() {
                return new Class[]{target};
            }
        });
    }
}
