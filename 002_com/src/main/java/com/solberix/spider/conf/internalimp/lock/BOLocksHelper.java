/*
 * Static factory for FineLock instances taken from FineLockFactory.INSTANCE. The single-node
 * getters key a lock by one ConfigNode namespace string through getLock. The combined getters
 * build a ConfigNodeSet and call getMultiLock. Because ConfigNodeSet sorts nodes by ordinal, each
 * combination has one fixed namespace order. LABEL appears only in its own single lock and in no
 * combination.
 */
package com.solberix.spider.conf.internalimp.lock;

import com.solberix.lock.FineLockFactory;
import com.fr.collections.api.FineLock;

public class BOLocksHelper {
    /**
     * Passes the GROUP namespace, "groupConf", as the lock key.
     */
    public static FineLock getGroupLock() {
        return FineLockFactory.INSTANCE.getLock(ConfigNode.GROUP.getNamespace());
    }

    public static FineLock getPackageLock() {
        return FineLockFactory.INSTANCE.getLock(ConfigNode.PACKAGE.getNamespace());
    }

    public static FineLock getTableLock() {
        return FineLockFactory.INSTANCE.getLock(ConfigNode.TABLE.getNamespace());
    }

    public static FineLock getLabelLock() {
        return FineLockFactory.INSTANCE.getLock(ConfigNode.LABEL.getNamespace());
    }

    public static FineLock getFieldLock() {
        return FineLockFactory.INSTANCE.getLock(ConfigNode.FIELD.getNamespace());
    }

    /**
     * This lock is keyed by the RELATION namespace "relationConf" alone. ConfigNode has no
     * separate path node.
     */
    public static FineLock getRelationAndPathLock() {
        return FineLockFactory.INSTANCE.getLock(ConfigNode.RELATION.getNamespace());
    }

    public static FineLock getGPLock() {
        // Sorting by ordinal gives this set the namespace "groupConf-packageConf" whatever order
        // the arguments are given in.
        ConfigNodeSet configNodeSet = ConfigNodeSet.create(ConfigNode.GROUP, ConfigNode.PACKAGE);
        return FineLockFactory.INSTANCE.getMultiLock(configNodeSet);
    }

    public static FineLock getGPTFRLock() {
        // Yields the joined namespace "groupConf-packageConf-tableConf-fieldConf-relationConf".
        ConfigNodeSet configNodeSet = ConfigNodeSet.create(ConfigNode.GROUP, ConfigNode.PACKAGE, ConfigNode.TABLE, ConfigNode.FIELD, ConfigNode.RELATION);
        return FineLockFactory.INSTANCE.getMultiLock(configNodeSet);
    }

    public static FineLock getPTFRLock() {
        ConfigNodeSet configNodeSet = ConfigNodeSet.create(ConfigNode.PACKAGE, ConfigNode.TABLE, ConfigNode.FIELD, ConfigNode.RELATION);
        return FineLockFactory.INSTANCE.getMultiLock(configNodeSet);
    }

    public static FineLock getPTLock() {
        ConfigNodeSet configNodeSet = ConfigNodeSet.create(ConfigNode.PACKAGE, ConfigNode.TABLE);
        return FineLockFactory.INSTANCE.getMultiLock(configNodeSet);
    }

    public static FineLock getTFRLock() {
        ConfigNodeSet configNodeSet = ConfigNodeSet.create(ConfigNode.TABLE, ConfigNode.FIELD, ConfigNode.RELATION);
        return FineLockFactory.INSTANCE.getMultiLock(configNodeSet);
    }

    /**
     * Skips FIELD, giving the namespace "tableConf-relationConf".
     */
    public static FineLock getTRLock() {
        ConfigNodeSet configNodeSet = ConfigNodeSet.create(ConfigNode.TABLE, ConfigNode.RELATION);
        return FineLockFactory.INSTANCE.getMultiLock(configNodeSet);
    }
    public static FineLock getTFLock() {
        ConfigNodeSet configNodeSet = ConfigNodeSet.create(ConfigNode.TABLE, ConfigNode.FIELD);
        return FineLockFactory.INSTANCE.getMultiLock(configNodeSet);
    }


}
