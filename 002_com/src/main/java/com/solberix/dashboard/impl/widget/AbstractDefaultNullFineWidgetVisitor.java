/*
 * Gives a visitor over every dashboard widget type in which each visit does nothing and returns
 * null, so a subclass overrides only the widget types it supports. A caller receiving null cannot
 * tell an unsupported widget from an override that itself returned null.
 */
package com.solberix.dashboard.impl.widget;

import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.impl.widget.chart.VanChartWidget;
import com.solberix.dashboard.impl.widget.control.number.FineNumberControlWidget;
import com.solberix.dashboard.impl.widget.control.number.FineNumberFilterControlWidget;
import com.solberix.dashboard.impl.widget.control.number.FineSingleSliderWidget;
import com.solberix.dashboard.impl.widget.control.string.FineStringControlWidget;
import com.solberix.dashboard.impl.widget.control.string.FineStringListControlWidget;
import com.solberix.dashboard.impl.widget.control.string.ListLabelWidget;
import com.solberix.dashboard.impl.widget.control.time.FineDateControlWidget;
import com.solberix.dashboard.impl.widget.control.time.FineDateIntervalControlWidget;
import com.solberix.dashboard.impl.widget.control.time.FineDatePaneControlWidget;
import com.solberix.dashboard.impl.widget.control.time.FineMonthControlWidget;
import com.solberix.dashboard.impl.widget.control.time.FineQuarterControlWidget;
import com.solberix.dashboard.impl.widget.control.time.FineYearControlWidget;
import com.solberix.dashboard.impl.widget.control.time.FineYearMonthIntervalControlWidget;
import com.solberix.dashboard.impl.widget.control.tree.FineTreeLabelWidget;
import com.solberix.dashboard.impl.widget.control.tree.FineTreeListWidget;
import com.solberix.dashboard.impl.widget.control.tree.FineTreeWidget;
import com.solberix.dashboard.impl.widget.detail.FineDetailWidget;
import com.solberix.dashboard.impl.widget.table.CrossTableWidget;
import com.solberix.dashboard.impl.widget.table.TableWidget;
import com.solberix.dashboard.impl.widget.visitor.FineWidgetVisitor;

/**
 * Although each visit declares FineEngineException, none of these defaults throws it; the clause
 * lets overriding methods throw it.
 */
public abstract class AbstractDefaultNullFineWidgetVisitor<T> implements FineWidgetVisitor<T> {
    /**
     * The table, chart, cross-table and detail visits are the ones EngineResultExportVisitor
     * overrides; widgets of other types reaching it fall through to these null returns.
     */
    @Override
    public T visit(TableWidget tableWidget) throws FineEngineException {
        return null;
    }

    @Override
    public T visit(VanChartWidget vanChartWidget) throws FineEngineException {
        return null;
    }

    @Override
    public T visit(CrossTableWidget crossTableWidget) throws FineEngineException {
        return null;
    }

    @Override
    public T visit(FineDetailWidget fineDetailWidget) throws FineEngineException {
        return null;
    }

    /**
     * Control widgets for strings, numbers and sliders are left to the null default here; a
     * subclass that must react to a control has to override its specific overload.
     */
    @Override
    public T visit(FineStringControlWidget fineStringControlWidget) throws FineEngineException {
        return null;
    }

    @Override
    public T visit(FineNumberControlWidget fineNumberControlWidget) throws FineEngineException {
        return null;
    }

    @Override
    public T visit(FineSingleSliderWidget detailWidget) throws FineEngineException {
        return null;
    }

    /**
     * The time controls each have their own overload, so a subclass handling dates must override
     * year, month, quarter, date, date pane and both interval variants separately.
     */
    @Override
    public T visit(FineYearControlWidget fineYearControlWidget) throws FineEngineException {
        return null;
    }

    @Override
    public T visit(FineMonthControlWidget fineMonthControlWidget) throws FineEngineException {
        return null;
    }

    @Override
    public T visit(FineQuarterControlWidget fineQuarterControlWidget) throws FineEngineException {
        return null;
    }

    @Override
    public T visit(FineDateControlWidget fineDateControlWidget) throws FineEngineException {
        return null;
    }

    @Override
    public T visit(FineDatePaneControlWidget fineDatePaneControlWidget) throws FineEngineException {
        return null;
    }

    @Override
    public T visit(FineYearMonthIntervalControlWidget fineYearMonthIntervalControlWidget) throws FineEngineException {
        return null;
    }

    @Override
    public T visit(FineDateIntervalControlWidget fineDateIntervalControlWidget) throws FineEngineException {
        return null;
    }

    @Override
    public T visit(ListLabelWidget listLabelWidget) throws FineEngineException {
        return null;
    }

    /**
     * List label, tree, tree label and tree list widgets each get their own default; the parameter
     * names on the label and list visits do not affect which overload is chosen.
     */
    @Override
    public T visit(FineTreeWidget fineTreeWidget) throws FineEngineException {
        return null;
    }

    @Override
    public T visit(FineTreeLabelWidget labelWidget) throws FineEngineException {
        return null;
    }

    @Override
    public T visit(FineTreeListWidget labelWidget) throws FineEngineException {
        return null;
    }

    @Override
    public T visit(FineStringListControlWidget fineStringListControlWidget) throws FineEngineException {
        return null;
    }

    /**
     * Returning null rather than throwing means callers must check the result before using it.
     */
    @Override
    public T visit(FineNumberFilterControlWidget fineNumberFilterControlWidget) throws FineEngineException {
        return null;
    }
}
