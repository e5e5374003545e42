/*
 * Keeps entry (table) definitions in a ConfStore keyed by id and mirrors each id's alias into a
 * shared IdNameTranslator, so entries can be found by name as well as by id. Writes run under a
 * lock looked up by the namespace given at construction; reads go to the store without it. Before
 * saving, the alias is checked against names already in use. A name only counts as taken if the id
 * it maps to is still in the store. refresh rebuilds the id-to-alias map from the store contents
 * and pushes it into the translator.
 */
package com.solberix.spider.conf.internalimp.config.session;

import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.lock.FineLockFactory;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.store.ConfStore;
import com.solberix.spider.conf.id.IdNameTranslator;
import com.solberix.spider.conf.internalimp.config.entryinfo.EntryInfoWrapper;
import com.solberix.spider.conf.structure.config.session.EntryInfoSession;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.log.FineLoggerFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.function.Function;

public class DefaultEntryInfoSession implements EntryInfoSession {
    private ConfStore<String, EntryInfoWrapper> store;
    private IdNameTranslator idNameTranslator;
    private String lockNameSpace;

    public DefaultEntryInfoSession(String nameSpace, IdNameTranslator idNameTranslator, ConfStore<String, EntryInfoWrapper> store) {
        this.store = store;
        this.idNameTranslator = idNameTranslator;
        this.lockNameSpace = nameSpace;
    }

    @Override
    public void save(EntryInfo entryInfo) {
        try {
            getLock().lock();
            // Rejects the save when the alias already maps to a different id that is still in the
            // store. The check runs before either write, so a rejected entry leaves the translator
            // and the store unchanged. Re-saving the same id with its current alias passes,
            // because existId equals entryId.
            checkDuplicate(entryInfo, name -> liveTableId(idNameTranslator.getTableId(name)));
            idNameTranslator.put(entryInfo.getId(), entryInfo.getAlias());
            store.put(entryInfo.getId(), new EntryInfoWrapper(entryInfo));
        } finally {
            getLock().unlock();
        }
    }

    /**
     * Each getter maps the alias to the id that currently claims it, or to null. The first
     * non-null id that differs from the entry's id aborts with IllegalArgumentException. Example:
     * the store holds t1 with alias sales. Saving t2 named sales finds t1 and throws; saving t1
     * again finds t1 and passes.
     */
    private void checkDuplicate(EntryInfo entryInfo, Function<String, String>... existTableIdGetters) {
        String entryId = entryInfo.getId();
        String name = entryInfo.getAlias();
        for (Function<String, String> function : existTableIdGetters) {
            String existId = function.apply(name);
            if (existId != null && !CompareUtils.isEqual(existId, entryId)) {
                throw new IllegalArgumentException("duplicate name " + name);
            }
        }
    }

    @Override
    public void update(EntryInfo entryInfo) {
        // Takes the same path as save, so an update that renames an entry is also checked for name
        // clashes.
        save(entryInfo);
    }

    @Override
    public void delete(EntryInfo entryInfo) {
        delete(entryInfo.getId());
    }

    /**
     * Only the store entry is removed; the alias stays in the translator until another id takes
     * that name, which the duplicate check allows since it ignores ids no longer in the store.
     */
    @Override
    public void delete(String id) {
        try {
            getLock().lock();
            store.remove(id);
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public void deleteAll(Collection<String> idSet) {
        try {
            getLock().lock();
            store.removeAll(idSet);
        } finally {
            getLock().unlock();
        }

    }

    @Override
    public void saveAll(List<EntryInfo> entryInfoList) {
        try {
            getLock().lock();
            Map<String, EntryInfoWrapper> entryInfoWrapperMap = new HashMap<>();
            //检查同名表
            Map<String, String> idMapToAdd = new HashMap<>();
            // nameMapToAdd tracks aliases claimed earlier in this batch. Two new entries that
            // share a name are therefore caught even though neither is in the translator yet. For
            // example, a batch of a:x then b:x throws on b.
            Map<String, String> nameMapToAdd = new HashMap<>();
            // The translator's name map is read once, before the loop. Names added by this batch
            // are covered by nameMapToAdd instead.
            Map<String, String> nameIdMap = idNameTranslator.getNameIdMap();
            for (EntryInfo entryInfo : entryInfoList) {
                checkDuplicate(entryInfo, name -> liveTableId(nameIdMap.get(name)),nameMapToAdd::get);
                entryInfoWrapperMap.put(entryInfo.getId(), new EntryInfoWrapper(entryInfo));
                idMapToAdd.put(entryInfo.getId(), entryInfo.getAlias());
                nameMapToAdd.put(entryInfo.getAlias(),entryInfo.getId());
            }
            // Both writes happen only after the whole list has been checked, so one clash stops
            // the batch before the translator or the store changes.
            idNameTranslator.putMap(idMapToAdd);
            store.putAll(entryInfoWrapperMap);
        } finally {
            getLock().unlock();
        }

    }

    @Override
    public boolean containsEntry(String id) {
        return store.containsKey(id);
    }

    @Override
    public EntryInfo find(String id) {
        EntryInfoWrapper wrapper = store.get(id);
        if (wrapper != null) {
            return wrapper.getEntryInfo();
        }
        return null;
    }

    @Override
    public EntryInfo findByName(String name) {
        // The translator is queried with the encoded form of the name, not the raw argument. An
        // unknown name yields null without touching the store.
        name = ServiceFieldIdUtils.encodeTableName(name);
        String id = idNameTranslator.getTableId(name);
        return id != null ? find(id) : null;
    }

    @Override
    public Map<String, EntryInfo> getAll() {
        Map<String, EntryInfo> map = new HashMap<>();
        for (Map.Entry<String, EntryInfoWrapper> entryInfoEntry : store.getAll().entrySet()) {
            // Null wrappers are dropped, so the result only holds ids that have a stored value.
            if (!NullUtils.isNull(entryInfoEntry.getValue())) {
                map.put(entryInfoEntry.getKey(), entryInfoEntry.getValue().getEntryInfo());
            }
        }
        return map;
    }

    @Override
    public void refresh() {
        try {
            getLock().lock();
            initIdNameMap();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        finally {
            getLock().unlock();
        }
    }

    private Lock getLock() {
        return FineLockFactory.INSTANCE.getLock(lockNameSpace);
    }

    /**
     * Treats an id as taken only while the store still holds it, which lets a deleted entry's
     * stale alias be reused.
     */
    private String liveTableId(String id) {
        return id != null && store.containsKey(id) ? id : null;
    }

    private void initIdNameMap() {
        Map<String, String> initMap = new HashMap<>();
        for (Map.Entry<String, EntryInfoWrapper> entry : store.getAll().entrySet()) {
            // Skips ids whose wrapper or wrapped EntryInfo is null, so those ids get no alias in
            // the translator.
            if (!NullUtils.isNull(entry.getValue())&&!NullUtils.isNull(entry.getValue().getEntryInfo(

            ))) {
                EntryInfo entryInfo=entry.getValue().getEntryInfo();
                initMap.put(entry.getKey(),entryInfo.getAlias());
            }
        }
        idNameTranslator.putMap(initMap);
    }
}
