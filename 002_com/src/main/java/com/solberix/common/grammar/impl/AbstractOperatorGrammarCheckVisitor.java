/*
 * Base visitor for operator grammar checks. All twelve visit overloads, covering add-column,
 * filter, join, union, group, select-field, field-setting, sort and the four basic operators,
 * throw UnsupportedOperationException with "not support". A subclass overrides only the operator
 * types it can check; an operator of any other type ends the check with that exception instead of
 * a result. T is the per-operator result a subclass returns.
 */
package com.solberix.common.grammar.impl;

import com.solberix.burger.api.bean.configuration.table.etl.operator.AddNewColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FieldSettingBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.FilterOperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.GroupBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.JoinBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBeanVisitor;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SelectFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.SortBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.UnionBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.CirculateOneFieldBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ColumnRowTransBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfSelectBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.ConfTransferBean;

public abstract class AbstractOperatorGrammarCheckVisitor<T> implements OperatorBeanVisitor<T> {


    /**
     * Protected so the class is only created through subclasses.
     */
    protected AbstractOperatorGrammarCheckVisitor() {
    }

    /**
     * Each overload here is a default refusal, reached when a subclass does not override that
     * operator type.
     */
    @Override
    public T visit(AddNewColumnBean operatorBean) {
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public T visit(FilterOperatorBean operatorBean) {
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public T visit(JoinBean operatorBean) {
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public T visit(UnionBean operatorBean) {
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public T visit(GroupBean operatorBean) {
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public T visit(SelectFieldBean operatorBean) {
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public T visit(FieldSettingBean operatorBean) {
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public T visit(SortBean operatorBean) {
        throw new UnsupportedOperationException("not support");
    }

    /**
     * The four overloads from here on handle the basic operator beans and refuse them in the same
     * way.
     */
    @Override
    public T visit(CirculateOneFieldBean operatorBean) {
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public T visit(ColumnRowTransBean operatorBean) {
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public T visit(ConfSelectBean operatorBean) {
        throw new UnsupportedOperationException("not support");
    }

    @Override
    public T visit(ConfTransferBean operatorBean) {
        throw new UnsupportedOperationException("not support");
    }

}
