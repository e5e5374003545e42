/*
 * Fluent builder for PerformSessionInfo, the context PerformRecordBuilder.build reads from its
 * ThreadLocal.
 */
package com.solberix.api.perform;

public class PerformSessionInfoBuilder {

    private int type;
    private String user;
    private String category;
    private String subCategory;

    /**
     * Defaults are -1 and empty strings, the same not-set values PerformRecord's no-argument
     * constructor uses.
     */
    public PerformSessionInfoBuilder() {
        this.type = -1;
        this.user = "";
        this.category = "";
        this.subCategory = "";
    }

    public PerformSessionInfoBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public PerformSessionInfoBuilder setUser(String user) {
        this.user = user;
        return this;
    }

    public PerformSessionInfoBuilder setCategory(String category) {
        this.category = category;
        return this;
    }

    public PerformSessionInfoBuilder setSubCategory(String subCategory) {
        this.subCategory = subCategory;
        return this;
    }

    /**
     * Each call returns a new PerformSessionInfo, so reusing the builder never alters earlier
     * results.
     */
    public PerformSessionInfo build() {
        return new PerformSessionInfo(type, user, category, subCategory);
    }
}
