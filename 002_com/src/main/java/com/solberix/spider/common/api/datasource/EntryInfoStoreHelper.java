/*
 * Save and delete hooks; by default the entry passes through unchanged and nothing happens.
 */
package com.solberix.spider.common.api.datasource;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;

public interface EntryInfoStoreHelper {

    default EntryInfo beforeSave(EntryInfo entryInfo) {
        return entryInfo;
    }

    default void afterDelete(EntryInfo entryInfo) {
    }
}
