package com.solberix.burger.api.bean.configuration.table.etl.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.select.SelectFieldBeanItem;
import java.util.List;

public class SelectFieldBean extends AbstractOperatorBean {

    private List<SelectFieldBeanItem> value;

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
}
