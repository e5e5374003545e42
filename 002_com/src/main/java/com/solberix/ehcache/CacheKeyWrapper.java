/*
 * Pairs a caller's key with a tag name, so equal keys under different tags stay separate entries
 * in a shared cache; equality and hash cover both parts.
 */
package com.solberix.ehcache;

import com.fr.stable.AssistUtils;

public class CacheKeyWrapper {
    private Object key;
    private String tag;
    private CacheKeyWrapper(Object key,String tag){
        this.key = key;
        this.tag = tag;
    }
    
    public static Builder create(CacheKeyTagSupplier supplier){
        return new Builder(supplier);
    }
    
    public Object getKey() {
        return key;
    }
    
    @Override
    public boolean equals(Object o) {
        return o instanceof CacheKeyWrapper
                && AssistUtils.equals(key, ((CacheKeyWrapper) o).key)
                && AssistUtils.equals(tag, ((CacheKeyWrapper) o).tag);
    }
    
    @Override
    public int hashCode() {
        return AssistUtils.hashCode(key,tag);
    }
    
    public static class Builder{
        private CacheKeyTagSupplier supplier;
        public Builder(CacheKeyTagSupplier supplier){
            this.supplier = supplier;
        }
        
        /**
         * Reads the tag from the supplier at each call. For example, builders for
         * GroupCacheProcedure and StringCacheProcedure given "a" yield unequal wrappers.
         */
        public CacheKeyWrapper create(Object key){
            return new CacheKeyWrapper(key,supplier.getTagName());
            
        }
        
    }
    
    
}
