/*
 * Holds one cache's name, upper and lower heap entry counts and two survival times, all set once
 * through the constructor and read through getters.
 */
package com.solberix.ehcache;

public class CacheConfig {
    /**
     * The fields are package-private, so code in this package can change them after construction
     * even though only getters are offered.
     */
    String cacheName;
    int maxEntriesLocalHeap;
    int minEntriesLocalHelp;
    int largeSurvivalTime;// 大蓄水时间
    int litteSurvivalTime;// 小蓄水时间

    public CacheConfig(String cacheName, int maxEntriesLocalHeap, int minEntriesLocalHelp, int largeSurvivalTime, int litteSurvivalTime) {
        this.cacheName = cacheName;
        this.maxEntriesLocalHeap = maxEntriesLocalHeap;
        this.minEntriesLocalHelp = minEntriesLocalHelp;
        this.largeSurvivalTime = largeSurvivalTime;
        this.litteSurvivalTime = litteSurvivalTime;
    }

    public String getCacheName() {
        return cacheName;
    }

    public int getMaxEntriesLocalHeap() {
        return maxEntriesLocalHeap;
    }

    public int getMinEntriesLocalHelp() {
        return minEntriesLocalHelp;
    }

    public int getLargeSurvivalTime() {
        return largeSurvivalTime;
    }

    public int getLitteSurvivalTime() {
        return litteSurvivalTime;
    }
}
