/*
 * Serves per-entry extra info through a ConfStore keyed by entry id: reads fetch by key or copy
 * all stored values into a new list, while writes put or remove by key and return true without
 * checking the store's outcome.
 */
package com.solberix.spider.conf.internalimp.config.session.extra;

import com.solberix.spider.common.api.structure.extra.EntryInfoExtraInfo;
import com.solberix.spider.common.api.structure.store.ConfStore;
import com.solberix.spider.conf.structure.config.session.EntryInfoExtraInfoSession;

import java.util.ArrayList;
import java.util.List;

public class EntryInfoExtraInfoSessionImpl implements EntryInfoExtraInfoSession {
    private ConfStore<String, EntryInfoExtraInfo> extraInfoStore;

    public EntryInfoExtraInfoSessionImpl(ConfStore<String, EntryInfoExtraInfo> extraInfoStore) {
        this.extraInfoStore = extraInfoStore;
    }

    @Override
    public List<EntryInfoExtraInfo> getAllEntryInfoExtraInfo() {
        return new ArrayList<EntryInfoExtraInfo>(extraInfoStore.getAll().values());
    }

    @Override
    public boolean updateEntryInfoExtraInfo(EntryInfoExtraInfo extraInfo) {
        // The key is the info's own entry id, the same id that get and delete receive as tableId.
        extraInfoStore.put(extraInfo.getEntryInfoId(), extraInfo);
        return true;
    }

    @Override
    public EntryInfoExtraInfo getEntryInfoExtraInfo(String tableId) {
        return extraInfoStore.get(tableId);
    }

    @Override
    public boolean deleteEntryInfoExtraInfo(String tableId) {
        extraInfoStore.remove(tableId);
        return true;
    }
}
