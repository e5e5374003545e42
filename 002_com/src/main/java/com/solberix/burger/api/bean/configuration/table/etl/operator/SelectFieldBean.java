/*
 * Operator bean that carries an ordered list of SelectFieldBeanItem entries and sends visitors to
 * visit(SelectFieldBean).
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldBeanItem;
import java.util.List;
import java.util.Objects;

public class SelectFieldBean extends AbstractOperatorBean {

    private List<SelectFieldBeanItem> value;

    /**
     * Returns the fixed code 6 whatever the list holds, so the kind never depends on the contents.
     */
    @Override
    public int getType() {
        return 6;
    }

    @Override
    public <T> T accept(OperatorBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public List<SelectFieldBeanItem> getValue() {
        return value;
    }

    public void setValue(List<SelectFieldBeanItem> value) {
        this.value = value;
    }

    /**
     * Checks AbstractOperatorBean.equals first, then compares the lists element by element in
     * order. The same items in another order make two beans unequal, and so does a null list
     * against an empty one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        SelectFieldBean that = (SelectFieldBean) o;
        return Objects.equals(value, that.value);
    }

    /**
     * Mixes the superclass hash with the list, so beans that are equal under equals also hash
     * alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }
}
