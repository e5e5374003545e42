/*
 * Lets code compute a result of type T from any ETL operator bean without casting. Each bean's
 * accept method calls visit(this), and Java overload resolution then picks the method for that
 * bean's own class. A new operator bean type needs its own method here, and every implementation
 * of this interface must then provide it.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.CirculateOneFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ColumnRowTransBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfSelectBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfTransferBean;

/**
 * One visit method per operator bean type.
 */
public interface OperatorBeanVisitor<T> {

    T visit(JoinBean operatorBean);

    T visit(UnionBean operatorBean);

    T visit(GroupBean operatorBean);

    T visit(FilterOperatorBean operatorBean);

    T visit(SelectFieldBean operatorBean);

    T visit(AddNewColumnBean operatorBean);

    T visit(FieldSettingBean operatorBean);

    T visit(SortBean operatorBean);

    T visit(CirculateOneFieldBean operatorBean);

    T visit(ColumnRowTransBean operatorBean);

    T visit(ConfSelectBean operatorBean);

    T visit(ConfTransferBean operatorBean);
}
