/*
 * Subset of ehcache operations that the stores expose. Cache forwards them directly, while
 * AsyncCache queues put, whose boolean reports whether the element was accepted rather than
 * stored.
 */
package com.solberix.ehcache;

import com.fr.third.net.sf.ehcache.CacheException;
import com.fr.third.net.sf.ehcache.Element;
import com.fr.third.net.sf.ehcache.config.CacheConfiguration;

import java.util.List;

public interface CacheOperate {

    boolean put(Element element) throws CacheException;

    Element get(Object o) throws IllegalStateException, CacheException;

    boolean isKeyInCache(Object key);

    boolean remove(Object key) throws IllegalStateException;

    int getSize() throws IllegalStateException, CacheException;

    List getKeys() throws IllegalStateException, CacheException;

    CacheConfiguration getCacheConfiguration();
}
