/*
 * Stores a query table as a connection name and an SQL string, both null until set, and reports
 * the SQL driver type.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.sql;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.common.internalimp.config.conf.entryinfo.AbstractEntryInfoConf;

/**
 * Stored form of a table defined by an SQL statement on a data connection.
 */
public class SqlEntryInfoConf extends AbstractEntryInfoConf {
    private Conf<String> dbName = Holders.simple((String) null);
    /**
     * Kept as plain text; nothing here parses or checks the statement.
     */
    private Conf<String> sql = Holders.simple((String) null);

    public String getDbName() {
        return dbName.get();
    }

    public void setDbName(String dbName) {
        this.dbName.set(dbName);
    }

    public String getSql() {
        return sql.get();
    }

    public void setSql(String sql) {
        this.sql.set(sql);
    }

    @Override
    public DriverType getDriverType() {
        return DefaultDriverTypes.SQL;
    }
}
