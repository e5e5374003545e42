/*
 * Wraps AbstractConfStore with group-named methods, each delegating to one inherited conf method.
 * Every write therefore becomes a configuration change that clears the engine's cached results,
 * and null ids or groups make that call do nothing.
 */
package com.solberix.spider.conf.internalimp.config.store.group;

import com.fr.config.ConfigContext;
import com.solberix.common.internalimp.config.conf.group.SerializeGroup;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The package groups of the platform, by group id, kept in the platform configuration.
 */
public class PlatformGroupConfigImpl extends AbstractConfStore<String, SerializeGroup> {
    private static volatile PlatformGroupConfigImpl instance = null;

    public PlatformGroupConfigImpl() {
        super(String.class, SerializeGroup.class);
    }

    public static PlatformGroupConfigImpl getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(PlatformGroupConfigImpl.class);
        }
        return instance;
    }

    /**
     * Returns a new HashMap copy, so changing the result does not change the stored groups.
     */
    public Map<String, SerializeGroup> getAllGroupConf() {
        return getAllConf();
    }

    /**
     * A null id returns null without reading the map.
     */
    public SerializeGroup getGroupConf(String groupId) {
        return getConf(groupId);
    }

    /**
     * Adds or replaces the groups by their ids in one configuration change.
     */
    public void addGroupConfig(SerializeGroup... groups) {
        // A null array is ignored, and null groups inside the array are skipped one by one.
        if (groups == null) {
            return;
        }
        // Groups are keyed by id, so duplicate ids within one call keep the last group given. For
        // example, adding g1, g2, g1' stores g1' and g2.
        Map<String, SerializeGroup> map = new LinkedHashMap<>();
        for (SerializeGroup group : groups) {
            if (group != null) {
                map.put(group.getGroupId(), group);
            }
        }
        // An empty array, or one holding only nulls, leaves the map empty, and putAllConf then
        // returns without any configuration change.
        putAllConf(map);
    }

    /**
     * Replaces the group stored under its id, or adds it when the id is new. A null group is
     * ignored.
     */
    public void modifyGroupConfig(SerializeGroup group) {
        if (group != null) {
            putConf(group.getGroupId(), group);
        }
    }

    /**
     * Removing an absent or null id is a no-op, because removeConf checks the key first.
     */
    public void removeGroupConfig(String groupId) {
        removeConf(groupId);
    }

    public boolean contains(String groupId) {
        return containsConfKey(groupId);
    }

    /**
     * Drops every group in one configuration change.
     */
    public void clear() {
        clearConf();
    }
}
