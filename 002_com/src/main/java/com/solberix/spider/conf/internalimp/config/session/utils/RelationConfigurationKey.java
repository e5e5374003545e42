/*
 * Two configuration keys, each constant holding the lower-case string returned by getKey.
 */
package com.solberix.spider.conf.internalimp.config.session.utils;

public enum RelationConfigurationKey {


    DEFAULT("default"),
    CHECKED("checked");

    private String key;

    RelationConfigurationKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
