package com.solberix.burger.api.bean.configuration.table.etl.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBean;

public class AddNewColumnBean extends AbstractOperatorBean {

    private AddNewColumnValueBean value;

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public <T> T accept(OperatorBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public AddNewColumnValueBean getValue() {
        return value;
    }

    public void setValue(AddNewColumnValueBean value) {
        this.value = value;
    }
}
