/*
 * Passes every session lookup and registration through to one DefaultSnapshotConfigFactory, so
 * this manager holds no sessions of its own. clear() replaces that factory with a new one, which
 * discards every session registered before it. Registering a table-valid-status session is
 * rejected with UnsupportedOperationException, while reading one is delegated to the factory.
 */
package com.solberix.spider.conf.internalimp.config;

import com.solberix.spider.conf.internalimp.config.session.DefaultSnapshotConfigFactory;
import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import com.solberix.spider.conf.structure.config.session.FieldSession;
import com.solberix.spider.conf.structure.config.session.PackageSession;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.solberix.spider.conf.structure.config.session.TableValidStatusSession;

public class SnapshotPlatformConfigManager implements ConfSessionManager {


    /**
     * Volatile, so a factory swapped in by clear() is visible to threads calling the getters
     * afterwards.
     */
    private volatile DefaultSnapshotConfigFactory snapshotConfigFactory = new DefaultSnapshotConfigFactory();

    @Override
    public PackageSession getPackageSession() {
        return snapshotConfigFactory.getPackageSession();
    }

    /**
     * Stores the session on the current factory only, so a later clear() drops it.
     */
    @Override
    public void registerPackageConfigSession(PackageSession packageSession) {
        snapshotConfigFactory.setPackageSession(packageSession);
    }


    @Override
    public EntryInfoSession getEntryInfoSession() {
        return snapshotConfigFactory.getEntryInfoSession();
    }


    @Override
    public FieldSession getFieldSession() {
        return snapshotConfigFactory.getFieldSession();
    }


    @Override
    public RelationConfigurationSession getRelationConfigurationSession() {
        return snapshotConfigFactory.getRelationConfigurationSession();
    }

    @Override
    public TableValidStatusSession getTableValidStatusSession() {
        return snapshotConfigFactory.getTableValidStatusSession();
    }

    @Override
    public void registerEntryInfoSession(EntryInfoSession entryInfoSession) {
        snapshotConfigFactory.setEntryInfoSession(entryInfoSession);
    }

    @Override
    public void registerFieldSession(FieldSession fieldSession) {
        snapshotConfigFactory.setFieldSession(fieldSession);
    }

    @Override
    public void registerRelationConfigSession(RelationConfigurationSession relationConfigurationSessionImpl) {
        snapshotConfigFactory.setRelationConfigurationSession(relationConfigurationSessionImpl);
    }

    /**
     * Throws UnsupportedOperationException rather than the interface's UnsupportedEngineException,
     * so a catch written for the default does not catch this one.
     */
    @Override
    public void registerTableValidStatusSession(TableValidStatusSession tableValidStatusSession) {
        throw new UnsupportedOperationException();
    }

    /**
     * Swaps in a fresh factory instead of clearing the old one, so any thread already holding the
     * old factory's sessions keeps them while later lookups go to the new factory.
     */
    @Override
    public void clear() {
        snapshotConfigFactory = new DefaultSnapshotConfigFactory();
    }
}
