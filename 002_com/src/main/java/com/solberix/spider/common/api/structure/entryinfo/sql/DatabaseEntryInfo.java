/*
 * Describes an entry that points at a database table by schema and table name, built on the SQL
 * entry so it also carries SQL text and a data source name. It reports the database driver type
 * instead of the SQL one, and its equality adds schema and table name to everything the SQL entry
 * already compares.
 */
package com.solberix.spider.common.api.structure.entryinfo.sql;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.fr.stable.AssistUtils;

public class DatabaseEntryInfo extends SqlInfo {
    private String schema;
    private String dbTableName;

    @Override
    public DriverType getType() {
        // Overrides the SQL type inherited from the parent, so callers that branch on getType
        // treat this as a table entry rather than a query.
        return DefaultDriverTypes.DATABASE;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getDbTableName() {
        return dbTableName;
    }

    public void setDbTableName(String dbTableName) {
        this.dbTableName = dbTableName;
    }

    @Override
    public boolean equals(Object o) {
        // Requires a DatabaseEntryInfo on the other side, then defers to the SQL comparison before
        // checking schema and table name.
        return o instanceof DatabaseEntryInfo && super.equals(o)
                && AssistUtils.equals(schema, ((DatabaseEntryInfo) o).schema)
                && AssistUtils.equals(dbTableName, ((DatabaseEntryInfo) o).dbTableName);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(super.hashCode(), schema, dbTableName);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
