/*
 * Adds nothing to the parent except the fixed type 1 that Jackson maps to this class.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.group;

public class DimensionGroupSingleValueBean extends DimensionGroupValueBean {

    @Override
    public int getType() {
        return 1;
    }
}
