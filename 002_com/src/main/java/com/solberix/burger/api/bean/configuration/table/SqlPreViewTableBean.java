package com.solberix.burger.api.bean.configuration.table;

import com.solberix.burger.api.bean.configuration.table.parameter.ParameterBean;
import java.util.List;

/**
 * A SQL table; sql holds the encrypted statement.
 */
public class SqlPreViewTableBean extends AbstractBasicBusinessTableBean {

    private String connectionName;
    private String sql;
    private List<ParameterBean> paramSetting;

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
}
