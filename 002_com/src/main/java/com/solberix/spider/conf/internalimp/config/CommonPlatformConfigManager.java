/*
 * Serves the common platform's configuration sessions from one lazily built
 * CommonRegisterConfigFactory. Every getter and register method goes through
 * getEngineConfigFactory. On first use with no factory, that method builds a default factory and
 * fills it with initFactory, under a lock on the class. initFactory creates one session for each
 * kind of data, each around a singleton store. It marks the factory initialized only after all of
 * them are set, and on any failure it clears the field and throws. registerConfigFactory swaps in
 * a caller-supplied factory, and clear drops the factory so the next access builds a default one
 * again.
 */
package com.solberix.spider.conf.internalimp.config;

import com.solberix.common.internalimp.config.conf.relation.config.CommonCheckedRelation;
import com.solberix.common.internalimp.config.conf.relation.config.CommonDefaultRelation;
import com.solberix.spider.conf.id.DirectIdNameTranslator;
import com.solberix.spider.conf.internalimp.config.session.AnalysisTableMarkSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.CommonRegisterConfigFactory;
import com.solberix.spider.conf.internalimp.config.session.DefaultEntryInfoSession;
import com.solberix.spider.conf.internalimp.config.session.FieldSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.PackageSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.PackageTablesSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.RelationConfigurationSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.TableValidStatusSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.TransnameOverallSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.extra.EntryInfoExtraInfoSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.label.LabelSessionImpl;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;
import com.solberix.spider.conf.internalimp.config.store.ExtraInfoConfStoreDelegate;
import com.solberix.spider.conf.internalimp.config.store.LabelConfStoreDelegate;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.AnalysisExtractConfStore;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.AnalysisExtractStatueConfStore;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.DirectEntryConfStore;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.EntryConfStoreDelegate;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.EntryInfoExtraInfoStore;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.LabelStore;
import com.solberix.spider.conf.internalimp.config.store.fieldinfo.conf.DirectFieldConfStore;
import com.solberix.spider.conf.internalimp.config.store.fieldinfo.conf.FieldConfStoreDelegate;
import com.solberix.spider.conf.internalimp.config.store.id.DefaultTableIdNameStoreDelegate;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.DirectPackageConfStore;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.PackageConfStoreDelegate;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.PackageTablesStore;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.TableValidStatusStore;
import com.solberix.spider.conf.internalimp.config.store.relation.conf.DirectRelationConfStore;
import com.solberix.spider.conf.internalimp.config.store.relation.conf.RelationCacheConfDelegate;
import com.solberix.spider.conf.internalimp.config.store.relation.conf.RelationConfStoreDelegate;
import com.solberix.spider.conf.internalimp.config.store.transname.conf.DirectFieldTransferNameConfDBStore;
import com.solberix.spider.conf.internalimp.config.store.transname.conf.DirectTableTransferNameConfDBStore;
import com.solberix.spider.conf.internalimp.config.store.transname.conf.TableFieldTransferNameConfStoreDelegate;
import com.solberix.spider.conf.structure.config.session.AnalysisTableMarkSession;
import com.solberix.spider.conf.structure.config.session.EntryInfoExtraInfoSession;
import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import com.solberix.spider.conf.structure.config.session.FieldSession;
import com.solberix.spider.conf.structure.config.session.LabelSession;
import com.solberix.spider.conf.structure.config.session.PackageSession;
import com.solberix.spider.conf.structure.config.session.PackageTablesSession;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.solberix.spider.conf.structure.config.session.TableValidStatusSession;
import com.solberix.spider.conf.structure.config.session.TransnameOverallSession;
import com.solberix.spider.conf.structure.config.store.ConfPersistStore;
import com.fr.log.FineLoggerFactory;

public class CommonPlatformConfigManager implements CommonConfSessionManager {
    /**
     * Null until first use, or after clear or a failed initFactory. It is volatile so the unlocked
     * null check in getEngineConfigFactory sees a factory published by another thread.
     */
    private volatile CommonRegisterConfigFactory factory;

    @Override
    public PackageSession getPackageSession() {
        // Like every getter here, this goes through getEngineConfigFactory, so the first call may
        // build and wire the whole default factory.
        return this.getEngineConfigFactory().getPackageConfigInfo();
    }

    @Override
    public LabelSession getLabelSession() {
        return this.getEngineConfigFactory().getLabelSession();
    }

    @Override
    public EntryInfoExtraInfoSession getEntryInfoExtraInfoSession() {
        return this.getEngineConfigFactory().getEntryInfoExtraInfoSession();
    }

    @Override
    public EntryInfoSession getEntryInfoSession() {
        return this.getEngineConfigFactory().getEntryInfoSession();
    }

    @Override
    public FieldSession getFieldSession() {
        return this.getEngineConfigFactory().getFieldSession();
    }

    @Override
    public RelationConfigurationSession getRelationConfigurationSession() {
        return this.getEngineConfigFactory().getRelationConfigurationSession();
    }

    @Override
    public TransnameOverallSession getTransnameSession() {
        return this.getEngineConfigFactory().getTransnameSession();
    }

    @Override
    public TableValidStatusSession getTableValidStatusSession() {
        return this.getEngineConfigFactory().getTableValidStatusSession();
    }

    @Override
    public PackageTablesSession getPackageTablesSession() {
        return this.getEngineConfigFactory().getPackageTablesSession();
    }

    @Override
    public AnalysisTableMarkSession getAnalysisMarkSession() {
        return this.getEngineConfigFactory().getAnalysisTableMarkSession();
    }


    @Override
    public void registerConfigFactory(CommonRegisterConfigFactory configFactory) {
        // The supplied factory is stored without being initialized. If it is not marked
        // first-initialized, getEngineConfigFactory takes the lock, sees a non-null field and
        // returns it unchanged.
        this.factory = configFactory;
    }

    @Override
    public void registerPackageConfigSession(PackageSession packageSession) {
        // Register methods change the current factory in place, so registering before any read
        // first builds the default factory and then overwrites one of its sessions.
        this.getEngineConfigFactory().setPackageSession(packageSession);
    }

    @Override
    public void registerEntryInfoSession(EntryInfoSession configSession) {
        // The factory stores the entry-info session through its setConfigSession setter.
        this.getEngineConfigFactory().setConfigSession(configSession);
    }

    @Override
    public void registerFieldSession(FieldSession fieldSession) {
        this.getEngineConfigFactory().setFieldSession(fieldSession);
    }

    @Override
    public void registerRelationConfigSession(RelationConfigurationSession relationConfigurationSessionImpl) {
        this.getEngineConfigFactory().setRelationConfigurationSession(relationConfigurationSessionImpl);
    }

    @Override
    public void registerTransnameSession(TransnameOverallSession transnameSession) {
        this.getEngineConfigFactory().setTransnameSession(transnameSession);
    }

    @Override
    public void registerTableValidStatusSession(TableValidStatusSession tableValidStatusSession) {
        this.getEngineConfigFactory().setTableValidStatusSession(tableValidStatusSession);
    }

    @Override
    public void registerPackageTablesSession(PackageTablesSession packageTablesSession) {
        this.getEngineConfigFactory().setPackageTablesSession(packageTablesSession);
    }

    @Override
    public void registerAnalysisMarkSession(AnalysisTableMarkSession analysisTableMarkSession) {
        this.getEngineConfigFactory().setAnalysisTableMarkSession(analysisTableMarkSession);
    }

    /**
     * Lazily creates and initializes the default factory on first use.
     */
    @Override
    public CommonRegisterConfigFactory getEngineConfigFactory() {
        // This check runs without the lock. A non-null factory that is already initialized is
        // returned straight away, with no synchronization.
        if (factory == null || !factory.isFirstInitialized()) {
            // The lock is on the class rather than on the instance, so the first builds of all
            // instances of this manager are serialized together.
            synchronized (CommonPlatformConfigManager.class) {
                // This check is repeated under the lock so that two threads arriving together
                // build only one factory. A factory that is present but not initialized is left as
                // it is.
                if (factory == null) {
                    factory = new CommonRegisterConfigFactory();
                    // The field is assigned before wiring, so threads that pass the outer check
                    // before initFactory finishes can receive a factory that is only partly
                    // filled.
                    initFactory(factory);
                }
            }
        }
        return factory;
    }

    @Override
    public CommonRegisterConfigFactory initFactory(CommonRegisterConfigFactory configFactory) {
        try {
            // The analysis mark session is built from two singleton stores, the extract store and
            // the extract status store.
            AnalysisTableMarkSessionImpl analysisTableMarkSession =
                    new AnalysisTableMarkSessionImpl((ConfPersistStore) AnalysisExtractConfStore.getInstance(), (ConfPersistStore) AnalysisExtractStatueConfStore.getInstance());
            configFactory.setAnalysisTableMarkSession(analysisTableMarkSession);
            DirectEntryConfStore entryInfoStore = DirectEntryConfStore.getInstance();
            configFactory.setLabelSession(new LabelSessionImpl((new LabelConfStoreDelegate((AbstractCacheMapConfStore) LabelStore.getInstance()))));
            configFactory.setEntryInfoExtraInfoSession(new EntryInfoExtraInfoSessionImpl((new ExtraInfoConfStoreDelegate((AbstractCacheMapConfStore) EntryInfoExtraInfoStore.getInstance()))));
            // The entry-info session takes its namespace from the entry store singleton, together
            // with an id-name translator built on the table id-name store delegate.
            configFactory.setConfigSession(new DefaultEntryInfoSession(entryInfoStore.getNameSpace(), new DirectIdNameTranslator(new DefaultTableIdNameStoreDelegate()), new EntryConfStoreDelegate((AbstractCacheMapConfStore) entryInfoStore)));
            configFactory.setFieldSession(new FieldSessionImpl((new FieldConfStoreDelegate((AbstractCacheMapConfStore) DirectFieldConfStore.getInstance()))));
            // The package session is tied to the fixed name "PACKAGE_COMMON" instead of a
            // namespace read from its store.
            configFactory.setPackageSession(new PackageSessionImpl(new PackageConfStoreDelegate((AbstractCacheMapConfStore) DirectPackageConfStore.getInstance()), "PACKAGE_COMMON"));
            DirectRelationConfStore relationStore = DirectRelationConfStore.getInstance();
            // The relation session combines the persistent relation store with two cache
            // delegates, one built from the default-relation singleton and one from the
            // checked-relation singleton.
            configFactory.setRelationConfigurationSession(new RelationConfigurationSessionImpl(relationStore.getNameSpace(), new RelationConfStoreDelegate((AbstractConfStore) relationStore), new RelationCacheConfDelegate(CommonDefaultRelation.getInstance()), new RelationCacheConfDelegate(CommonCheckedRelation.getInstance())));
            // The transfer-name session takes the table store directly and the field store through
            // a delegate.
            configFactory.setTransnameSession(new TransnameOverallSessionImpl((ConfPersistStore) DirectTableTransferNameConfDBStore.getInstance(), new TableFieldTransferNameConfStoreDelegate((AbstractConfStore) DirectFieldTransferNameConfDBStore.getInstance())));
            configFactory.setPackageTablesSession(new PackageTablesSessionImpl((ConfPersistStore) PackageTablesStore.getInstance()));
            configFactory.setTableValidStatusSession(new TableValidStatusSessionImpl((ConfPersistStore) TableValidStatusStore.getInstance()));
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("init factory error", e);
            // The manager's field is cleared even when the factory being initialized came from a
            // caller, so the next lookup starts again from a new default factory.
            factory = null;
            // Failures are rethrown as an unchecked IllegalStateException, which reaches whichever
            // getter or register call set off the lazy setup.
            throw new IllegalStateException("init factory error", e);
        }
        // Set only after every session is wired; after a failure the next lookup builds a new factory.
        configFactory.setFirstInitialized(true);
        // The same instance that was passed in is returned, now fully wired and marked
        // initialized.
        return configFactory;
    }

    @Override
    public void clear() {
        // Every registered session and any factory supplied by a caller is dropped, and the next
        // call builds and wires a default factory again.
        this.factory = null;
    }
}
