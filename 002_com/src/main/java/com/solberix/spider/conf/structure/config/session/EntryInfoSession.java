/*
 * Declares a store of EntryInfo records reachable by id or by name, or as a map of all of them,
 * with single and bulk save and delete and a refresh call.
 */
package com.solberix.spider.conf.structure.config.session;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface EntryInfoSession {

    void save(EntryInfo entryInfo);

    void update(EntryInfo entryInfo);

    void delete(EntryInfo entryInfo);

    /**
     * Deletion comes in two forms, by object and by id, so callers holding only the id need not
     * load the EntryInfo first.
     */
    void delete(String entryId);

    void deleteAll(Collection<String> entryIds);

    void saveAll(List<EntryInfo> entryInfos);

    boolean containsEntry(String tableId);

    EntryInfo find(String entryId);

    EntryInfo findByName(String name);

    Map<String, EntryInfo> getAll();

    void refresh();
}
