/*
 * Keeps a status string per analysis table id in the platform configuration through
 * AbstractConfStore. Each write runs as a configuration change and clears the engine's cached
 * query results.
 */
package com.solberix.spider.conf.internalimp.config.store.pack.conf;

import com.fr.config.ConfigContext;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;

/**
 * Valid status of each analysis table, by table id.
 */
public class AnalysisTableValidStatusStore extends AbstractConfStore<String, String> {
    private static volatile AnalysisTableValidStatusStore instance = null;

    public AnalysisTableValidStatusStore() {
        super(String.class, String.class);
    }

    /**
     * Lazily fetched from the configuration context and kept in the volatile field.
     */
    public static AnalysisTableValidStatusStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(AnalysisTableValidStatusStore.class);
        }
        return instance;
    }
}
