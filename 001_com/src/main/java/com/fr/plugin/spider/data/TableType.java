/*
 * Maps the type strings "DETAIL" and "GROUP" to enum constants; fromString matches them with
 * ComparatorUtils.equals and throws IllegalArgumentException when no constant matches.
 */
package com.fr.plugin.spider.data;

import com.fr.general.ComparatorUtils;

public enum TableType {
    DETAIL_TABLE("DETAIL"),
    GROUP_TABLE("GROUP");

    private String type;

    TableType(String type) {
        this.type = type;
    }

    public static TableType fromString(String type) {
        for (TableType table : TableType.values()) {
            if (ComparatorUtils.equals(table.type, type)) {
                return table;
            }
        }
        throw new IllegalArgumentException("Unknown Table Type");
    }

}
