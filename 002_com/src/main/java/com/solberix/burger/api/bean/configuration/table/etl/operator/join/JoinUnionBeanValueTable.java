package com.solberix.burger.api.bean.configuration.table.etl.operator.join;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The other table of a join or union, by its fine table id in name.
 */
public class JoinUnionBeanValueTable {

    private String name;
    private List<JoinUnionBeanValueTableField> fields;
    private LinkedHashMap<String, String> fieldsMap;
    private String transferName;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<JoinUnionBeanValueTableField> getFields() {
        return fields;
    }

    public void setFields(List<JoinUnionBeanValueTableField> fields) {
        this.fields = fields;
    }

    public LinkedHashMap<String, String> getFieldsMap() {
        return fieldsMap;
    }

    public void setFieldsMap(LinkedHashMap<String, String> fieldsMap) {
        this.fieldsMap = fieldsMap;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
