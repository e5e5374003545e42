/*
 * Enum singleton that interns CacheKey objects by name, returning the same instance every time a
 * given name is requested.
 */
package com.solberix.ehcache;

import com.fr.stable.AssistUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public enum CacheKeyFactory {
  INSTANCE;
  private ConcurrentMap<String, CacheKey> map = new ConcurrentHashMap<String, CacheKey>();
  
  public CacheKey getCacheKey(String name){
    if (!isExist(name)){
      // Double-checked creation under the class lock stops two racing callers from storing
      // different keys for one name. Reads outside the lock rely on the concurrent map.
      synchronized (CacheKeyFactory.class){
        if (!isExist(name)){
          map.put(name,createKey(name));
        }
      }
    }
    return map.get(name);
  }
  
  private boolean isExist(String name){
    return map.containsKey(name);
  }
  
  private CacheKey createKey(String name){
    return new CacheKey(name);
  }
  
  public static class CacheKey{
    private String name;
    
    private CacheKey(String name){
      this.name = name;
    }
    
    public String getName(){
      return name;
    }
    
    @Override
    public boolean equals(Object o) {
      // Equality and hash use only the name.
      return o instanceof CacheKey && AssistUtils.equals(name, ((CacheKey) o).name);
    }
    
    @Override
    public int hashCode() {
      return AssistUtils.hashCode(name);
    }
  }
}
