/*
 * Light table view holding a name, a transfer name, an editable flag and a list of business
 * fields. Equality spans all four values, and clone produces a copy whose field list is rebuilt
 * rather than handed over.
 */
package com.solberix.common.api.vo.search;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.common.api.vo.VO;
import com.solberix.foundation.api.bean.BeanCloneUtils;
import com.fr.stable.AssistUtils;

import java.util.List;

public class SimpleTableVO implements VO {
    private String name;
    private String transferName;
    private boolean editable;
    /**
     * Null until set; the setter keeps the caller's list, so later changes to that list show
     * through the getter.
     */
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
    public boolean equals(Object obj) {
        return obj instanceof SimpleTableVO && AssistUtils.equals(name, ((SimpleTableVO) obj).name) && AssistUtils.equals(transferName, ((SimpleTableVO) obj).transferName) && AssistUtils.equals(editable, ((SimpleTableVO) obj).editable) && AssistUtils.equals(fields, ((SimpleTableVO) obj).fields);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, transferName, editable, fields);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public SimpleTableVO clone() {
        // Strings and the flag are copied as they are, which is enough because strings are
        // immutable; only the field list is passed through BeanCloneUtils.cloneBeans instead of
        // being handed over directly.
        SimpleTableVO clone = new SimpleTableVO();
        clone.setEditable(editable);
        clone.setName(name);
        clone.setTransferName(transferName);
        clone.setFields(BeanCloneUtils.cloneBeans(fields));
        return clone;
    }
}
