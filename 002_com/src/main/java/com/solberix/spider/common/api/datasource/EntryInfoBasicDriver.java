/*
 * Per-driver hooks for entry info. The defaults give a store helper with no-op hooks, a
 * DefaultEntryInfoModifier over the given entry, and no parent ids; only getType must be
 * implemented.
 */
package com.solberix.spider.common.api.datasource;

import com.solberix.base.driver.DriverType;
import com.solberix.spider.common.api.datasource.modify.DefaultEntryInfoModifier;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;

import java.util.Collections;
import java.util.Set;

public interface EntryInfoBasicDriver {

    default EntryInfoStoreHelper getEntryInfoStoreHelper() {
        // This anonymous instance inherits only the interface defaults, so the save and delete
        // hooks change nothing.
        return new EntryInfoStoreHelper() {
        };
    }

    default EntryInfoModifier getEntryInfoModifier(EntryInfo entryInfo) {
        return new DefaultEntryInfoModifier(entryInfo);
    }

    default Set<String> getFatherEntryInfoIds(EntryInfo entryInfo) {
        return Collections.emptySet();
    }

    DriverType getType();
}
