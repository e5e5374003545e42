/*
 * Adds a cached read to the relation delegate. getConfig returns the wrapper held by the
 * RelationCacheConfiguration and rebuilds it only when the wrapper is absent or the configuration
 * reports it invalid.
 */
package com.solberix.spider.conf.internalimp.config.store.relation.conf;

import com.solberix.common.internalimp.config.conf.CacheInvalidChecker;
import com.solberix.common.internalimp.config.conf.relation.config.RelationCacheConfiguration;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;

public class RelationCacheConfDelegate extends AbstractRelationConfDelegate {
    /**
     * The same object passed to the superclass, kept here with its cache-specific type.
     */
    private RelationCacheConfiguration relationConf;

    public RelationCacheConfDelegate(RelationCacheConfiguration relationConf) {
        super(relationConf);
        this.relationConf = relationConf;
    }

    @Override
    public RelationConfigWrapper getConfig() {
        if (null == relationConf.getCachedObject() || relationConf.isCacheInvalid()) {
            synchronized (this) {
                // Checked again under the lock so that threads which waited do not rebuild a cache
                // another thread just filled.
                if (null == relationConf.getCachedObject() || relationConf.isCacheInvalid()) {
                    CacheInvalidChecker cacheInvalidChecker = relationConf.getCacheInvalidChecker();
                    RelationConfigWrapper simpleRelation;
                    // Building the wrapper and calling refreshTemp both happen while holding the
                    // checker's lock, so other code that locks the checker sees them together.
                    synchronized (cacheInvalidChecker) {
                        simpleRelation = super.getConfig();
                        cacheInvalidChecker.refreshTemp();
                    }
                    relationConf.setCachedObject(simpleRelation);
                    relationConf.refresh();
                }
            }
        }
        return (RelationConfigWrapper) relationConf.getCachedObject();
    }
}
