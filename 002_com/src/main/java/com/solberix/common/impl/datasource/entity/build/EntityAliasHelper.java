/*
 * Joins a table alias and a field name into the dotted key that is used to look up fields in an
 * entity.
 */
package com.solberix.common.impl.datasource.entity.build;

import com.solberix.spider.utils.FieldUtils;

import org.jetbrains.annotations.NotNull;

public class EntityAliasHelper {
    static final String COMM = ".";

    public static String createEntityAlias(@NotNull String tableId) {
        return FieldUtils.createEntityAlias(tableId);
    }

    /**
     * 获取在实体里的fieldName， table1.field1
     * 可以在已知table1的情况下由createEntityAlias(String)获取
     */
    public static String getEntityFieldName(String tableAlias, String fieldName) {
        // For example, alias t1 and field name give t1.name.
        return tableAlias + COMM + fieldName;
    }
}
