/*
 * Holds a SQL-based table's connection name, statement, parameter list and an editable flag for
 * the statement, on top of the inherited table state. Equality and hashing cover all four.
 */
package com.solberix.burger.api.bean.configuration.table;

import com.solberix.burger.api.bean.configuration.table.parameter.ParameterBean;
import java.util.List;
import java.util.Objects;

/**
 * A SQL table; sql holds the encrypted statement.
 */
public class SqlPreViewTableBean extends AbstractBasicBusinessTableBean {

    private String connectionName;
    /**
     * Equality compares this string exactly as stored, so two beans agree only when their stored
     * statements match character for character.
     */
    private String sql;
    private List<ParameterBean> paramSetting;
    private boolean sqlEditable;

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public List<ParameterBean> getParamSetting() {
        return paramSetting;
    }

    public void setParamSetting(List<ParameterBean> paramSetting) {
        this.paramSetting = paramSetting;
    }

    public boolean isSqlEditable() {
        return sqlEditable;
    }

    public void setSqlEditable(boolean sqlEditable) {
        this.sqlEditable = sqlEditable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null or foreign argument has to be stopped by super.equals, because the cast that
        // follows is unchecked.
        if (!super.equals(o)) {
            return false;
        }
        SqlPreViewTableBean that = (SqlPreViewTableBean) o;
        return Objects.equals(connectionName, that.connectionName)
                && Objects.equals(sql, that.sql)
                && Objects.equals(paramSetting, that.paramSetting)
                && sqlEditable == that.sqlEditable;
    }

    @Override
    public int hashCode() {
        // Order of the parameter list matters here as in equals, since List.hashCode depends on
        // element order.
        return Objects.hash(super.hashCode(), connectionName, sql, paramSetting, sqlEditable);
    }
}
