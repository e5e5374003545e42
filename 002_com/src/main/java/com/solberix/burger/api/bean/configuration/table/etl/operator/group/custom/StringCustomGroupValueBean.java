package com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom;

import java.util.List;

/**
 * Text values grouped by name; useOther names the group of values no group holds.
 */
public class StringCustomGroupValueBean extends CustomGroupValueBean {

    private String useOther;
    private List<CustomGroupValueContent> details;

    @Override
    public int getType() {
        return 3;
    }

    public String getUseOther() {
        return useOther;
    }

    public void setUseOther(String useOther) {
        this.useOther = useOther;
    }

    public List<CustomGroupValueContent> getDetails() {
        return details;
    }

    public void setDetails(List<CustomGroupValueContent> details) {
        this.details = details;
    }
}
