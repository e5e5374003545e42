package com.solberix.burger.api.bean.configuration.table.etl.operator.basic;

import com.solberix.burger.api.bean.configuration.table.etl.operator.AbstractOperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBeanVisitor;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.trans.ColumnRowTransValue;

public class ColumnRowTransBean extends AbstractOperatorBean {

    private ColumnRowTransValue value;

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public <T> T accept(OperatorBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public ColumnRowTransValue getValue() {
        return value;
    }

    public void setValue(ColumnRowTransValue value) {
        this.value = value;
    }
}
