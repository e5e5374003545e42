/*
 * Ehcache size-of engine that delegates to SizeOfEstimator; MemCacheProvider selects it for its
 * caches.
 */
package com.solberix.ehcache;

import com.solberix.mem.model.SizeOfEstimator;
import com.fr.third.net.sf.ehcache.pool.Size;
import com.fr.third.net.sf.ehcache.pool.SizeOfEngine;

public class FlashSizeOfEngine implements SizeOfEngine {
    @Override
    public SizeOfEngine copyWith(int maxDepth, boolean abortWhenMaxDepthExceeded) {
        // Depth arguments are ignored; each copy is a fresh instance.
        return new FlashSizeOfEngine();
    }

    @Override
    public Size sizeOf(Object key, Object value, Object chm) {
        // Only the value is measured; key and container are ignored.
        com.solberix.mem.model.Size memSize = SizeOfEstimator.sizeOf(value);
        return new Size(memSize.value(), memSize.isExact());
    }

}
