/*
 * Keeps a fixed, in-memory set of configuration sessions for snapshot use, each built over its own
 * map store when the instance is created. The entry-info session is built in the constructor
 * because it needs the supplied name translator, while the rest come from field initialisers. The
 * interface getters return these sessions, and every register method and clear() does nothing, so
 * the returned sessions stay the same for the life of the instance. The table-valid-status getter
 * is overridden, so asking for that session does not throw as the interface default would.
 */
package com.solberix.spider.conf.internalimp.config;

import com.solberix.spider.conf.id.IdNameTranslator;
import com.solberix.spider.conf.internalimp.config.session.AnalysisTableMarkSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.DefaultEntryInfoSession;
import com.solberix.spider.conf.internalimp.config.session.FieldSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.PackageSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.PackageTablesSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.RelationConfigurationSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.TableValidStatusSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.TransnameOverallSessionImpl;
import com.solberix.spider.conf.memory.MapConfPersistStore;
import com.solberix.spider.conf.memory.MapConfStore;
import com.solberix.spider.conf.structure.config.session.AnalysisTableMarkSession;
import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import com.solberix.spider.conf.structure.config.session.FieldSession;
import com.solberix.spider.conf.structure.config.session.PackageSession;
import com.solberix.spider.conf.structure.config.session.PackageTablesSession;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.solberix.spider.conf.structure.config.session.TableValidStatusSession;
import com.solberix.spider.conf.structure.config.session.TransnameOverallSession;

public class MemorySnapshotConfigManager implements ConfSessionManager {


    /**
     * Set once in the constructor; no method in this class reassigns it afterwards.
     */
    private EntryInfoSession entryInfoSession;
    /**
     * Relation, field and package sessions each use a separate map store, so data saved through
     * one is kept apart from the others.
     */
    private RelationConfigurationSession relationConfigurationSession = new RelationConfigurationSessionImpl("MemoryRelationConfigurationSession", new MapConfStore());

    private FieldSession fieldSession = new FieldSessionImpl(new MapConfStore<>());

    private PackageSession packageSession = new PackageSessionImpl(new MapConfStore<>(), "MemoryPackSession");

    private TransnameOverallSession transnameOverallSession = new TransnameOverallSessionImpl(new MapConfPersistStore<>(), new MapConfStore<>());

    /**
     * Backed by a persist-style map store, unlike the relation, field and package sessions.
     */
    private TableValidStatusSession tableValidStatusSession = new TableValidStatusSessionImpl(new MapConfPersistStore<>());

    private PackageTablesSession packageTablesSession = new PackageTablesSessionImpl(new MapConfPersistStore<>());

    private AnalysisTableMarkSession analysisTableMarkSession = new AnalysisTableMarkSessionImpl(new MapConfPersistStore<>(), new MapConfPersistStore<>());

    /**
     * The entry session is named after the DefaultEntryInfoSession class and gets its own empty
     * map store, so two managers built with the same translator still keep separate entries.
     */
    public MemorySnapshotConfigManager(IdNameTranslator idNameTranslator) {
        entryInfoSession = new DefaultEntryInfoSession(DefaultEntryInfoSession.class.getName(), idNameTranslator, new MapConfStore<>());
    }

    @Override
    public PackageSession getPackageSession() {
        return packageSession;
    }

    /**
     * Ignores the argument; getPackageSession keeps returning the session made at construction.
     */
    @Override
    public void registerPackageConfigSession(PackageSession packageSession) {

    }

    /**
     * get EntryInfoSession
     *
     * @return
     */
    @Override
    public EntryInfoSession getEntryInfoSession() {
        return entryInfoSession;
    }

    /**
     * get fieldSession
     *
     * @return
     */
    @Override
    public FieldSession getFieldSession() {
        return fieldSession;
    }

    /**
     * get RelationConfigurationSession
     *
     * @return
     */
    @Override
    public RelationConfigurationSession getRelationConfigurationSession() {
        return relationConfigurationSession;
    }


    /**
     * Overrides the throwing interface default so snapshot callers can read table valid status
     * from the in-memory session.
     */
    @Override
    public TableValidStatusSession getTableValidStatusSession() {
        return tableValidStatusSession;
    }

    /**
     * register entryInfoSession
     *
     * @param entryInfoSession
     */
    @Override
    public void registerEntryInfoSession(EntryInfoSession entryInfoSession) {

    }

    /**
     * register fieldSession
     *
     * @param fieldSession
     */
    @Override
    public void registerFieldSession(FieldSession fieldSession) {
    }

    /**
     * register relationConfigurationSession
     *
     * @param relationConfigurationSessionImpl
     */
    @Override
    public void registerRelationConfigSession(RelationConfigurationSession relationConfigurationSessionImpl) {

    }

    /**
     * Ignores the argument rather than inheriting the throwing default, so the call succeeds but
     * changes nothing.
     */
    @Override
    public void registerTableValidStatusSession(TableValidStatusSession tableValidStatusSession) {

    }

    /**
     * clear
     */
    @Override
    public void clear() {
    }
}
