/*
 * Grouping variant of type 3 that adds a CustomGroupValueBean to the inherited int value. Equality
 * and hashing extend the parent's with the group.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.group;

import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.CustomGroupValueBean;
import java.util.Objects;

public class DimensionGroupCustomGroupValueBean extends DimensionGroupValueBean {

    private CustomGroupValueBean group;

    @Override
    public int getType() {
        // This must stay 3 to match the "3" entry in the parent's JsonSubTypes list. Otherwise a
        // serialised bean would come back as a different subclass.
        return 3;
    }

    public CustomGroupValueBean getGroup() {
        return group;
    }

    public void setGroup(CustomGroupValueBean group) {
        this.group = group;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        // The cast cannot fail, because the parent's equals has already required the same runtime
        // class.
        DimensionGroupCustomGroupValueBean that = (DimensionGroupCustomGroupValueBean) o;
        return Objects.equals(group, that.group);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), group);
    }
}
