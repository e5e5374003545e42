/*
 * Stores one FieldInfo per entry in a ConfStore, wrapping each value and keying it by the
 * FieldInfo's entry id rather than by an id of its own. Writes and reads go straight to the store,
 * with no locking or validation. refresh does nothing.
 */
package com.solberix.spider.conf.internalimp.config.session;

import com.solberix.exception.EngineException;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.store.ConfStore;
import com.solberix.spider.conf.internalimp.config.fieldinfo.FieldInfoWrapper;
import com.solberix.spider.conf.structure.config.session.FieldSession;
import com.fr.log.FineLoggerFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldSessionImpl implements FieldSession {

    private ConfStore<String, FieldInfoWrapper> store;

    public FieldSessionImpl(ConfStore<String, FieldInfoWrapper> store) {
        this.store = store;
    }

    @Override
    public void save(FieldInfo fieldInfo) {

        // Null input is ignored. A second FieldInfo with the same entry id goes to the same key.
        if (fieldInfo != null) {
            store.put(fieldInfo.getEntryId(), new FieldInfoWrapper(fieldInfo));
        }

    }

    @Override
    public void saveAll(List<FieldInfo> fieldInfoList) {
        Map<String, FieldInfoWrapper> fieldInfoWrapperMap = new HashMap<>();

        // Null items in the list are skipped. If two items share an entry id, the later one wins
        // in the map before putAll.
        for (FieldInfo fieldInfo : fieldInfoList) {
            if (fieldInfo != null) {
                fieldInfoWrapperMap.put(fieldInfo.getEntryId(), new FieldInfoWrapper(fieldInfo));
            }
        }

        store.putAll(fieldInfoWrapperMap);
    }

    @Override
    public void delete(String id) {
        store.remove(id);
    }

    @Override
    public void deleteAll(Collection<String> idSet) {

        store.removeAll(idSet);

    }

    @Override
    public void refresh() {
    }

    @Override
    public FieldInfo find(String id) {
        // An EngineException raised while reading is logged and turned into null, so callers
        // cannot tell a failure from a missing id.
        try {
            FieldInfoWrapper wrapper = store.get(id);
            if (wrapper == null) {
                return null;
            }
            return wrapper.getFieldInfo();
        } catch (EngineException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return null;
    }

    @Override
    public Map<String, FieldInfo> getAll() {
        Map<String, FieldInfo> map = new HashMap<>();

        for (Map.Entry<String, FieldInfoWrapper> entry : store.getAll().entrySet()) {
            FieldInfoWrapper value = entry.getValue();
            // Unlike the entry session, null wrappers are kept as null values, so callers must
            // handle a null FieldInfo in the map.
            if (value == null) {
                map.put(entry.getKey(), null);
            } else {
                map.put(entry.getKey(), value.getFieldInfo());
            }

        }
        return map;
    }
}
