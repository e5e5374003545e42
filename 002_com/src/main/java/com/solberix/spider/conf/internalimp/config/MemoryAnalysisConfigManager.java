/*
 * Holds a fixed, in-memory set of configuration sessions, each built over its own fresh map store
 * when the instance is created. The entry-info session is built in the constructor because it
 * needs the supplied name translator, while the others are built in field initialisers. Every
 * register method and clear() does nothing, so the getters keep returning the sessions created at
 * construction for the life of the instance. The table-valid-status getter is overridden, so
 * unlike the interface default it does not throw.
 */
package com.solberix.spider.conf.internalimp.config;

import com.solberix.spider.conf.id.IdNameTranslator;
import com.solberix.spider.conf.internalimp.config.session.DefaultEntryInfoSession;
import com.solberix.spider.conf.internalimp.config.session.FieldSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.PackageSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.RelationConfigurationSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.TableValidStatusSessionImpl;
import com.solberix.spider.conf.memory.MapConfPersistStore;
import com.solberix.spider.conf.memory.MapConfStore;
import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import com.solberix.spider.conf.structure.config.session.FieldSession;
import com.solberix.spider.conf.structure.config.session.PackageSession;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.solberix.spider.conf.structure.config.session.TableValidStatusSession;

public class MemoryAnalysisConfigManager implements ConfSessionManager {


    private EntryInfoSession entryInfoSession;
    /**
     * Relation, field and package sessions each get a separate store, so data written through one
     * session is not visible through another.
     */
    private RelationConfigurationSession relationConfigurationSession = new RelationConfigurationSessionImpl("MemoryRelationConfigurationSession", new MapConfStore());

    private FieldSession fieldSession = new FieldSessionImpl(new MapConfStore<>());

    private PackageSession packageSession = new PackageSessionImpl(new MapConfStore<>(), "MemoryPackSession");

    /**
     * Backed by the persist variant of the map store, unlike the sessions above it.
     */
    private TableValidStatusSession tableValidStatusSession=new TableValidStatusSessionImpl(new MapConfPersistStore<>());

    /**
     * The entry session is named after the DefaultEntryInfoSession class and keeps the translator
     * for its id and name handling.
     */
    public MemoryAnalysisConfigManager(IdNameTranslator idNameTranslator) {
        this.entryInfoSession = new DefaultEntryInfoSession(DefaultEntryInfoSession.class.getName(), idNameTranslator, new MapConfStore<>());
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
     * Overrides the throwing interface default and returns the in-memory session created with the
     * instance.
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
     * Ignores the argument rather than inheriting the throwing default, so registering is accepted
     * but changes nothing.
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
