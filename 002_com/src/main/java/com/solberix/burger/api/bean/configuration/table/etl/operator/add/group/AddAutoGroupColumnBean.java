package com.solberix.burger.api.bean.configuration.table.etl.operator.add.group;

import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBeanVisitor;

public class AddAutoGroupColumnBean extends AbstractAddNewColumnValueBean {

    private NumberAutoGroupValueBean value;

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public <T> T accept(AddNewColumnValueBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public NumberAutoGroupValueBean getValue() {
        return value;
    }

    public void setValue(NumberAutoGroupValueBean value) {
        this.value = value;
    }
}
