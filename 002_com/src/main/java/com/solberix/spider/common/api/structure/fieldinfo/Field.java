/*
 * Describes one column of an entry: id, name, value type, optional SQL type, usability and group
 * type.
 */
package com.solberix.spider.common.api.structure.fieldinfo;

import com.solberix.constant.Type;

import java.io.Serializable;

public interface Field extends Serializable {
    String getID();

    String getName();

    Type getSqlType();

    Type getType();

    Boolean isUsable();

    int getFieldGroupType();
}
