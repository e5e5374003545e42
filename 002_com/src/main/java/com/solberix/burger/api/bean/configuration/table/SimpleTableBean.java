/*
 * Carries a table's name, transfer name, editable flag and field list as a standalone serializable
 * value with its own equality.
 */
package com.solberix.burger.api.bean.configuration.table;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class SimpleTableBean implements Serializable {

    private String name;
    private String transferName;
    private boolean editable;
    private List<FineBusinessField> fields;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public List<FineBusinessField> getFields() {
        return fields;
    }

    public void setFields(List<FineBusinessField> fields) {
        this.fields = fields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // SimpleTableBean, which keeps equals symmetric if a subclass adds fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SimpleTableBean that = (SimpleTableBean) o;
        // fields is compared with List.equals, element by element in order. Reordering fields
        // therefore changes equality and, through Objects.hash, the hash code.
        return Objects.equals(name, that.name)
                && Objects.equals(transferName, that.transferName)
                && editable == that.editable
                && Objects.equals(fields, that.fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, transferName, editable, fields);
    }
}
