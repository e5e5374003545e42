/*
 * Supplies the tag names that CacheKeyWrapper stores beside each key, so the same raw key built
 * under different constants yields distinct cache keys.
 */
package com.solberix.ehcache;

public enum CacheKeyTag implements CacheKeyTagSupplier{
    /**
     * Carries a null tag name, which the wrapper stores as is.
     */
    GLOBAL_CACHE{
        @Override
        public String getTagName() {
            return null;
        }
    },
    /**
     * Each remaining constant returns a fixed string. Two constants returning the same string
     * produce equal wrappers for equal keys.
     */
    GroupCacheProcedure {
        @Override
        public String getTagName() {
            return "GroupCacheProcedure";
        }
    },
    StringCacheProcedure {
        @Override
        public String getTagName() {
            return "StringCacheProcedure";
        }
    },
    CrossPagingCacheProcedure {
        @Override
        public String getTagName() {
            return "CrossPagingCacheProcedure";
        }
    },
    DetailPagingCacheProcedure {
        @Override
        public String getTagName() {
            return "DetailPagingCacheProcedure";
        }
    },
    GroupPagingCacheProcedure {
        @Override
        public String getTagName() {
            return "GroupPagingCacheProcedure";
        }
    },
    CrossCacheProcedure {
        @Override
        public String getTagName() {
            return "CrossCacheProcedure";
        }
    },
    PermissionCacheOperation {
        @Override
        public String getTagName() {
            return "PermissionCacheOperation";
        }
    },
    SpiderBaseCriteria {
        @Override
        public String getTagName() {
            return "SpiderBaseCriteria";
        }
    },
  DirectBaseCriteria {
    @Override
    public String getTagName() {
      return "SpiderBaseCriteria";
    }
  }
}
