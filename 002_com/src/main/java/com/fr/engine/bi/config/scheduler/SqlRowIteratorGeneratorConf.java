/*
 * Stored counterpart of SqlRowIteratorGenerator: the same three strings, each in a config holder
 * that starts at null, with getters and setters that pass values straight through the holder.
 * Because it extends RowIteratorGeneratorConf, it can fill the add, delete or modify slot of
 * GenerationInfoConf.
 */
package com.fr.engine.bi.config.scheduler;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.engine.bi.config.scheduler.conf.RowIteratorGeneratorConf;

/**
 * Stored SQL row generator: the database, the SQL and the table it belongs to.
 */
public class SqlRowIteratorGeneratorConf extends RowIteratorGeneratorConf {
    private Conf<String> dbName = Holders.simple((String) null);
    private Conf<String> sql = Holders.simple((String) null);
    private Conf<String> entryInfoId = Holders.simple((String) null);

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

    public String getEntryInfoId() {
        return entryInfoId.get();
    }

    public void setEntryInfoId(String entryInfoId) {
        this.entryInfoId.set(entryInfoId);
    }
}
