/*
 * Gives the fields of one entry, with or without the unused ones.
 */
package com.solberix.spider.common.api.structure.fieldinfo;

public interface FieldInfo {
    Field[] getFields();

    Field[] getFieldsIncludingUnused();

    String getEntryId();
}
