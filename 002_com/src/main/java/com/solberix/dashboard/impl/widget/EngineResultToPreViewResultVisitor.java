/*
 * Turns one engine result into the preview result shown for a widget, choosing the conversion by
 * the widget's concrete type through visitor dispatch. The constructor stores the engine result
 * and the query parameters. Each visit method casts the stored result to the result type that kind
 * of widget yields. It then either hands the result, with the parameters, to a dedicated convertor
 * (tables, charts, cross tables, detail tables, string and number controls) or copies its fields
 * straight into a new preview bean (slider, time, list label and tree controls). Widget kinds not
 * overridden here fall back to the inherited default from the parent visitor.
 */
package com.solberix.dashboard.impl.widget;

import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.widget.control.number.NumberControlWidgetBean;
import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;
import com.solberix.dashboard.api.structure.result.preview.control.number.SingleSliderPreViewResult;
import com.solberix.dashboard.api.structure.result.preview.control.string.StringControlPreViewResult;
import com.solberix.dashboard.api.structure.result.preview.control.time.YearControlPreViewResult;
import com.solberix.dashboard.api.structure.result.preview.control.time.YearMonthControlPreViewResult;
import com.solberix.dashboard.api.structure.result.preview.control.time.YearQuarterControlPreViewResult;
import com.solberix.dashboard.api.structure.result.preview.control.tree.TreeLabelPreViewResult;
import com.solberix.dashboard.api.structure.result.preview.control.tree.TreeListPreViewResult;
import com.solberix.dashboard.api.structure.result.preview.control.tree.TreePreViewResult;
import com.solberix.dashboard.api.structure.result.preview.table.CrossTablePreviewResult;
import com.solberix.dashboard.api.structure.result.preview.table.TablePreViewResult;
import com.solberix.dashboard.api.structure.result.preview.table.VanChartPreViewResult;
import com.solberix.dashboard.impl.widget.chart.VanChartWidget;
import com.solberix.dashboard.impl.widget.control.number.FineNumberControlWidget;
import com.solberix.dashboard.impl.widget.control.number.FineSingleSliderWidget;
import com.solberix.dashboard.impl.widget.control.string.FineStringControlWidget;
import com.solberix.dashboard.impl.widget.control.string.FineStringListControlWidget;
import com.solberix.dashboard.impl.widget.control.string.ListLabelWidget;
import com.solberix.dashboard.impl.widget.control.time.FineMonthControlWidget;
import com.solberix.dashboard.impl.widget.control.time.FineQuarterControlWidget;
import com.solberix.dashboard.impl.widget.control.time.FineYearControlWidget;
import com.solberix.dashboard.impl.widget.control.tree.FineTreeLabelWidget;
import com.solberix.dashboard.impl.widget.control.tree.FineTreeListWidget;
import com.solberix.dashboard.impl.widget.control.tree.FineTreeWidget;
import com.solberix.dashboard.impl.widget.detail.FineDetailWidget;
import com.solberix.dashboard.impl.widget.result.convertor.CrossTablePreviewResultConvertor;
import com.solberix.dashboard.impl.widget.result.convertor.DetailTablePreviewResultConvertor;
import com.solberix.dashboard.impl.widget.result.convertor.EngineResultToVanChartPreviewResultConvertor;
import com.solberix.dashboard.impl.widget.result.convertor.GroupTablePreviewResultConvertor;
import com.solberix.dashboard.impl.widget.result.convertor.NumberControllerPreViewResultConvertor;
import com.solberix.dashboard.impl.widget.result.convertor.ResultConvert;
import com.solberix.dashboard.impl.widget.result.convertor.StringControllerPreViewResultConvertor;
import com.solberix.dashboard.impl.widget.table.CrossTableWidget;
import com.solberix.dashboard.impl.widget.table.TableWidget;
import com.solberix.foundation.api.bean.data.NumberMaxAndMinValueBean;
import com.solberix.foundation.api.structure.result.BICrossTableResult;
import com.solberix.foundation.api.structure.result.BIDetailResult;
import com.solberix.foundation.api.structure.result.BIListLabelResult;
import com.solberix.foundation.api.structure.result.BINumberDetailResult;
import com.solberix.foundation.api.structure.result.BIResult;
import com.solberix.foundation.api.structure.result.BIStringControlDetailResult;
import com.solberix.foundation.api.structure.result.BITableResult;
import com.solberix.foundation.api.structure.result.control.number.BISingleSliderResult;
import com.solberix.foundation.api.structure.result.control.time.BIMonthControlResult;
import com.solberix.foundation.api.structure.result.control.time.BIQuarterResult;
import com.solberix.foundation.api.structure.result.control.time.BIYearControlResult;
import com.solberix.foundation.api.structure.result.control.tree.BITreeLabelResult;
import com.solberix.foundation.api.structure.result.control.tree.BITreeListResult;
import com.solberix.foundation.api.structure.result.control.tree.BITreeResult;

public class EngineResultToPreViewResultVisitor extends AbstractDefaultNullFineWidgetVisitor<BIPreViewResult> {
    /**
     * Raw engine output. Every visit method except the chart one downcasts it, so it must be the
     * result type matching the widget that accepts this visitor, or a ClassCastException is
     * thrown.
     */
    private BIResult engineResult;
    /**
     * Passed unchanged to each convertor; the visit methods that copy fields directly never read
     * it.
     */
    private Parameters parameters;

    /**
     * Both values are fixed for the life of the visitor, so an instance serves exactly one engine
     * result.
     */
    public EngineResultToPreViewResultVisitor(BIResult result, Parameters parameters) {
        this.parameters = parameters;
        this.engineResult = result;
    }

    @Override
    public BIPreViewResult visit(TableWidget tableWidget) throws FineEngineException {
        // The stored result must be a BITableResult here. The convertor receives the widget itself
        // as well as the parameters and does the whole mapping.
        ResultConvert<BITableResult, TablePreViewResult> convert = new GroupTablePreviewResultConvertor(tableWidget, parameters);
        return convert.convert((BITableResult) engineResult);
    }

    @Override
    public BIPreViewResult visit(VanChartWidget vanChartWidget) throws FineEngineException {
        // The chart convertor is typed on BIResult, so the stored result is passed without a cast
        // and any result subtype reaches it.
        ResultConvert<BIResult, VanChartPreViewResult> convert = new EngineResultToVanChartPreviewResultConvertor(vanChartWidget,
                parameters);
        return convert.convert(engineResult);
    }

    @Override
    public BIPreViewResult visit(CrossTableWidget crossTableWidget) throws FineEngineException {
        // For cross tables the result must be a BICrossTableResult; the convertor again gets the
        // widget and the parameters.
        ResultConvert<BICrossTableResult, CrossTablePreviewResult> service = new CrossTablePreviewResultConvertor(crossTableWidget, parameters);
        return service.convert((BICrossTableResult) engineResult);
    }

    @Override
    public BIPreViewResult visit(FineDetailWidget fineDetailWidget) throws FineEngineException {
        // Detail widgets expect a BIDetailResult, and the convertor is typed directly rather than
        // through the ResultConvert interface.
        DetailTablePreviewResultConvertor convert = new DetailTablePreviewResultConvertor(fineDetailWidget, parameters);
        return convert.convert((BIDetailResult) engineResult);
    }

    @Override
    public BIPreViewResult visit(FineStringControlWidget fineStringControlWidget) throws FineEngineException {
        // Only the widget's value is passed to the convertor, not the widget. The string list
        // control further down reuses this same convertor and cast.
        StringControllerPreViewResultConvertor convert = new StringControllerPreViewResultConvertor(fineStringControlWidget.getValue(), parameters);
        return convert.convert((BIStringControlDetailResult) engineResult);
    }

    @Override
    public BIPreViewResult visit(FineNumberControlWidget fineNumberControlWidget) throws FineEngineException {
        // This follows the string control pattern: the convertor gets the widget value and the
        // parameters, and it expects a BINumberDetailResult.
        NumberControllerPreViewResultConvertor convert = new NumberControllerPreViewResultConvertor(fineNumberControlWidget.getValue(),
                parameters);
        return convert.convert((BINumberDetailResult) engineResult);
    }


    @Override
    public BIPreViewResult visit(FineSingleSliderWidget detailWidget) throws FineEngineException {
        SingleSliderPreViewResult ret = new SingleSliderPreViewResult();
        BISingleSliderResult result = (BISingleSliderResult) engineResult;
        // The max/min bean must be present; if it is null, the next line throws a
        // NullPointerException.
        NumberMaxAndMinValueBean value = result.getMaxAndMinValue();
        // Each bound is written twice, so the initial filter range equals the full data range. A
        // result with min 3 and max 90 yields min 3, max 90, filterMin 3, filterMax 90.
        ret.setFilterMax(value.getMax());
        ret.setMax(value.getMax());
        ret.setFilterMin(value.getMin());
        ret.setMin(value.getMin());
        return ret;
    }

    @Override
    public BIPreViewResult visit(FineYearControlWidget fineYearControlWidget) throws FineEngineException {
        BIYearControlResult result = (BIYearControlResult) engineResult;
        YearControlPreViewResult ret = new YearControlPreViewResult();
        // The year list from the result becomes the preview value as is.
        ret.setValue(result.getYears());
        return ret;
    }

    @Override
    public BIPreViewResult visit(FineMonthControlWidget fineMonthControlWidget) throws FineEngineException {
        YearMonthControlPreViewResult ret = new YearMonthControlPreViewResult();
        BIMonthControlResult result = (BIMonthControlResult) engineResult;
        // getYeas is the result's accessor for the years. Years and months are copied into two
        // separate fields of the preview.
        ret.setYear(result.getYeas());
        ret.setMonth(result.getMonths());
        return ret;
    }

    @Override
    public BIPreViewResult visit(FineQuarterControlWidget fineQuarterControlWidget) throws FineEngineException {
        YearQuarterControlPreViewResult ret = new YearQuarterControlPreViewResult();
        BIQuarterResult result = (BIQuarterResult) engineResult;
        // Quarters and years are likewise kept in separate fields; they are not combined here.
        ret.setQuarter(result.getQuarters());
        ret.setYear(result.getYears());
        return ret;
    }

    @Override
    public BIPreViewResult visit(ListLabelWidget listLabelWidget) throws FineEngineException {
        BIListLabelResult result = (BIListLabelResult) engineResult;
        StringControlPreViewResult ret = new StringControlPreViewResult();
        // A list label produces the same preview type as the string control, but it is filled here
        // directly. The labels become the value, and the result's hasNext flag is carried over.
        ret.setHasNext(result.hasNext());
        ret.setValue(result.getLabels());
        return ret;
    }

    @Override
    public BIPreViewResult visit(FineTreeWidget fineTreeWidget) throws FineEngineException {
        BITreeResult result = (BITreeResult) engineResult;
        TreePreViewResult ret = new TreePreViewResult();
        // The tree preview calls this flag setNext, while the result exposes it as hasNext; the
        // boolean is the same.
        ret.setNext(result.hasNext());
        ret.setItems(result.getItems());
        return ret;
    }

    @Override
    public BIPreViewResult visit(FineTreeLabelWidget labelWidget) throws FineEngineException {
        BITreeLabelResult result = (BITreeLabelResult) engineResult;
        TreeLabelPreViewResult ret = new TreeLabelPreViewResult();
        // Both the items and the values of the tree label result are copied unchanged.
        ret.setItems(result.getItems());
        ret.setValues(result.getValues());
        return ret;
    }

    @Override
    public BIPreViewResult visit(FineTreeListWidget labelWidget) throws FineEngineException {
        TreeListPreViewResult ret = new TreeListPreViewResult();
        BITreeListResult result = (BITreeListResult) engineResult;
        // The tree list copies the same flag and items as the tree widget above, into its own
        // preview type.
        ret.setHasNext(result.hasNext());
        ret.setItems(result.getItems());
        return ret;
    }

    @Override
    public BIPreViewResult visit(FineStringListControlWidget fineStringListControlWidget) throws FineEngineException {
        // String list controls go through the same convertor and cast as single string controls;
        // only the widget class differs.
        StringControllerPreViewResultConvertor convert = new StringControllerPreViewResultConvertor(fineStringListControlWidget.getValue(), parameters);
        return convert.convert((BIStringControlDetailResult) engineResult);
    }
}
