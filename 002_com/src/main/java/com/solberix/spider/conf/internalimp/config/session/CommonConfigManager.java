/*
 * Static access point to the configuration sessions, all held in one shared
 * CommonRegisterConfigFactory. Every getter and register method goes through
 * getEngineConfigFactory, which on first use builds a factory and, through initFactory, wires a
 * default session of each of the eight kinds onto singleton stores. Register methods replace one
 * session on that factory, registerConfigFactory swaps the whole factory, and clear drops it so
 * the next call rebuilds the defaults.
 */
package com.solberix.spider.conf.internalimp.config.session;

import com.solberix.common.internalimp.config.conf.relation.config.CommonCheckedRelation;
import com.solberix.common.internalimp.config.conf.relation.config.CommonDefaultRelation;
import com.solberix.spider.conf.id.DirectIdNameTranslator;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.AnalysisExtractConfStore;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.AnalysisExtractStatueConfStore;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.DirectEntryConfStore;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.EntryConfStoreDelegate;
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
import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import com.solberix.spider.conf.structure.config.session.FieldSession;
import com.solberix.spider.conf.structure.config.session.PackageSession;
import com.solberix.spider.conf.structure.config.session.PackageTablesSession;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.solberix.spider.conf.structure.config.session.TableValidStatusSession;
import com.solberix.spider.conf.structure.config.session.TransnameOverallSession;
import com.solberix.spider.conf.structure.config.store.ConfPersistStore;
import com.fr.log.FineLoggerFactory;

@Deprecated
public class CommonConfigManager {
    /**
     * volatile so a factory assigned under the lock is seen by threads that read it without taking
     * the lock in getEngineConfigFactory.
     */
    private volatile static CommonRegisterConfigFactory factory;


    public static PackageSession getPackageSession() {
        return getEngineConfigFactory().getPackageConfigInfo();
    }

    public static EntryInfoSession getEntryInfoSession() {
        return getEngineConfigFactory().getEntryInfoSession();
    }

    public static FieldSession getFieldSession() {
        return getEngineConfigFactory().getFieldSession();
    }

    public static RelationConfigurationSession getRelationConfigurationSession() {
        return getEngineConfigFactory().getRelationConfigurationSession();
    }


    public static TransnameOverallSession getTransnameSession() {
        return getEngineConfigFactory().getTransnameSession();
    }

    public static TableValidStatusSession getTableValidStatusSession() {
        return getEngineConfigFactory().getTableValidStatusSession();
    }

    public static PackageTablesSession getPackageTablesSession() {
        return getEngineConfigFactory().getPackageTablesSession();
    }

    public static AnalysisTableMarkSession getAnalysisMarkSession() {
        return getEngineConfigFactory().getAnalysisTableMarkSession();
    }

    /**
     * Sets the factory without calling initFactory; a factory not yet marked first-initialized
     * passes through getEngineConfigFactory unchanged, because the inner check only rebuilds on
     * null, so it serves only the sessions the caller put on it.
     */
    public static void registerConfigFactory(CommonRegisterConfigFactory configFactory) {
        factory = configFactory;
    }

    /**
     * Like every register method, this first goes through getEngineConfigFactory, so registering
     * before any lookup builds and wires the default factory and then replaces just this one
     * session.
     */
    public static void registerPackageConfigSession(PackageSession packageSession) {
        getEngineConfigFactory().setPackageSession(packageSession);
    }

    public static void registerEntryInfoSession(EntryInfoSession configSession) {
        getEngineConfigFactory().setConfigSession(configSession);
    }

    public static void registerFieldSession(FieldSession fieldSession) {
        getEngineConfigFactory().setFieldSession(fieldSession);
    }

    public static void registerRelationConfigSession(RelationConfigurationSession relationConfigurationSessionImpl) {
        getEngineConfigFactory().setRelationConfigurationSession(relationConfigurationSessionImpl);
    }

    public static void registerTransnameSession(TransnameOverallSession transnameSession) {
        getEngineConfigFactory().setTransnameSession(transnameSession);
    }

    public static void registerTableValidStatusSession(TableValidStatusSession tableValidStatusSession) {
        getEngineConfigFactory().setTableValidStatusSession(tableValidStatusSession);
    }

    public static void registerPackageTablesSession(PackageTablesSession packageTablesSession) {
        getEngineConfigFactory().setPackageTablesSession(packageTablesSession);
    }

    public static void registerAnalysisMarkSession(AnalysisTableMarkSession analysisTableMarkSession) {
        getEngineConfigFactory().setAnalysisTableMarkSession(analysisTableMarkSession);
    }


    private static CommonRegisterConfigFactory getEngineConfigFactory() {
        // A factory that exists but is not yet marked initialized also takes the lock, so another
        // thread waits while initFactory is still wiring sessions under that lock; once the flag
        // is set, later calls skip the lock.
        if (factory == null || (factory.isFirstInitialized() != true)) {
            synchronized (CommonConfigManager.class) {
                // Only a null factory is rebuilt here, so a thread that waited on the lock returns
                // the factory the first thread finished wiring.
                if (factory == null) {
                    // The field is set before initFactory runs, so other threads see a non-null
                    // factory early; they block on the lock because the flag is still unset.
                    factory = new CommonRegisterConfigFactory();
                    initFactory(factory);
                }
            }
        }
        return factory;
    }


    private static CommonRegisterConfigFactory initFactory(CommonRegisterConfigFactory configFactory) {
        try {
            // Raw casts to ConfPersistStore pass the store singletons to the session constructors
            // without generic type checks; a mismatch in key or value types would only surface as
            // a ClassCastException where the values are used.
            AnalysisTableMarkSessionImpl analysisTableMarkSession = new AnalysisTableMarkSessionImpl(
                    (ConfPersistStore) AnalysisExtractConfStore.getInstance(),
                    (ConfPersistStore) AnalysisExtractStatueConfStore.getInstance());
            configFactory.setAnalysisTableMarkSession(analysisTableMarkSession);
            DirectEntryConfStore entryInfoStore = DirectEntryConfStore.getInstance();
            // The entry session gets the store's namespace, a DirectIdNameTranslator over the
            // default table id-name store, and a delegate over the same entry store.
            configFactory.setConfigSession(new DefaultEntryInfoSession(entryInfoStore.getNameSpace(), new DirectIdNameTranslator(new DefaultTableIdNameStoreDelegate()), new EntryConfStoreDelegate((AbstractCacheMapConfStore) entryInfoStore)));
            configFactory.setFieldSession(new FieldSessionImpl(new FieldConfStoreDelegate((AbstractCacheMapConfStore) DirectFieldConfStore.getInstance())));
            configFactory.setPackageSession(new PackageSessionImpl(new PackageConfStoreDelegate((AbstractCacheMapConfStore) DirectPackageConfStore.getInstance()), "PACKAGE_COMMON"));
            DirectRelationConfStore relationStore = DirectRelationConfStore.getInstance();
            // The relation session reads through the relation store plus two cache delegates, one
            // over CommonDefaultRelation and one over CommonCheckedRelation, in that argument
            // order.
            configFactory.setRelationConfigurationSession(new RelationConfigurationSessionImpl(relationStore.getNameSpace(), new RelationConfStoreDelegate((AbstractConfStore) relationStore), new RelationCacheConfDelegate(CommonDefaultRelation.getInstance()), new RelationCacheConfDelegate(CommonCheckedRelation.getInstance())));
            configFactory.setTransnameSession(new TransnameOverallSessionImpl((ConfPersistStore) DirectTableTransferNameConfDBStore.getInstance(), new TableFieldTransferNameConfStoreDelegate((AbstractConfStore) DirectFieldTransferNameConfDBStore.getInstance())));
            configFactory.setPackageTablesSession(new PackageTablesSessionImpl((ConfPersistStore) PackageTablesStore.getInstance()));
            configFactory.setTableValidStatusSession(new TableValidStatusSessionImpl((ConfPersistStore) TableValidStatusStore.getInstance()));
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("init factory error", e);
            factory = null;
            throw new IllegalStateException("init factory error", e);
        }
        // Set only after every session is wired; after a failure the next lookup builds a new factory.
        configFactory.setFirstInitialized(true);
        return configFactory;
    }

    /**
     * After clear, the next call builds a new default factory, so sessions set through register
     * methods or a factory given to registerConfigFactory are dropped.
     */
    public static void clear() {
        factory = null;
    }

}
