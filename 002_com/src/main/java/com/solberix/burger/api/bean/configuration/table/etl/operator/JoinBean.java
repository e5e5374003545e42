package com.solberix.burger.api.bean.configuration.table.etl.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinBeanValue;

public class JoinBean extends AbstractOperatorBean {

    private JoinBeanValue value;

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public <T> T accept(OperatorBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public JoinBeanValue getValue() {
        return value;
    }

    public void setValue(JoinBeanValue value) {
        this.value = value;
    }
}
