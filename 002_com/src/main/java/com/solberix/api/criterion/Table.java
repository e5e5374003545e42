/*
 * View over a list of fields with lookup by name; the table name is null unless overridden.
 */
package com.solberix.api.criterion;

import com.solberix.api.criterion.field.Field;

import java.util.List;

/**
 * @description 表，多个entity关联成的view
 */
public interface Table {
    default String getTableName() {
        return null;
    }

    List<Field> getFields();

    Field getField(String filedName);
}
