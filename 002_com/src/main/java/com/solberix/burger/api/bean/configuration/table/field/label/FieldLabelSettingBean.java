/*
 * Holds a table's field labels as one mutable list, compared and hashed by that list alone, so two
 * settings match only when they hold equal labels in the same order.
 */
package com.solberix.burger.api.bean.configuration.table.field.label;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The field labels of a table.
 */
public class FieldLabelSettingBean implements Serializable {

    /**
     * Starts as an empty list so a new setting never returns null from getLabels; setLabels stores
     * the reference it is given, null included, with no copy.
     */
    private List<FieldLabelBean> labels = new ArrayList<>();

    public List<FieldLabelBean> getLabels() {
        return labels;
    }

    public void setLabels(List<FieldLabelBean> labels) {
        this.labels = labels;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FieldLabelSettingBean that = (FieldLabelSettingBean) o;
        return Objects.equals(labels, that.labels);
    }

    @Override
    public int hashCode() {
        return Objects.hash(labels);
    }
}
