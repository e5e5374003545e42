/*
 * Static, deprecated front for a single shared DefaultAnalysisConfigFactory, created when the
 * class loads. Every getter and register call forwards to that factory, so a session registered
 * here is the one later getters return. clear swaps in a fresh factory, dropping all registered
 * and lazily built sessions.
 */
package com.solberix.spider.conf.internalimp.config.session.analysis;

import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import com.solberix.spider.conf.structure.config.session.FieldSession;
import com.solberix.spider.conf.structure.config.session.PackageSession;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;

@Deprecated
public class AnalysisConfigManager {
    private static DefaultAnalysisConfigFactory analysisConfigFactory;

    static {
        init();
    }

    private static void init() {
        analysisConfigFactory = new DefaultAnalysisConfigFactory();
    }

    public static PackageSession getPackageSession() {
        return analysisConfigFactory.getPackageSession();
    }

    /**
     * Registration goes through the factory setter, which refreshes a non-null session at once.
     */
    public static void registerPackageConfigSession(PackageSession packageSession) {
        analysisConfigFactory.setPackageSession(packageSession);
    }

    public static EntryInfoSession getEntryInfoSession() {
        return analysisConfigFactory.getEntryInfoSession();
    }

    public static FieldSession getFieldSession() {
        return analysisConfigFactory.getFieldSession();
    }

    public static RelationConfigurationSession getRelationConfigurationSession() {
        return analysisConfigFactory.getRelationConfigurationSession();
    }

    public static void registerEntryInfoSession(EntryInfoSession configSession) {
        analysisConfigFactory.setEntryInfoSession(configSession);
    }

    public static void registerFieldSession(FieldSession fieldSession) {
        analysisConfigFactory.setFieldSession(fieldSession);
    }

    public static void registerRelationConfigSession(RelationConfigurationSession relationConfigurationSessionImpl) {
        analysisConfigFactory.setRelationConfigurationSession(relationConfigurationSessionImpl);
    }

    /**
     * After this, the next getter on each kind of session builds a default one again.
     */
    public static void clear() {
        init();
    }
}
