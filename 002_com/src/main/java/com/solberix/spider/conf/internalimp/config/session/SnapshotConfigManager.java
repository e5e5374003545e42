/*
 * A static registry through which other code reads and registers the package, entry info, field
 * and relation configuration sessions. The calls are forwarded to a single
 * DefaultSnapshotConfigFactory held in a static field. The static initializer creates that
 * factory, so it exists before any method is called. clear replaces it with a new instance, so
 * sessions registered on the old factory are no longer reached through these methods. Registration
 * and lookup do no locking of their own.
 */
package com.solberix.spider.conf.internalimp.config.session;

import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import com.solberix.spider.conf.structure.config.session.FieldSession;
import com.solberix.spider.conf.structure.config.session.PackageSession;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;

/**
 * ManageConfigSession for other module, get specified ConfigSession instance to configuring the updating outcome
 */

@Deprecated
public class SnapshotConfigManager {

    /**
     * Shared by every caller in the class loader. Each register call replaces the session held by
     * this one factory.
     */
    private static DefaultSnapshotConfigFactory snapshotConfigFactory;

    static {
        // Runs when the class first loads, so the getters never see a null factory.
        init();
    }

    private static void init() {
        snapshotConfigFactory = new DefaultSnapshotConfigFactory();
    }

    public static PackageSession getPackageSession() {
        // Returns whatever session the current factory holds, which after clear is whatever a new
        // factory provides.
        return snapshotConfigFactory.getPackageSession();
    }

    public static void registerPackageConfigSession(PackageSession packageSession) {
        snapshotConfigFactory.setPackageSession(packageSession);
    }

    public static EntryInfoSession getEntryInfoSession() {
        return snapshotConfigFactory.getEntryInfoSession();
    }

    public static FieldSession getFieldSession() {
        return snapshotConfigFactory.getFieldSession();
    }

    public static RelationConfigurationSession getRelationConfigurationSession() {
        return snapshotConfigFactory.getRelationConfigurationSession();
    }

    public static void registerEntryInfoSession(EntryInfoSession configSession) {
        snapshotConfigFactory.setEntryInfoSession(configSession);
    }

    public static void registerFieldSession(FieldSession fieldSession) {
        snapshotConfigFactory.setFieldSession(fieldSession);
    }

    public static void registerRelationConfigSession(RelationConfigurationSession relationConfigurationSessionImpl) {
        snapshotConfigFactory.setRelationConfigurationSession(relationConfigurationSessionImpl);
    }

    public static void clear() {
        // Creates a new factory instead of resetting the old one. Any code still holding a session
        // obtained earlier keeps using it.
        init();
    }

}
