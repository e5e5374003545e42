/*
 * Maps each table id to one package id. A table has at most one package at a time, while several
 * tables may share a package.
 */
package com.solberix.spider.conf.internalimp.config.store.pack.conf;

import com.fr.config.ConfigContext;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;

/**
 * Owning package id of each table, by table id.
 */
public class PackageTablesStore extends AbstractConfStore<String, String> {
    private static volatile PackageTablesStore instance = null;

    public PackageTablesStore() {
        super(String.class, String.class);
    }

    /**
     * Obtained from the configuration context on first use, then reused.
     */
    public static PackageTablesStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(PackageTablesStore.class);
        }
        return instance;
    }
}
