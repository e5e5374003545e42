package com.fr.plugin.spider.beans;

import com.fr.stable.AssistUtils;

import java.io.Serializable;

/**
 * A business table as the designer lists it: the real table name and the alias shown to the user.
 * Equal when both parts match.
 */
public class TableName implements Serializable {

    private static final long serialVersionUID = 3306914561437218375L;

    private String tableName;
    private String alias;

    public TableName(String tableName, String alias) {
        this.tableName = tableName;
        this.alias = alias;
    }

    public String getTableName() {
        return tableName;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public boolean equals(Object obj) {
        // Uses instanceof, so a subclass instance with the same table name and alias also counts
        // as equal.
        return obj instanceof TableName
                && AssistUtils.equals(this.tableName, ((TableName) obj).tableName)
                && AssistUtils.equals(this.alias, ((TableName) obj).alias);
    }

    /**
     * Hashes exactly the two parts equals compares, so equal names always give equal hash codes.
     */
    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{tableName, alias});
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
