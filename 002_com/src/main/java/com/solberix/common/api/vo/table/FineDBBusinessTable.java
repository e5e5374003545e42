/*
 * Describes a table read straight from a database connection: a connection name and a source table
 * name on top of the shared configuration from AbstractConfTable. It reports type code 1 and
 * dispatches to visit(FineDBBusinessTable). equals, hashCode and clone extend the parent's
 * versions with these two fields.
 */
package com.solberix.common.api.vo.table;

import com.fr.stable.AssistUtils;

public class FineDBBusinessTable extends AbstractConfTable {
    private String connectionName;
    private String tableName;

    public FineDBBusinessTable() {
    }

    /**
     * The first argument is the bean's own name, and tableName is the source table; they land in
     * different places. This form leaves the creator unset, unlike the five-argument constructor.
     */
    public FineDBBusinessTable(String name, String connName, String tableName, String transferName) {
        super(name, transferName);
        this.connectionName = connName;
        this.tableName = tableName;
    }

    public FineDBBusinessTable(String name, String createBy, String connName, String tableName, String transferName) {
        super(name, transferName);
        // The creator is stored through the interface setter setCreateByWithId, not in a field of
        // this class.
        setCreateByWithId(createBy);
        this.connectionName = connName;
        this.tableName = tableName;
    }


    @Override
    public int getType() {
        return 1;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connName) {
        this.connectionName = connName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public <T> T accept(FineBusinessTableVisitor<T> visitor) throws Exception {
        return visitor.visit(this);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, on top of super.hashCode.
        return AssistUtils.hashCode(super.hashCode(), connectionName, tableName);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public FineDBBusinessTable clone() {
        // Connection and table names are Strings, so assigning the same references gives the copy
        // values that cannot change under it.
        FineDBBusinessTable bean = new FineDBBusinessTable();
        cloneValueTo(bean);
        bean.setConnectionName(connectionName);
        bean.setTableName(tableName);
        return bean;
    }

    @Override
    public boolean equals(Object o) {
        // Requires the same class via instanceof, which is false for null, and parent equality
        // before the two names are compared.
        return o instanceof FineDBBusinessTable && super.equals(o)
                && AssistUtils.equals(connectionName, ((FineDBBusinessTable) o).connectionName)
                && AssistUtils.equals(tableName, ((FineDBBusinessTable) o).tableName);
    }
}
