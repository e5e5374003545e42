/*
 * Stores where a table's rows come from on a connection: a connection name, schema, table name and
 * SQL text, all null until set. It reports the DATABASE driver type.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.sql;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.common.internalimp.config.conf.entryinfo.AbstractEntryInfoConf;

/**
 * Stored form of a table read from a database table of a data connection.
 */
public class DatabaseEntryInfoConf extends AbstractEntryInfoConf {
    private Conf<String> dbName = Holders.simple((String) null);
    private Conf<String> schema = Holders.simple((String) null);
    private Conf<String> dbTableName = Holders.simple((String) null);
    /**
     * Kept beside the table name; nothing here ties the two together or builds one from the other.
     */
    private Conf<String> sql = Holders.simple((String) null);

    public String getDbName() {
        return dbName.get();
    }

    public void setDbName(String dbName) {
        this.dbName.set(dbName);
    }

    public String getSchema() {
        return schema.get();
    }

    public void setSchema(String schema) {
        this.schema.set(schema);
    }

    public String getDbTableName() {
        return dbTableName.get();
    }

    public void setDbTableName(String dbTableName) {
        this.dbTableName.set(dbTableName);
    }

    public String getSql() {
        return sql.get();
    }

    public void setSql(String sql) {
        this.sql.set(sql);
    }

    @Override
    public DriverType getDriverType() {
        return DefaultDriverTypes.DATABASE;
    }
}
