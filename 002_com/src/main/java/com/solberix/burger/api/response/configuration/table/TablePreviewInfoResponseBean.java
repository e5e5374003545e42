/*
 * Bundles the fields, rows and field labels of a table preview into one serializable bean. It is
 * built whole by create or piece by piece through its setters, and it compares and hashes by all
 * three lists.
 */
package com.solberix.burger.api.response.configuration.table;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.field.label.FieldLabelBean;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Unlike SimpleTableInfoBean, carries field labels and no page info.
 */
public class TablePreviewInfoResponseBean implements Serializable {

    private List<FineBusinessField> fields;
    private List<List<Object>> data;
    private List<FieldLabelBean> fieldLabels;

    /**
     * Stores the three lists as given, nulls included, without copying them, so later changes to a
     * passed list show in the bean.
     */
    public static TablePreviewInfoResponseBean create(List<FineBusinessField> fields, List<List<Object>> data, List<FieldLabelBean> fieldLabels) {
        TablePreviewInfoResponseBean bean = new TablePreviewInfoResponseBean();
        bean.fields = fields;
        bean.data = data;
        bean.fieldLabels = fieldLabels;
        return bean;
    }

    public List<FineBusinessField> getFields() {
        return fields;
    }

    public void setFields(List<FineBusinessField> fields) {
        this.fields = fields;
    }

    public List<List<Object>> getData() {
        return data;
    }

    public void setData(List<List<Object>> data) {
        this.data = data;
    }

    public List<FieldLabelBean> getFieldLabels() {
        return fieldLabels;
    }

    public void setFieldLabels(List<FieldLabelBean> fieldLabels) {
        this.fieldLabels = fieldLabels;
    }

    /**
     * Lists compare element by element in order, so the same rows in another order make the beans
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TablePreviewInfoResponseBean that = (TablePreviewInfoResponseBean) o;
        return Objects.equals(fields, that.fields)
                && Objects.equals(data, that.data)
                && Objects.equals(fieldLabels, that.fieldLabels);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fields, data, fieldLabels);
    }
}
