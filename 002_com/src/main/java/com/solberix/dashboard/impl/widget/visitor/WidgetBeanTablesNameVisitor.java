/*
 * Collects, per kind of widget bean, the names of the tables that widget reads. Every kind with
 * data goes through tableOf, which gives its single table name or nothing; content and multi-tab
 * beans give an empty list. Each call returns a new mutable ArrayList, so a caller may add to or
 * merge the result without touching the list of another call. The tableCell given at construction
 * is only held and returned, and no visit reads it.
 */
package com.solberix.dashboard.impl.widget.visitor;

import com.solberix.dashboard.api.bean.widget.AbstractWidgetBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.chart.VanChartWidgetBean;
import com.solberix.dashboard.api.bean.widget.control.number.NumberControlWidgetBean;
import com.solberix.dashboard.api.bean.widget.control.other.ContentWidgetBean;
import com.solberix.dashboard.api.bean.widget.control.string.AbstractStringWidgetBean;
import com.solberix.dashboard.api.bean.widget.detail.DetailWidgetBean;
import com.solberix.dashboard.api.bean.widget.multitab.MultiTabWidgetBean;
import com.solberix.dashboard.api.bean.widget.table.CrossTableBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;
import com.solberix.dashboard.api.cell.DashboardTableCell;
import com.solberix.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The names of the tables a widget reads, for the lineage of a dashboard: the widget's own table;
 * content and tab widgets read none. Never null.
 */
public class WidgetBeanTablesNameVisitor extends AbstractWidgetBeanVisitor<List<String>> {
    private final DashboardTableCell tableCell;

    public WidgetBeanTablesNameVisitor(DashboardTableCell tableCell) {
        this.tableCell = tableCell;
    }

    public DashboardTableCell getTableCell() {
        return tableCell;
    }

    /**
     * A bean whose table name is null or empty yields an empty list rather than a list holding
     * null, so a widget bound to no table adds nothing.
     */
    private List<String> tableOf(WidgetBean bean) {
        List<String> names = new ArrayList<>();
        if (StringUtils.isNotEmpty(bean.getTableName())) {
            names.add(bean.getTableName());
        }
        return names;
    }

    @Override
    public List<String> visit(TableWidgetBean tableWidgetBean) {
        return tableOf(tableWidgetBean);
    }

    @Override
    public List<String> visit(CrossTableBean crossTableBean) {
        return tableOf(crossTableBean);
    }

    @Override
    public List<String> visit(DetailWidgetBean detailWidgetBean) {
        return tableOf(detailWidgetBean);
    }

    @Override
    public List<String> visit(VanChartWidgetBean chartWidgetBean) {
        return tableOf(chartWidgetBean);
    }

    @Override
    public List<String> visit(ContentWidgetBean contentWidgetBean) {
        return new ArrayList<>();
    }

    @Override
    public List<String> visit(NumberControlWidgetBean numberControlWidgetBean) {
        return tableOf(numberControlWidgetBean);
    }

    @Override
    public List<String> visit(AbstractStringWidgetBean stringWidgetBean) {
        return tableOf(stringWidgetBean);
    }

    @Override
    public List<String> visit(MultiTabWidgetBean multiTabWidgetBean) {
        // Gives an empty, mutable list, as the content widget does; the widgets inside the tabs
        // are not walked here.
        return new ArrayList<>(Collections.<String>emptyList());
    }

    /**
     * Fallback for bean kinds without their own overload; it still reads the bean's own table
     * name.
     */
    @Override
    public List<String> visit(AbstractWidgetBean widgetBean) {
        return tableOf(widgetBean);
    }
}
