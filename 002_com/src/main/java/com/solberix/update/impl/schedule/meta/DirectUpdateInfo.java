/*
 * Supplies the rows to add, delete and modify for an update as three row generators plus an
 * integer update type, with JSON type info under the DirectUpdateInfo property.
 */
package com.solberix.update.impl.schedule.meta;

import com.fr.third.fasterxml.jackson.annotation.JsonInclude;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.MINIMAL_CLASS,
        include = JsonTypeInfo.As.PROPERTY,
        property = "DirectUpdateInfo")
@JsonInclude(JsonInclude.Include.NON_NULL)
public interface DirectUpdateInfo extends Serializable {

    RowIteratorGenerator getAdd();

    RowIteratorGenerator getDelete();

    RowIteratorGenerator getModify();

    int getUpdateType();
}
