/*
 * Stores one Integer setting per table id through AbstractConfStore, so a write becomes a
 * configuration change and clears the engine's cached results. Values are boxed, and get returns
 * null for a null id, which must be checked before unboxing.
 */
package com.solberix.spider.conf.internalimp.config.store.entryinfo.conf;

import com.fr.config.ConfigContext;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;

/**
 * Extract display setting of tables (1 unextracted, 2 extracted, 3 intelligent), by table id.
 */
public class AnalysisExtractStatueConfStore extends AbstractConfStore<String, Integer> {
    private static volatile AnalysisExtractStatueConfStore instance = null;

    public AnalysisExtractStatueConfStore() {
        super(String.class, Integer.class);
    }

    /**
     * Looks the store up in the configuration context once, then returns the cached volatile
     * reference.
     */
    public static AnalysisExtractStatueConfStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(AnalysisExtractStatueConfStore.class);
        }
        return instance;
    }
}
