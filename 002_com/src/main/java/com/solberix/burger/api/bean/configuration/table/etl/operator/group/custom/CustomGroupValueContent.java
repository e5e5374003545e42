/*
 * Describes one named group of text values: an id, the group's name in value, and the member
 * values as CustomGroupValueItemBean entries, which StringCustomGroupValueBean keeps in its
 * details list.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A named group (value) of text values (content).
 */
public class CustomGroupValueContent implements Serializable {

    private String id;
    private String value;
    /**
     * Each entry wraps one text value, and entry order counts for equality.
     */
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomGroupValueContent that = (CustomGroupValueContent) o;
        // The id takes part in equality, so two groups with the same name and members but
        // different ids are unequal.
        return Objects.equals(id, that.id)
                && Objects.equals(value, that.value)
                && Objects.equals(content, that.content);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, value, content);
    }
}
