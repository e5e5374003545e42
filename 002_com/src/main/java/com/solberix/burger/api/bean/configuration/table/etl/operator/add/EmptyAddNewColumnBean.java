/*
 * Placeholder column kind with only the shared fields. Jackson also builds it when the type id is
 * absent or unknown.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add;

public class EmptyAddNewColumnBean extends AbstractAddNewColumnValueBean {

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public <T> T accept(AddNewColumnValueBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
