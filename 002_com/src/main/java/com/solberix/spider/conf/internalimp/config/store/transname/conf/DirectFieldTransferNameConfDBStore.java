/*
 * Config store from a String key to one TableFieldTransferNameConf, so all field name translations
 * of a table sit in a single value. getInstance fetches the store through ConfigContext on first
 * use and then returns the one kept in the volatile field.
 */
package com.solberix.spider.conf.internalimp.config.store.transname.conf;

import com.fr.config.ConfigContext;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;

/**
 * Translated field names of each table, by table id.
 */
public class DirectFieldTransferNameConfDBStore extends AbstractConfStore<String, TableFieldTransferNameConf> {
    private static volatile DirectFieldTransferNameConfDBStore instance = null;

    public DirectFieldTransferNameConfDBStore() {
        super(String.class, TableFieldTransferNameConf.class);
    }

    public static DirectFieldTransferNameConfDBStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DirectFieldTransferNameConfDBStore.class);
        }
        return instance;
    }
}
