/*
 * A serializable value object implementing RowIteratorGenerator with three strings: the database
 * name, the SQL text and the entry info id. The three interface getters marked @Override return
 * them as set. equals and hashCode use all three, so two generators with the same database, SQL
 * and entry id count as one in a set or map.
 */
package com.fr.engine.bi.config.scheduler;

import com.fr.stable.AssistUtils;
import com.solberix.update.impl.schedule.meta.RowIteratorGenerator;

/**
 * Generates the rows of an incremental update from an SQL query on a database of a table.
 */
public class SqlRowIteratorGenerator implements RowIteratorGenerator {
    private static final long serialVersionUID = 4529634361837474907L;
    private String dbName;
    private String sql;
    private String entryInfoId;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public SqlRowIteratorGenerator() {
    }

    public SqlRowIteratorGenerator(String dbName, String sql, String entryInfoId) {
        this.dbName = dbName;
        this.sql = sql;
        this.entryInfoId = entryInfoId;
    }

    @Override
    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    @Override
    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    @Override
    public String getEntryInfoId() {
        return entryInfoId;
    }

    public void setEntryInfoId(String entryInfoId) {
        this.entryInfoId = entryInfoId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SqlRowIteratorGenerator
                && AssistUtils.equals(dbName, ((SqlRowIteratorGenerator) o).dbName)
                && AssistUtils.equals(sql, ((SqlRowIteratorGenerator) o).sql)
                && AssistUtils.equals(entryInfoId, ((SqlRowIteratorGenerator) o).entryInfoId);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the two consistent.
        return AssistUtils.hashCode(dbName, sql, entryInfoId);
    }
}
