/*
 * Lazily builds and caches the analysis sessions for packages, entries, fields, relations and
 * table valid status. Each session is backed by a singleton store wrapped in a delegate. Each
 * getter uses double-checked locking on the factory instance: it builds and refreshes the session
 * inside the lock the first time, then returns the cached one. Setters replace a session and
 * refresh it when it is non-null. Passing null clears the session, so the next getter rebuilds the
 * default.
 */
package com.solberix.spider.conf.internalimp.config.session.analysis;

import com.solberix.spider.conf.id.DirectIdNameTranslator;
import com.solberix.spider.conf.internalimp.config.session.DefaultEntryInfoSession;
import com.solberix.spider.conf.internalimp.config.session.FieldSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.PackageSessionImpl;
import com.solberix.spider.conf.internalimp.config.session.TableValidStatusSessionImpl;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.DirectDashBoardEntryConfStore;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.EntryConfStoreDelegate;
import com.solberix.spider.conf.internalimp.config.store.fieldinfo.conf.DirectDashBoardFieldConfStore;
import com.solberix.spider.conf.internalimp.config.store.fieldinfo.conf.FieldConfStoreDelegate;
import com.solberix.spider.conf.internalimp.config.store.id.DefaultTableIdNameStoreDelegate;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.AnalysisTableValidStatusStore;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.DirectDashBoardPackageConfStore;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.PackageConfStoreDelegate;
import com.solberix.spider.conf.internalimp.config.store.relation.conf.DashBoardCheckedRelation;
import com.solberix.spider.conf.internalimp.config.store.relation.conf.DashBoardDefaultRelation;
import com.solberix.spider.conf.internalimp.config.store.relation.conf.DirectDashBoardRelationConfStore;
import com.solberix.spider.conf.internalimp.config.store.relation.conf.RelationCacheConfDelegate;
import com.solberix.spider.conf.internalimp.config.store.relation.conf.RelationConfStoreDelegate;
import com.solberix.spider.conf.structure.config.AnalysisConfigFactory;
import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import com.solberix.spider.conf.structure.config.session.FieldSession;
import com.solberix.spider.conf.structure.config.session.PackageSession;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.solberix.spider.conf.structure.config.session.TableValidStatusSession;
import com.solberix.spider.conf.structure.config.store.ConfPersistStore;
import com.solberix.utils.data.NullUtils;

public class DefaultAnalysisConfigFactory implements AnalysisConfigFactory {
    /**
     * Each session field stays null until its getter or setter first runs.
     */
    private PackageSession packageSession;
    private EntryInfoSession entryInfoSession;
    private FieldSession fieldSession;
    private RelationConfigurationSession relationConfigurationSession;
    private TableValidStatusSession tableValidStatusSession;

    public DefaultAnalysisConfigFactory() {

    }


    @Override
    public PackageSession getPackageSession() {
        if (packageSession == null) {
            synchronized (this) {
                if (packageSession == null) {
                    // The singleton store is cast to AbstractCacheMapConfStore before wrapping, so
                    // a store of another type would throw ClassCastException here.
                    packageSession = new PackageSessionImpl(new PackageConfStoreDelegate((AbstractCacheMapConfStore) DirectDashBoardPackageConfStore.getInstance()), "PACKAGE_ANALYSIS");
                    // Refresh runs only on this first build; later calls return the cached session
                    // without refreshing it.
                    packageSession.refresh();
                }
            }
        }
        return packageSession;
    }


    /**
     * A null argument leaves the field null, so the next getPackageSession builds the default
     * again; a non-null one is refreshed immediately.
     */
    public void setPackageSession(PackageSession session) {
        packageSession = session;
        if (!NullUtils.isNull(session)) {
            packageSession.refresh();
        }
    }


    @Override
    public EntryInfoSession getEntryInfoSession() {
        if (entryInfoSession == null) {
            synchronized (this) {
                if (entryInfoSession == null) {
                    DirectDashBoardEntryConfStore entryStore = DirectDashBoardEntryConfStore.getInstance();
                    // The entry session gets the entry store's namespace, an id-name translator
                    // over DefaultTableIdNameStoreDelegate, and the same store wrapped in
                    // EntryConfStoreDelegate.
                    entryInfoSession = new DefaultEntryInfoSession(
                            entryStore.getNameSpace(),
                            new DirectIdNameTranslator(new DefaultTableIdNameStoreDelegate()),
                            new EntryConfStoreDelegate((AbstractCacheMapConfStore) entryStore));
                    entryInfoSession.refresh();
                }
            }
        }
        return entryInfoSession;
    }

    /**
     * Same contract as setPackageSession: null resets to the lazy default, and non-null is
     * refreshed right away.
     */
    public void setEntryInfoSession(EntryInfoSession entryInfoSession) {
        this.entryInfoSession = entryInfoSession;
        if (!NullUtils.isNull(entryInfoSession)) {
            entryInfoSession.refresh();
        }
    }

    @Override
    public FieldSession getFieldSession() {
        if (fieldSession == null) {
            synchronized (this) {
                if (fieldSession == null) {
                    // Built like the package session, with the field singleton store cast to
                    // AbstractCacheMapConfStore inside a FieldConfStoreDelegate.
                    fieldSession = new FieldSessionImpl(new FieldConfStoreDelegate((AbstractCacheMapConfStore) DirectDashBoardFieldConfStore.getInstance()));
                    fieldSession.refresh();
                }
            }
        }
        return fieldSession;
    }

    public void setFieldSession(FieldSession fieldSession) {
        this.fieldSession = fieldSession;
        if (!NullUtils.isNull(fieldSession)) {
            fieldSession.refresh();
        }
    }

    @Override
    public RelationConfigurationSession getRelationConfigurationSession() {
        if (relationConfigurationSession == null) {
            synchronized (this) {
                if (relationConfigurationSession == null) {
                    DirectDashBoardRelationConfStore relationStore = DirectDashBoardRelationConfStore.getInstance();
                    // The relation session combines the relation store, cast to AbstractConfStore,
                    // with two cached-relation delegates. The delegate over
                    // DashBoardDefaultRelation goes in the deRe position and the one over
                    // DashBoardCheckedRelation in checkRe, so swapping them changes which relation
                    // set each role reads.
                    relationConfigurationSession = new RelationConfigurationAnalysisSessionImpl(relationStore.getNameSpace(),
                            new RelationConfStoreDelegate((AbstractConfStore) relationStore),
                            new RelationCacheConfDelegate(DashBoardDefaultRelation.getInstance()),
                            new RelationCacheConfDelegate(DashBoardCheckedRelation.getInstance()));
                    relationConfigurationSession.refresh();
                }
            }
        }
        return relationConfigurationSession;
    }

    /**
     * Setting null here makes the next getter build a new
     * RelationConfigurationAnalysisSessionImpl.
     */
    public void setRelationConfigurationSession(RelationConfigurationSession relationConfigurationSession) {
        this.relationConfigurationSession = relationConfigurationSession;
        if (!NullUtils.isNull(relationConfigurationSession)) {
            relationConfigurationSession.refresh();
        }
    }

    @Override
    public TableValidStatusSession getTableValidStatusSession() {
        if (null == tableValidStatusSession) {
            synchronized (this) {
                if (null == tableValidStatusSession) {
                    // The valid-status store is passed through the raw ConfPersistStore type, so
                    // this cast checks no key or value types.
                    tableValidStatusSession = new TableValidStatusSessionImpl(
                            (ConfPersistStore) AnalysisTableValidStatusStore.getInstance()
                    );
                    tableValidStatusSession.refresh();
                }
            }
        }
        return tableValidStatusSession;
    }

    /**
     * Follows the same null-resets, non-null-refreshes rule as the other setters.
     */
    public void setTableValidStatusSession(TableValidStatusSession tableValidStatusSession) {
        this.tableValidStatusSession = tableValidStatusSession;
        if(!NullUtils.isNull(tableValidStatusSession)){
            tableValidStatusSession.refresh();
        }
    }
}
