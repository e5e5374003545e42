/*
 * Immutable cache settings assembled through Builder. The setters check each number with Guava
 * checkArgument, which throws IllegalArgumentException on a bad value, and build requires a name
 * before it creates the value object. Builder fields that are never set keep defaults of 300 for
 * idle and live time, 0.001 for the memory share and 0 for the entry count.
 */
package com.solberix.ehcache;

import com.fr.third.guava.base.Preconditions;

public final class CacheProperties {
    /**
     * Sentinel that setMemPercent accepts alongside the open range (0, 1); avoidMem tests for it
     * by exact equality.
     */
    public static double NONE_MEM = -1d;
    private String name;
    private boolean globalStrategy;
    private String strategy;
    private long idleTime;
    private double memPercent;
    private int entityCount;
    private long liveTime;

    public CacheProperties(String name, boolean globalStrategy, String strategy, long idleTime, long liveTime, double memPercent, int entityCount) {
        this.name = name;
        this.globalStrategy = globalStrategy;
        this.strategy = strategy;
        this.idleTime = idleTime;
        this.memPercent = memPercent;
        this.entityCount = entityCount;
        this.liveTime = liveTime;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public boolean isGlobalStrategy() {
        return globalStrategy;
    }

    public String getStrategy() {
        return strategy;
    }

    public long getIdleTime() {
        return idleTime;
    }

    public long getLiveTime() {
        return liveTime;
    }

    public double getMemPercent() {
        return memPercent;
    }

    public int getEntityCount() {
        return entityCount;
    }

    /**
     * True only when memPercent holds the NONE_MEM sentinel; the 0.001 default gives false.
     */
    public boolean avoidMem() {
        return getMemPercent() == NONE_MEM;
    }

    public static class Builder {
        private String name;
        private boolean globalStrategy;
        private String strategy;
        private long idleTime = 300;
        private long liveTime = 300;
        private double memPercent = 0.001;
        private int entityCount;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setGlobalStrategy(boolean globalStrategy) {
            this.globalStrategy = globalStrategy;
            return this;
        }

        public Builder setStrategy(String strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder setIdleTime(long idleTime) {
            Preconditions.checkArgument(idleTime > 0);
            this.idleTime = idleTime;
            return this;
        }

        public Builder setMemPercent(double memPercent) {
            // Both bounds are exclusive: 0.5 passes, while 0 and 1 throw; -1 is let through as
            // NONE_MEM.
            Preconditions.checkArgument(memPercent < 1 && memPercent > 0 || memPercent == NONE_MEM);
            this.memPercent = memPercent;
            return this;
        }

        public Builder setLiveTime(long liveTime) {
            Preconditions.checkArgument(liveTime > 0);
            this.liveTime = liveTime;
            return this;
        }

        public Builder setEntityCount(int entityCount) {
            // Zero is rejected here, yet a builder whose setter is never called passes 0 to the
            // constructor.
            Preconditions.checkArgument(entityCount > 0);
            this.entityCount = entityCount;
            return this;
        }

        public CacheProperties build() {
            // A missing name throws IllegalArgumentException; no other field is checked at build
            // time.
            Preconditions.checkArgument(name != null);
            // globalStrategy is derived here rather than taken from setGlobalStrategy: no strategy
            // yields true, and any strategy string yields false.
            if (strategy == null) {
                globalStrategy = true;
            } else {
                globalStrategy = false;
            }
            return new CacheProperties(name, globalStrategy, strategy, idleTime, liveTime, memPercent, entityCount);
        }

    }
}
