/*
 * Keeps an id-to-id string map in the platform configuration through AbstractConfStore. Each put
 * or remove runs as a configuration change that also drops the engine's cached query results, and
 * null keys are ignored.
 */
package com.solberix.spider.conf.internalimp.config.store.entryinfo.conf;

import com.fr.config.ConfigContext;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;

/**
 * Ids of the tables marked as not extracted (id to id).
 */
public class AnalysisExtractConfStore extends AbstractConfStore<String, String> {
    private static volatile AnalysisExtractConfStore instance = null;

    public AnalysisExtractConfStore() {
        super(String.class, String.class);
    }

    /**
     * The first call fetches the instance from the configuration context, and later calls reuse
     * the volatile field.
     */
    public static AnalysisExtractConfStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(AnalysisExtractConfStore.class);
        }
        return instance;
    }
}
