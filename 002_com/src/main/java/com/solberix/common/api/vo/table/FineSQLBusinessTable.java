/*
 * Describes a table defined by an SQL statement run on a named connection, on top of
 * AbstractConfTable. It reports type code 2 and dispatches to visit(FineSQLBusinessTable). equals,
 * hashCode and clone extend the parent's versions with the statement and the connection name.
 */
package com.solberix.common.api.vo.table;

import com.fr.stable.AssistUtils;

public class FineSQLBusinessTable extends AbstractConfTable {
    private String sql;
    private String connName;

    public FineSQLBusinessTable() {
    }

    /**
     * The argument order differs from FineDBBusinessTable: the connection name comes before the
     * SQL text and the creator is last. All three are stored through setters after the parent
     * constructor.
     */
    public FineSQLBusinessTable(String tableName, String connName, String sql, String transferName,String createBy) {
        super(tableName, transferName);
        setCreateByWithId(createBy);
        setSql(sql);
        setConnName(connName);
    }

    @Override
    public <T> T accept(FineBusinessTableVisitor<T> visitor) throws Exception {
        return visitor.visit(this);
    }

    @Override
    public int getType() {
        return 2;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public String getConnName() {
        return connName;
    }

    public void setConnName(String connName) {
        this.connName = connName;
    }

    @Override
    public boolean equals(Object o) {
        // Requires the same class and parent equality, then compares the SQL text and the
        // connection name; instanceof also rejects null.
        return o instanceof FineSQLBusinessTable && super.equals(o)
                && AssistUtils.equals(sql, ((FineSQLBusinessTable) o).sql)
                && AssistUtils.equals(connName, ((FineSQLBusinessTable) o).connName);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal tables hash alike.
        return AssistUtils.hashCode(super.hashCode(), sql, connName);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public FineSQLBusinessTable clone() {
        FineSQLBusinessTable bean = new FineSQLBusinessTable();
        cloneValueTo(bean);
        bean.setSql(sql);
        bean.setConnName(connName);
        return bean;
    }
}
