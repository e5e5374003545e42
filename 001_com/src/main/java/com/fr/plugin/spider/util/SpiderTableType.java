/*
 * Maps the lower-case text "group" or "detail" to a table kind, and toString gives that text back.
 * parse returns GROUP for any other text, including null.
 */
package com.fr.plugin.spider.util;

public enum SpiderTableType {
    GROUP("group"),
    DETAIL("detail");
    private String type;

    SpiderTableType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }

    public static SpiderTableType parse(String type) {
        for (SpiderTableType messageType : SpiderTableType.values()) {
            if (messageType.type.equals(type)) {
                return messageType;
            }
        }
        return GROUP;
    }
}
