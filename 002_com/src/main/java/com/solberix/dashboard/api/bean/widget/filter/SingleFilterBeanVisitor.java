package com.solberix.dashboard.api.bean.widget.filter;

import com.solberix.dashboard.api.bean.widget.filter.date.AbstractDateFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.number.AbstractNumberFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.string.AbstractStringFilterBean;

/**
 * Second level of the widget filter dispatch for single-field filters: by the kind of the field.
 */
public interface SingleFilterBeanVisitor<T> {

    <DATE_VALUE> T visit(AbstractDateFilterBean<DATE_VALUE> abstractDateFilterBean);

    <NUMBER_VALUE> T visit(AbstractNumberFilterBean<NUMBER_VALUE> abstractNumberFilterBean);

    <STRING_VALUE> T visit(AbstractStringFilterBean<STRING_VALUE> abstractStringFilterBean);
}
