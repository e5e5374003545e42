/*
 * Converts an engine result into preview results for export images by visiting the widget built
 * from that result. Charts go through a chart converter and are then adjusted for static output.
 * The clicked value is copied from the widget, big-data mode and animation are turned off, each
 * geom's rows are capped, its "effect" condition is removed and a missing border colour is filled
 * in. Tables, detail tables and control widgets all go through one shared table path. One instance
 * serves one result, and the optional parameters reach only the chart converter.
 */
package com.solberix.dashboard.impl.service.export.graphics.builder;

import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.execute.FineWidgetNoDataException;
import com.solberix.dashboard.api.bean.chart.chart.Shared;
import com.solberix.dashboard.api.bean.chart.grammar.geom.Geom;
import com.solberix.dashboard.api.bean.widget.link.ClickValue;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;
import com.solberix.dashboard.api.structure.result.preview.table.VanChartPreViewResult;
import com.solberix.dashboard.impl.widget.AbstractDefaultNullFineWidgetVisitor;
import com.solberix.dashboard.impl.widget.EngineResultToPreViewResultVisitor;
import com.solberix.dashboard.impl.widget.chart.VanChartWidget;
import com.solberix.dashboard.impl.widget.chart.geom.widget.GeomWidget;
import com.solberix.dashboard.impl.widget.chart.utils.CalculateWidgetUtils;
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
import com.solberix.dashboard.impl.widget.result.convertor.EngineResultToVanChartPreviewResultConvertor;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.table.CrossTableWidget;
import com.solberix.dashboard.impl.widget.table.TableWidget;
import com.solberix.foundation.api.structure.result.BIResult;

import java.util.List;
import java.util.Map;

public class ImageDataGenerator extends AbstractDefaultNullFineWidgetVisitor<BIPreViewResult> {
    /**
     * The engine output that every visit converts; it is set once in the constructor.
     */
    private BIResult biResult;
    private Parameters parameters;

    /**
     * Without parameters, the chart converter receives null.
     */
    public ImageDataGenerator(BIResult biResult) {
        this(biResult, null);
    }

    /**
     * Parameters may be null; they are forwarded unchanged to the chart converter.
     */
    public ImageDataGenerator(BIResult biResult, Parameters parameters) {
        this.biResult = biResult;
        this.parameters = parameters;
    }

    @Override
    public BIPreViewResult visit(VanChartWidget vanChartWidget) throws FineEngineException {
        EngineResultToVanChartPreviewResultConvertor convert =
                new EngineResultToVanChartPreviewResultConvertor(vanChartWidget, parameters, true);
        // The chart result and its shared part are used directly below, so a conversion that
        // succeeds must supply both.
        VanChartPreViewResult chartResult = getChartResult(convert);
        dealExportAttr(chartResult, vanChartWidget);
        // These shared settings already have big data and animation turned off. limitData uses
        // them to pick which data set to cap.
        Shared shared = chartResult.getShared();
        Map<String, GeomWidget> attrWidgetMap = vanChartWidget.getAttrWidgetMap();
        // Only geom ids that also have an entry in the attribute widget map are adjusted; other
        // ids are skipped without error.
        for (String geomId : CalculateWidgetUtils.getGeomIds(vanChartWidget.getValue(), vanChartWidget)) {
            if (attrWidgetMap.containsKey(geomId)) {
                GeomWidget geomWidget = attrWidgetMap.get(geomId);
                Geom geom = geomWidget.getGeom();
                limitData(geom, geomWidget, shared);
                clearEffect(geom);
                /**
                 * 设置默认边框颜色
                 */
                if (geom.getOptions().getBorderColor() == null) {
                    geom.getOptions().setBorderColor("#ffffff");
                }
            }
        }
        return chartResult;
    }

    /**
     * The cap divides a total of 60000 data points by the widget's largest size in X and Y; for
     * example, a size of 3 gives 20000 rows. Because this is integer division, the size must be
     * non-zero, and a size above 60000 gives a cap of zero. The shared data set is limited when
     * present; otherwise the geom's own data model is limited.
     */
    private void limitData(Geom geom, GeomWidget geomWidget, Shared shared) {
        /**
         * 导出时数据点总数上限为 60000
         */
        int maxSize = 60000 / geomWidget.getMaxSizeInXAndY();
        if (shared.getData() != null) {
            shared.getData().limitRowCount(maxSize);
        } else {
            geom.getDataModel().limitRowCount(maxSize);
        }
    }

    /**
     * Removes only the "effect" key; a null map, or a map without that key, is left as it is.
     */
    private void clearEffect(Geom geom) {
        Map<String, List<Object>> conditionProps = geom.getConditionProps();
        if (conditionProps != null) {
            if (conditionProps.containsKey("effect")) {
                conditionProps.remove("effect");
            }
        }
    }

    /**
     * Copies the widget value's clicked state onto the result and switches off big-data mode and
     * animation on the shared chart settings.
     */
    private void dealExportAttr(VanChartPreViewResult chartResult, VanChartWidget vanChartWidget) {
        ClickValue clicked = vanChartWidget.getValue().getClicked();
        chartResult.setClicked(clicked);
        Shared shared = chartResult.getShared();
        shared.setBigData(false);
        shared.setAnimation(false);
    }

    /**
     * Any exception from the converter, not only engine errors, is rethrown as a
     * FineWidgetNoDataException with the original as its cause.
     */
    private VanChartPreViewResult getChartResult(EngineResultToVanChartPreviewResultConvertor convert) throws FineEngineException{
        try {
            return convert.getChartResult(biResult);
        } catch (Exception e) {
            throw new FineWidgetNoDataException("Get chart result error !", e);
        }
    }

    /**
     * This visit and the ones below all delegate to generatePreviewResult, so these widget types
     * share one conversion.
     */
    @Override
    public BIPreViewResult visit(TableWidget tableWidget) throws FineEngineException {
        return generatePreviewResult(tableWidget);
    }

    @Override
    public BIPreViewResult visit(FineDetailWidget tableWidget) throws FineEngineException {
        return generatePreviewResult(tableWidget);
    }

    @Override
    public BIPreViewResult visit(CrossTableWidget tableWidget) throws FineEngineException {
        return generatePreviewResult(tableWidget);
    }

    @Override
    public BIPreViewResult visit(FineStringControlWidget fineStringControlWidget) throws FineEngineException {
        return generatePreviewResult(fineStringControlWidget);
    }

    @Override
    public BIPreViewResult visit(FineNumberControlWidget fineNumberControlWidget) throws FineEngineException {
        return generatePreviewResult(fineNumberControlWidget);
    }

    @Override
    public BIPreViewResult visit(FineSingleSliderWidget detailWidget) throws FineEngineException {
        return generatePreviewResult(detailWidget);
    }

    @Override
    public BIPreViewResult visit(FineYearControlWidget fineYearControlWidget) throws FineEngineException {
        return generatePreviewResult(fineYearControlWidget);
    }

    @Override
    public BIPreViewResult visit(FineMonthControlWidget fineMonthControlWidget) throws FineEngineException {
        return generatePreviewResult(fineMonthControlWidget);
    }

    @Override
    public BIPreViewResult visit(FineQuarterControlWidget fineQuarterControlWidget) throws FineEngineException {
        return generatePreviewResult(fineQuarterControlWidget);
    }

    @Override
    public BIPreViewResult visit(ListLabelWidget listLabelWidget) throws FineEngineException {
        return generatePreviewResult(listLabelWidget);
    }

    @Override
    public BIPreViewResult visit(FineTreeWidget fineTreeWidget) throws FineEngineException {
        return generatePreviewResult(fineTreeWidget);
    }

    @Override
    public BIPreViewResult visit(FineTreeLabelWidget labelWidget) throws FineEngineException {
        return generatePreviewResult(labelWidget);
    }

    @Override
    public BIPreViewResult visit(FineTreeListWidget labelWidget) throws FineEngineException {
        return generatePreviewResult(labelWidget);
    }

    @Override
    public BIPreViewResult visit(FineStringListControlWidget fineStringListControlWidget) throws FineEngineException {
        return generatePreviewResult(fineStringListControlWidget);
    }

    /**
     * A new EngineResultToPreViewResultVisitor is made for each call and converts biResult with
     * null as its second argument, so the parameters held here play no part in table or control
     * output.
     */
    private BIPreViewResult generatePreviewResult(AbstractTableWidget widget) throws FineEngineException {
        EngineResultToPreViewResultVisitor resultTranVisitor = new EngineResultToPreViewResultVisitor(biResult, null);
        return widget.accept(resultTranVisitor);
    }


}
