package com.solberix.impl.ehcache;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.model.DataModel;
import com.solberix.ehcache.CacheContainer;
import com.solberix.ehcache.CacheKeyTagSupplier;
import com.solberix.ehcache.CacheKeyWrapper;
import com.solberix.ehcache.CacheOperate;
import com.fr.third.net.sf.ehcache.Element;

/**
 * Keeps the data model of each criteria in an ehcache cache; the keys carry the supplier's tag, so
 * containers that share one cache (see CacheFactory) keep apart.
 */
public class DataModelCacheContainer implements CacheContainer<BaseCriteria, DataModel> {
    private final CacheOperate cache;
    /**
     * Wraps each criteria with this container's tag. The same criteria under another tag gives a
     * different key.
     */
    private final CacheKeyWrapper.Builder keys;

    public DataModelCacheContainer(CacheOperate cache, CacheKeyTagSupplier tagSupplier) {
        this.cache = cache;
        this.keys = CacheKeyWrapper.create(tagSupplier);
    }

    @Override
    public DataModel query(BaseCriteria criteria) {
        // A missing entry gives null.
        Element element = cache.get(keys.create(criteria));
        return element == null ? null : (DataModel) element.getObjectValue();
    }

    @Override
    public void put(BaseCriteria criteria, DataModel dataModel) {
        // Replaces any earlier entry for an equal criteria under this tag.
        cache.put(new Element(keys.create(criteria), dataModel));
    }

    /**
     * Removes the entries of this container's tag; other entries of the shared cache stay.
     */
    public void clear() {
        for (Object key : cache.getKeys()) {
            // A key belongs to this container when re-wrapping its inner key with this tag gives
            // an equal key. Keys of other tags, and keys that are not wrappers, are left in place.
            if (key instanceof CacheKeyWrapper && key.equals(keys.create(((CacheKeyWrapper) key).getKey()))) {
                cache.remove(key);
            }
        }
    }
}
