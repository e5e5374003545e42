/*
 * Names where an update's rows come from, a database name, an SQL string and an entry info id, and
 * stores the implementation's full class name in JSON.
 */
package com.solberix.update.impl.schedule.meta;

import com.fr.third.fasterxml.jackson.annotation.JsonInclude;
import com.fr.third.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS,
        include = JsonTypeInfo.As.PROPERTY,
        property = "RowIteratorGenerator")
@JsonInclude(JsonInclude.Include.NON_NULL)
public interface RowIteratorGenerator extends Serializable {
    String getDbName();

    String getSql();

    String getEntryInfoId();
}
