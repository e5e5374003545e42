/*
 * Yields the tag string a CacheKeyWrapper.Builder attaches to each key.
 */
package com.solberix.ehcache;

public interface CacheKeyTagSupplier {
    String getTagName();
}
