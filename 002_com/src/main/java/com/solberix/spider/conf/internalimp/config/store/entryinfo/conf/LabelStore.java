/*
 * Persists label confs per table id. Because the store is versioned, every write outdates the
 * snapshots readers built earlier, and isCacheValid tells them to rebuild.
 */
package com.solberix.spider.conf.internalimp.config.store.entryinfo.conf;

import com.fr.config.ConfigContext;
import com.solberix.common.internalimp.config.conf.label.LabelInfoConf;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;

/**
 * Field labels of tables, by table id.
 */
public class LabelStore extends AbstractCacheMapConfStore<String, LabelInfoConf> {
    private static volatile LabelStore instance = null;

    public LabelStore() {
        super(String.class, LabelInfoConf.class);
    }

    /**
     * Fetched lazily from the configuration context and kept in the volatile field.
     */
    public static LabelStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(LabelStore.class);
        }
        return instance;
    }
}
