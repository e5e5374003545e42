/*
 * Represents the field-setting step with a list of per-field items and reports type 8, matching
 * the JSON mapping in OperatorBean.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.field.FieldSettingBeanItem;
import java.util.List;
import java.util.Objects;

public class FieldSettingBean extends AbstractOperatorBean {

    private List<FieldSettingBeanItem> value;

    @Override
    public int getType() {
        return 8;
    }

    @Override
    public <T> T accept(OperatorBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public List<FieldSettingBeanItem> getValue() {
        return value;
    }

    public void setValue(List<FieldSettingBeanItem> value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // super.equals compares exact classes, so the cast below cannot fail; the item list is
        // then compared in order.
        if (!super.equals(o)) {
            return false;
        }
        FieldSettingBean that = (FieldSettingBean) o;
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // Combines the shared operator hash with the list, matching equals.
        return Objects.hash(super.hashCode(), value);
    }
}
