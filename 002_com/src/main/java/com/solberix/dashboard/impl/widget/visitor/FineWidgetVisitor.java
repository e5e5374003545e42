/*
 * Declares one typed callback for each concrete widget class the engine runs: tables, charts,
 * details, and the string, number, time and tree controls. Java picks the overload from the static
 * type of the argument, so a call resolves only when it is made with a reference of the concrete
 * widget class. The caller then gets back whatever T the visitor builds. Every callback may throw
 * FineEngineException, so any visit can fail and its caller must handle that.
 */
package com.solberix.dashboard.impl.widget.visitor;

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

/**
 * One visit per kind of dashboard widget; each widget's accept calls the visit of its own kind.
 */
public interface FineWidgetVisitor<T> {
    /**
     * Table and cross table are separate overloads, so a visitor that treats both alike must
     * implement each of them.
     */
    T visit(TableWidget tableWidget) throws FineEngineException;

    T visit(VanChartWidget vanChartWidget) throws FineEngineException;

    T visit(CrossTableWidget crossTableWidget) throws FineEngineException;

    T visit(FineDetailWidget fineDetailWidget) throws FineEngineException;

    T visit(FineStringControlWidget fineStringControlWidget) throws FineEngineException;

    T visit(FineNumberControlWidget fineNumberControlWidget) throws FineEngineException;

    /**
     * The single slider has its own callback, apart from the number control above and the number
     * filter control at the end.
     */
    T visit(FineSingleSliderWidget singleSliderWidget) throws FineEngineException;

    /**
     * Each of the seven time controls, from year down to date interval, has its own callback, and
     * none of them falls back to another.
     */
    T visit(FineYearControlWidget fineYearControlWidget) throws FineEngineException;

    T visit(FineMonthControlWidget fineMonthControlWidget) throws FineEngineException;

    T visit(FineQuarterControlWidget fineQuarterControlWidget) throws FineEngineException;

    T visit(FineDateControlWidget fineDateControlWidget) throws FineEngineException;

    T visit(FineDatePaneControlWidget fineDatePaneControlWidget) throws FineEngineException;

    T visit(FineYearMonthIntervalControlWidget fineYearMonthIntervalControlWidget) throws FineEngineException;

    T visit(FineDateIntervalControlWidget fineDateIntervalControlWidget) throws FineEngineException;

    T visit(ListLabelWidget listLabelWidget) throws FineEngineException;

    /**
     * The three tree widgets are separate overloads; the last two share the parameter name
     * labelWidget, which has no effect on which method is chosen.
     */
    T visit(FineTreeWidget fineTreeWidget) throws FineEngineException;

    T visit(FineTreeLabelWidget labelWidget) throws FineEngineException;

    T visit(FineTreeListWidget labelWidget) throws FineEngineException;

    /**
     * The string list and number filter controls come last, apart from their kin above. A new
     * widget class needs its own method here, and every implementing visitor must then add it.
     */
    T visit(FineStringListControlWidget fineStringListControlWidget) throws FineEngineException;

    T visit(FineNumberFilterControlWidget fineNumberFilterControlWidget) throws FineEngineException;
}
