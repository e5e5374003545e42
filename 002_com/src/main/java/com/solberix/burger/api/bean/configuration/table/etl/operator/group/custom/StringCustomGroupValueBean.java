/*
 * Settings for grouping text values under names, picked by Jackson when "type" is "3"; each named
 * group is a CustomGroupValueContent in details.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom;

import java.util.List;
import java.util.Objects;

/**
 * Text values grouped by name; useOther names the group of values no group holds.
 */
public class StringCustomGroupValueBean extends CustomGroupValueBean {

    private String useOther;
    /**
     * Group order is kept and counts for equality.
     */
    private List<CustomGroupValueContent> details;

    @Override
    public int getType() {
        // Returns 3 to match the subtype name "3" registered for this class on
        // CustomGroupValueBean; writing the bean puts this value in its type property.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StringCustomGroupValueBean that = (StringCustomGroupValueBean) o;
        return Objects.equals(useOther, that.useOther)
                && Objects.equals(details, that.details);
    }

    @Override
    public int hashCode() {
        return Objects.hash(useOther, details);
    }
}
