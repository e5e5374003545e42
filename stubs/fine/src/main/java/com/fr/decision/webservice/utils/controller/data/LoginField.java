// Stand-in for the decision platform's com.fr.decision.webservice.utils.controller.data.LoginField:
// the business table field that holds the login user's name, for per-user data.
package com.fr.decision.webservice.utils.controller.data;

import java.io.Serializable;

public class LoginField implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tableId;
    private String tableName;
    private String fieldId;
    private String fieldName;

    public LoginField() {
    }

    public LoginField(String tableId, String tableName, String fieldId, String fieldName) {
        this.tableId = tableId;
        this.tableName = tableName;
        this.fieldId = fieldId;
        this.fieldName = fieldName;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
