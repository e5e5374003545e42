/*
 * Holds the sessions of the analysis platform in a single DefaultAnalysisConfigFactory that is
 * created eagerly. Every getter reads from that factory, and every register method writes a
 * session into it. clear swaps in a brand-new factory, which drops every session registered up to
 * that point. The factory is never null here, so unlike the common manager there is no lazy setup
 * or locking.
 */
package com.solberix.spider.conf.internalimp.config;

import com.solberix.spider.conf.internalimp.config.session.analysis.DefaultAnalysisConfigFactory;
import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import com.solberix.spider.conf.structure.config.session.FieldSession;
import com.solberix.spider.conf.structure.config.session.PackageSession;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.solberix.spider.conf.structure.config.session.TableValidStatusSession;

public class AnalysisPlatformConfigManager implements ConfSessionManager {
    /**
     * Volatile, so a factory replaced by clear is seen by other threads that call the getters
     * afterwards.
     */
    private volatile DefaultAnalysisConfigFactory analysisConfigFactory = new DefaultAnalysisConfigFactory();

    @Override
    public PackageSession getPackageSession() {
        return analysisConfigFactory.getPackageSession();
    }

    @Override
    public void registerPackageConfigSession(PackageSession packageSession) {
        analysisConfigFactory.setPackageSession(packageSession);
    }

    @Override
    public EntryInfoSession getEntryInfoSession() {
        return analysisConfigFactory.getEntryInfoSession();
    }

    @Override
    public FieldSession getFieldSession() {
        return analysisConfigFactory.getFieldSession();
    }

    @Override
    public RelationConfigurationSession getRelationConfigurationSession() {
        return analysisConfigFactory.getRelationConfigurationSession();
    }

    @Override
    public TableValidStatusSession getTableValidStatusSession() {
        return analysisConfigFactory.getTableValidStatusSession();
    }

    @Override
    public void registerEntryInfoSession(EntryInfoSession configSession) {
        analysisConfigFactory.setEntryInfoSession(configSession);
    }

    @Override
    public void registerFieldSession(FieldSession fieldSession) {
        analysisConfigFactory.setFieldSession(fieldSession);
    }

    @Override
    public void registerRelationConfigSession(RelationConfigurationSession relationConfigurationSessionImpl) {
        analysisConfigFactory.setRelationConfigurationSession(relationConfigurationSessionImpl);
    }

    @Override
    public void registerTableValidStatusSession(TableValidStatusSession tableValidStatusSession) {
        analysisConfigFactory.setTableValidStatusSession(tableValidStatusSession);
    }

    @Override
    public void clear() {
        // Sessions registered earlier are lost, and they must be registered again on the new
        // factory.
        analysisConfigFactory = new DefaultAnalysisConfigFactory();
    }
}
