/*
 * Package-private subclass that adds no behaviour of its own to RelationConfigurationSessionImpl.
 * Only code in this package can construct it, and its constructor passes the namespace, store and
 * both relation delegates straight to the parent.
 */
package com.solberix.spider.conf.internalimp.config.session.analysis;

import com.solberix.spider.common.api.structure.relation.RelationConfiguration;
import com.solberix.spider.common.api.structure.store.Store;
import com.solberix.spider.conf.internalimp.config.entryinfo.RelationConfDelegate;
import com.solberix.spider.conf.internalimp.config.session.RelationConfigurationSessionImpl;

class RelationConfigurationAnalysisSessionImpl extends RelationConfigurationSessionImpl {
    RelationConfigurationAnalysisSessionImpl(String nameSpace, Store<String, RelationConfiguration> store, RelationConfDelegate deRe, RelationConfDelegate checkRe) {
        super(nameSpace, store, deRe, checkRe);
    }
}
