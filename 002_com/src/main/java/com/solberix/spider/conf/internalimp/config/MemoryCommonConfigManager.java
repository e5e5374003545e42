/*
 * In-memory implementation of the common session manager, giving each kind of configuration
 * session its own fresh map-backed store at construction. Unlike the analysis and snapshot memory
 * managers, its register methods replace the held session, so each getter returns the most
 * recently registered one, or the default built here. The config-factory methods neither store nor
 * build anything and return null. clear() does nothing, so registered sessions stay in place until
 * they are replaced again.
 */
package com.solberix.spider.conf.internalimp.config;

import com.solberix.spider.conf.id.IdNameTranslator;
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
import com.solberix.spider.conf.memory.MapConfPersistStore;
import com.solberix.spider.conf.memory.MapConfStore;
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

public class MemoryCommonConfigManager implements CommonConfSessionManager {


    /**
     * Assigned in the constructor, since it needs the caller's name translator, and replaceable
     * afterwards through registerEntryInfoSession.
     */
    private EntryInfoSession entryInfoSession;
    private RelationConfigurationSession relationConfigurationSession = new RelationConfigurationSessionImpl("MemoryRelationConfigurationSession", new MapConfStore());

    private FieldSession fieldSession = new FieldSessionImpl(new MapConfStore<>());

    private PackageSession packageSession = new PackageSessionImpl(new MapConfStore<>(), "MemoryPackSession");

    /**
     * Takes two stores, a persist-style map store and a plain map store, each created just for
     * this session.
     */
    private TransnameOverallSession transnameOverallSession = new TransnameOverallSessionImpl(new MapConfPersistStore<>(), new MapConfStore<>());

    private TableValidStatusSession tableValidStatusSession = new TableValidStatusSessionImpl(new MapConfPersistStore<>());

    private PackageTablesSession packageTablesSession = new PackageTablesSessionImpl(new MapConfPersistStore<>());

    /**
     * Built over two separate persist-style map stores, so its two kinds of data do not share a
     * map.
     */
    private AnalysisTableMarkSession analysisTableMarkSession = new AnalysisTableMarkSessionImpl(new MapConfPersistStore<>(), new MapConfPersistStore<>());

    /**
     * Label and extra-info sessions exist only in this manager among the memory managers, and
     * neither has a register method here, so they stay fixed for the life of the instance.
     */
    private LabelSession labelSession = new LabelSessionImpl(new MapConfStore<>());

    private EntryInfoExtraInfoSession entryInfoExtraInfoSession = new EntryInfoExtraInfoSessionImpl(new MapConfStore<>());

    public MemoryCommonConfigManager(IdNameTranslator idNameTranslator) {
        // Unlike the other memory managers, the entry session is named after the EntryInfoSession
        // interface rather than the DefaultEntryInfoSession class.
        entryInfoSession = new DefaultEntryInfoSession(EntryInfoSession.class.getName(), idNameTranslator, new MapConfStore<>());
    }

    @Override
    public PackageSession getPackageSession() {
        return packageSession;
    }

    @Override
    public LabelSession getLabelSession() {
        return labelSession;
    }

    @Override
    public EntryInfoExtraInfoSession getEntryInfoExtraInfoSession() {
        return entryInfoExtraInfoSession;
    }

    @Override
    public EntryInfoSession getEntryInfoSession() {
        return entryInfoSession;
    }

    @Override
    public FieldSession getFieldSession() {
        return fieldSession;
    }

    @Override
    public RelationConfigurationSession getRelationConfigurationSession() {
        return relationConfigurationSession;
    }

    @Override
    public TransnameOverallSession getTransnameSession() {
        return transnameOverallSession;
    }

    @Override
    public TableValidStatusSession getTableValidStatusSession() {
        return tableValidStatusSession;
    }

    @Override
    public PackageTablesSession getPackageTablesSession() {
        return packageTablesSession;
    }

    @Override
    public AnalysisTableMarkSession getAnalysisMarkSession() {
        return analysisTableMarkSession;
    }

    /**
     * Does not store the factory, so getEngineConfigFactory still returns null after this call.
     */
    @Override
    public void registerConfigFactory(CommonRegisterConfigFactory configFactory) {

    }

    /**
     * Replaces the held session; later getPackageSession calls return the new one and the default
     * built at construction is no longer reachable from here.
     */
    @Override
    public void registerPackageConfigSession(PackageSession packageSession) {
        this.packageSession = packageSession;
    }

    /**
     * Always returns null, so callers must check before using the result.
     */
    @Override
    public CommonRegisterConfigFactory getEngineConfigFactory() {
        return null;
    }

    @Override
    public void registerEntryInfoSession(EntryInfoSession entryInfoSession) {
        this.entryInfoSession = entryInfoSession;
    }

    /**
     * Returns null without using or storing the given factory.
     */
    @Override
    public CommonRegisterConfigFactory initFactory(CommonRegisterConfigFactory engineConfigFactory) {
        return null;
    }

    @Override
    public void registerFieldSession(FieldSession fieldSession) {
        this.fieldSession = fieldSession;
    }

    @Override
    public void registerRelationConfigSession(RelationConfigurationSession relationConfigurationSessionImpl) {
        this.relationConfigurationSession = relationConfigurationSessionImpl;
    }

    @Override
    public void registerTransnameSession(TransnameOverallSession transnameSession) {
        this.transnameOverallSession = transnameSession;
    }

    /**
     * Overrides the throwing interface default, so registering a table-valid-status session here
     * succeeds and replaces the in-memory one.
     */
    @Override
    public void registerTableValidStatusSession(TableValidStatusSession tableValidStatusSession) {
        this.tableValidStatusSession = tableValidStatusSession;
    }

    @Override
    public void registerPackageTablesSession(PackageTablesSession packageTablesSession) {
        this.packageTablesSession = packageTablesSession;
    }

    @Override
    public void registerAnalysisMarkSession(AnalysisTableMarkSession analysisTableMarkSession) {
        this.analysisTableMarkSession = analysisTableMarkSession;
    }

    /**
     * clear
     */
    @Override
    public void clear() {
    }
}
