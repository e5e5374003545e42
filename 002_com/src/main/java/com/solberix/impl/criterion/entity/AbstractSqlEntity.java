/*
 * Base for SQL-backed entities: getFrom returns getQuery, so a subclass sets its FROM source only
 * through getQuery.
 */
package com.solberix.impl.criterion.entity;

import com.solberix.api.criterion.entity.DBEntity;
import com.solberix.api.criterion.entity.SourceEntity;

public abstract class AbstractSqlEntity implements DBEntity, SourceEntity {


    public abstract String getSql();

    public abstract String getQuery();

    @Override
    public String getFrom() {
        return getQuery();
    }

}
