package com.solberix.dashboard.api.bean.widget.visitor;

import com.solberix.dashboard.api.bean.widget.AbstractWidgetBean;
import com.solberix.dashboard.api.bean.widget.chart.VanChartWidgetBean;
import com.solberix.dashboard.api.bean.widget.control.number.NumberControlWidgetBean;
import com.solberix.dashboard.api.bean.widget.control.other.ContentWidgetBean;
import com.solberix.dashboard.api.bean.widget.control.string.AbstractStringWidgetBean;
import com.solberix.dashboard.api.bean.widget.detail.DetailWidgetBean;
import com.solberix.dashboard.api.bean.widget.multitab.MultiTabWidgetBean;
import com.solberix.dashboard.api.bean.widget.table.CrossTableBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;

/**
 * Base visitor of widget beans in which every widget kind yields null, so a subclass overrides only
 * the kinds it handles. Callers must read null as "this kind is not handled", not as a failure.
 */
public abstract class AbstractWidgetBeanVisitor<T> {

    public T visit(TableWidgetBean tableWidgetBean) {
        return null;
    }

    /**
     * CrossTableBean is a TableWidgetBean, as the update visitor's calls show. This more specific
     * overload gets a bean whose declared type is CrossTableBean, so it does not fall back to the
     * table method.
     */
    public T visit(CrossTableBean crossTableBean) {
        return null;
    }

    public T visit(DetailWidgetBean detailWidgetBean) {
        return null;
    }

    public T visit(VanChartWidgetBean chartWidgetBean) {
        return null;
    }

    public T visit(ContentWidgetBean contentWidgetBean) {
        return null;
    }

    public T visit(NumberControlWidgetBean numberControlWidgetBean) {
        return null;
    }

    /**
     * Covers every subclass of AbstractStringWidgetBean whose declared type at the call is one of
     * them.
     */
    public T visit(AbstractStringWidgetBean stringWidgetBean) {
        return null;
    }

    public T visit(MultiTabWidgetBean multiTabWidgetBean) {
        return null;
    }

    /**
     * Any other kind of widget.
     */
    public T visit(AbstractWidgetBean widgetBean) {
        // Java picks the overload from the declared type at the call. A bean passed as
        // AbstractWidgetBean therefore reaches this method whatever its runtime class.
        return null;
    }
}
