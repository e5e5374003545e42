package com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom;

import java.io.Serializable;

public class CustomGroupValueItemBean implements Serializable {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
