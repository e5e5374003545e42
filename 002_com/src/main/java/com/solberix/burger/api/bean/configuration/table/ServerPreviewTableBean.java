/*
 * Adds the server data set name and its parameter list to the inherited table state and compares
 * both in equals and hashCode.
 */
package com.solberix.burger.api.bean.configuration.table;

import com.solberix.burger.api.bean.configuration.table.parameter.ParameterBean;
import java.util.List;
import java.util.Objects;

/**
 * A table read from a server data set named tableName.
 */
public class ServerPreviewTableBean extends AbstractBasicBusinessTableBean {

    private String tableName;
    /**
     * Compared with List.equals, so parameter order counts: the same parameters in a different
     * order make two beans unequal.
     */
    private List<ParameterBean> paramSetting;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public List<ParameterBean> getParamSetting() {
        return paramSetting;
    }

    public void setParamSetting(List<ParameterBean> paramSetting) {
        this.paramSetting = paramSetting;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The unchecked cast below depends on super.equals having rejected null and foreign
        // classes.
        if (!super.equals(o)) {
            return false;
        }
        ServerPreviewTableBean that = (ServerPreviewTableBean) o;
        return Objects.equals(tableName, that.tableName)
                && Objects.equals(paramSetting, that.paramSetting);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), tableName, paramSetting);
    }
}
