package com.solberix.burger.api.bean.configuration.table.etl.operator.group;

import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueBean;

public class DimensionGroupCustomGroupValueBean extends DimensionGroupValueBean {

    private CustomGroupValueBean group;

    @Override
    public int getType() {
        return 3;
    }

    public CustomGroupValueBean getGroup() {
        return group;
    }

    public void setGroup(CustomGroupValueBean group) {
        this.group = group;
    }
}
