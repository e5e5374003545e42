package com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom;

import java.io.Serializable;
import java.util.List;

/**
 * A named group (value) of text values (content).
 */
public class CustomGroupValueContent implements Serializable {

    private String id;
    private String value;
    private List<CustomGroupValueItemBean> content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<CustomGroupValueItemBean> getContent() {
        return content;
    }

    public void setContent(List<CustomGroupValueItemBean> content) {
        this.content = content;
    }
}
