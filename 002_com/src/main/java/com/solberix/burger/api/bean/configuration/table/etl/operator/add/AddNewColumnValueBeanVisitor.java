/*
 * Gives one result-producing branch per added column kind, ten in all, matching the ten subtypes
 * registered on AddNewColumnValueBean. Each bean's accept calls visit(this), so the overload is
 * chosen by the bean's class at compile time. Every implementation must cover all ten kinds.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add;

import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.AddAllAccumulativeValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative.AddAllValueColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.expression.AddExpressionValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddAutoGroupColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddNumberCustomGroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.group.AddStringCustomGroupValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank.AddFieldRankColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.time.GetFieldTimeValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.timediff.TimeDiffValueBean;

/**
 * One visit method per added column kind.
 */
public interface AddNewColumnValueBeanVisitor<T> {

    /**
     * Also reached for JSON whose type was missing or unrecognised, because Jackson falls back to
     * EmptyAddNewColumnBean, so this branch acts as the fallback path.
     */
    T visit(EmptyAddNewColumnBean bean);

    T visit(AddExpressionValueBean bean);

    T visit(GetFieldTimeValueBean bean);

    T visit(TimeDiffValueBean bean);

    T visit(AddFieldRankColumnBean bean);

    T visit(AddAllValueColumnBean bean);

    T visit(AddAllAccumulativeValueBean bean);

    T visit(AddAutoGroupColumnBean bean);

    T visit(AddNumberCustomGroupBean bean);

    T visit(AddStringCustomGroupValueBean bean);
}
