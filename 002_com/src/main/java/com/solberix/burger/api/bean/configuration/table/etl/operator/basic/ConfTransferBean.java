/*
 * Operator bean whose type is always 17 and whose value maps string keys to ConfTransferBeanItem
 * entries with id, name and int type. Visitor dispatch and equality follow the other operator
 * beans.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.basic;

import com.solberix.burger.api.bean.configuration.table.etl.operator.AbstractOperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBeanVisitor;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.type.ConfTransferBeanItem;
import java.util.Map;
import java.util.Objects;

public class ConfTransferBean extends AbstractOperatorBean {

    private Map<String, ConfTransferBeanItem> value;

    @Override
    public int getType() {
        return 17;
    }

    @Override
    public <T> T accept(OperatorBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public Map<String, ConfTransferBeanItem> getValue() {
        return value;
    }

    public void setValue(Map<String, ConfTransferBeanItem> value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        ConfTransferBean that = (ConfTransferBean) o;
        // The maps are compared by entries only, so key order does not matter. Each item is
        // compared through ConfTransferBeanItem.equals.
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }
}
