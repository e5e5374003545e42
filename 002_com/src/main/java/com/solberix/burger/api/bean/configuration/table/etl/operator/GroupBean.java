package com.solberix.burger.api.bean.configuration.table.etl.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.group.GroupValueBean;

public class GroupBean extends AbstractOperatorBean {

    private GroupValueBean value;

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public <T> T accept(OperatorBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public GroupValueBean getValue() {
        return value;
    }

    public void setValue(GroupValueBean value) {
        this.value = value;
    }
}
