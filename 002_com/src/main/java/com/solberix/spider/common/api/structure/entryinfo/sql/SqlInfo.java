/*
 * Describes an entry defined by an SQL statement and the name of the database it runs on, always
 * typed as SQL. The data source name is stored as dbName, set through setDbName and read back
 * through getDataSourceName. Equality, hashing and the string form all include the SQL text and
 * database name on top of the inherited base fields.
 */
package com.solberix.spider.common.api.structure.entryinfo.sql;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.spider.common.api.structure.entryinfo.AbstractEntryInfo;
import com.fr.stable.AssistUtils;

public class SqlInfo extends AbstractEntryInfo implements SqlEntryInfo {
    private String sql;
    private String dbName;
    /**
     * Held as a static constant so every instance reports the same driver type without storing it
     * per object.
     */
    private static final DriverType TYPE = DefaultDriverTypes.SQL;

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public String getDataSourceName() {
        // Returns the value given to setDbName; it stays null if that setter was never called.
        return dbName;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    @Override
    public DriverType getType() {
        return TYPE;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof check guards the casts; sql and dbName are compared with a null-aware
        // helper after the parent fields match.
        return o instanceof SqlInfo && super.equals(o)
                && AssistUtils.equals(sql, ((SqlInfo) o).sql)
                && AssistUtils.equals(dbName, ((SqlInfo) o).dbName);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(super.hashCode(), sql, dbName);
    }

    @Override
    public String toString() {
        // Escape and default-value maps are appended through their own toString, so their printed
        // form depends on the map implementation.
        final StringBuilder sb = new StringBuilder();
        sb.append("SqlInfo{");
        sb.append("id='").append(id).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", creatorName='").append(creatorName).append('\'');
        sb.append(", sql='").append(sql).append('\'');
        sb.append(", dbName='").append(dbName).append('\'');
        sb.append(", escapeMap=").append(escapeMap);
        sb.append(", defaultValueMap=").append(defaultValueMap);
        sb.append('}');
        return sb.toString();
    }
}
