package com.solberix.burger.api.bean.configuration.table.etl.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.sort.SortBeanItem;
import java.util.List;

public class SortBean extends AbstractOperatorBean {

    private List<SortBeanItem> value;

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public <T> T accept(OperatorBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public List<SortBeanItem> getValue() {
        return value;
    }

    public void setValue(List<SortBeanItem> value) {
        this.value = value;
    }
}
