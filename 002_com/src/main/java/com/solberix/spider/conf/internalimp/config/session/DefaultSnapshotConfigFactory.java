/*
 * Supplies the sessions used for snapshot configuration, creating each one on first request from
 * the snapshot conf store singletons. Each getter checks its field, then checks again inside a
 * block synchronized on this factory, so a session is built and refreshed once before it is
 * cached. Setters replace a session and refresh it. Setting null makes the next getter build a
 * fresh default. The entry session takes its translator from IdNameTranslatorFactory and its lock
 * namespace from the snapshot entry store.
 */
package com.solberix.spider.conf.internalimp.config.session;

import com.solberix.spider.conf.id.IdNameTranslatorFactory;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.DirectSnapshotEntryConfStore;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.EntryConfStoreDelegate;
import com.solberix.spider.conf.internalimp.config.store.fieldinfo.conf.DirectSnapshotFieldConfStore;
import com.solberix.spider.conf.internalimp.config.store.fieldinfo.conf.FieldConfStoreDelegate;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.DirectSnapshotPackageConfStore;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.PackageConfStoreDelegate;
import com.solberix.spider.conf.internalimp.config.store.relation.conf.DirectSnapshotRelationConfStore;
import com.solberix.spider.conf.internalimp.config.store.relation.conf.RelationCacheConfDelegate;
import com.solberix.spider.conf.internalimp.config.store.relation.conf.RelationConfStoreDelegate;
import com.solberix.spider.conf.internalimp.config.store.relation.conf.SnapShotCheckedRelation;
import com.solberix.spider.conf.internalimp.config.store.relation.conf.SnapShotDefaultRelation;
import com.solberix.spider.conf.structure.config.AnalysisConfigFactory;
import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import com.solberix.spider.conf.structure.config.session.FieldSession;
import com.solberix.spider.conf.structure.config.session.PackageSession;
import com.solberix.spider.conf.structure.config.session.RelationConfigurationSession;
import com.solberix.utils.data.NullUtils;

public class DefaultSnapshotConfigFactory implements AnalysisConfigFactory {
    private PackageSession packageSession;
    private EntryInfoSession entryInfoSession;
    private FieldSession fieldSession;
    private RelationConfigurationSession relationConfigurationSession;

    @Override
    public PackageSession getPackageSession() {
        if (packageSession == null) {
            synchronized (this) {
                if (packageSession == null) {
                    // The singleton store is cast to AbstractCacheMapConfStore for the delegate,
                    // so a different store type would raise ClassCastException here. The fixed
                    // name string is passed to PackageSessionImpl as given.
                    packageSession = new PackageSessionImpl(new PackageConfStoreDelegate((AbstractCacheMapConfStore) DirectSnapshotPackageConfStore.getInstance()), "PACKAGE_SNAPSHOT");
                    // refresh is called once at creation, before the getter returns the new
                    // session.
                    packageSession.refresh();
                }
            }
        }
        return packageSession;
    }

    /**
     * Replaces the session, including one already built lazily. A null argument clears it without
     * a refresh, and the next getter call then builds a default one.
     */
    public void setPackageSession(PackageSession session) {
        this.packageSession = session;
        if (!NullUtils.isNull(this.packageSession)) {
            this.packageSession.refresh();
        }
    }

    @Override
    public EntryInfoSession getEntryInfoSession() {
        if (entryInfoSession == null) {
            synchronized (this) {
                if (entryInfoSession == null) {
                    DirectSnapshotEntryConfStore snapshotEntryConfStore = DirectSnapshotEntryConfStore.getInstance();
                    // The lock namespace comes from the snapshot entry store, so writes through
                    // this session lock on that store's namespace. The store is wrapped in
                    // EntryConfStoreDelegate after the same AbstractCacheMapConfStore cast.
                    entryInfoSession = new DefaultEntryInfoSession(snapshotEntryConfStore.getNameSpace(), IdNameTranslatorFactory.getProvider(), new EntryConfStoreDelegate((AbstractCacheMapConfStore) snapshotEntryConfStore));
                    entryInfoSession.refresh();
                }
            }
        }
        return entryInfoSession;
    }

    public void setEntryInfoSession(EntryInfoSession entryInfoSession) {
        this.entryInfoSession = entryInfoSession;
        if (!NullUtils.isNull(this.entryInfoSession)) {
            this.entryInfoSession.refresh();
        }
    }


    @Override
    public FieldSession getFieldSession() {
        if (fieldSession == null) {
            synchronized (this) {
                if (fieldSession == null) {
                    // The field session is given only the store. FieldSessionImpl.refresh does
                    // nothing, so the refresh call that follows has no effect for it.
                    fieldSession = new FieldSessionImpl(new FieldConfStoreDelegate((AbstractCacheMapConfStore) DirectSnapshotFieldConfStore.getInstance()));
                    fieldSession.refresh();
                }
            }
        }
        return fieldSession;
    }

    public void setFieldSession(FieldSession fieldSession) {
        this.fieldSession = fieldSession;
        if (!NullUtils.isNull(this.fieldSession)) {
            this.fieldSession.refresh();
        }
    }


    @Override
    public RelationConfigurationSession getRelationConfigurationSession() {
        if (relationConfigurationSession == null) {
            synchronized (this) {
                if (relationConfigurationSession == null) {
                    DirectSnapshotRelationConfStore relationStore = DirectSnapshotRelationConfStore.getInstance();
                    // Built from four parts, in this order: the relation store's namespace, a
                    // delegate over that store cast to AbstractConfStore, and two cache delegates
                    // over the default and checked snapshot relation singletons.
                    relationConfigurationSession = new RelationConfigurationSessionImpl(relationStore.getNameSpace(), new RelationConfStoreDelegate((AbstractConfStore) relationStore), new RelationCacheConfDelegate(SnapShotDefaultRelation.getInstance()), new RelationCacheConfDelegate(SnapShotCheckedRelation.getInstance()));
                    relationConfigurationSession.refresh();
                }
            }
        }
        return relationConfigurationSession;
    }

    /**
     * Refreshes the injected session at once, as the lazy getter does for a session it builds.
     */
    public void setRelationConfigurationSession(RelationConfigurationSession relationConfigurationSession) {
        this.relationConfigurationSession = relationConfigurationSession;
        if (!NullUtils.isNull(this.relationConfigurationSession)) {
            this.relationConfigurationSession.refresh();
        }
    }
}
