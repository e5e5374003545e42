/*
 * Converts a grouped engine result into a chart preview result and, for large charts, swaps it for
 * a slim cached version. The path is convert → getChartResult → getVanChart, which sets the error,
 * shared attributes, geoms, style, bounds and, for maps, coordinates, and then cacheChartResult.
 * Big-data mode is chosen in initSharedAttrs and needs both isBigData and bigDataAble. In that
 * mode the widget bean goes into the attachment cache and cache status is registered in the
 * "bi_chart_status" state hub. The returned result then carries only shared attributes, size and
 * any computed state read from a canvas painter.
 */
package com.solberix.dashboard.impl.widget.result.convertor;

import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.common.exception.FineEngineException;
import com.solberix.config.SystemConfigManager;
import com.solberix.dashboard.api.bean.chart.cal.position.GeoPosition;
import com.solberix.dashboard.api.bean.chart.chart.Shared;
import com.solberix.dashboard.api.bean.chart.chart.VanChart;
import com.solberix.dashboard.api.bean.chart.data.VanDataModelProvider;
import com.solberix.dashboard.api.bean.chart.export.ChartCacheStatus;
import com.solberix.dashboard.api.bean.chart.export.ChartExportService;
import com.solberix.dashboard.api.bean.chart.export.ChartSessionStatus;
import com.solberix.dashboard.api.bean.chart.export.PainterDispatcher;
import com.solberix.dashboard.api.bean.chart.grammar.geom.Geom;
import com.solberix.dashboard.api.bean.chart.style.Field;
import com.solberix.dashboard.api.bean.widget.chart.Bounds;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.structure.result.preview.table.VanChartPreViewResult;
import com.solberix.dashboard.impl.service.FineChartStatusServiceImpl;
import com.solberix.dashboard.impl.widget.chart.ChartCalculateWidget;
import com.solberix.dashboard.impl.widget.chart.VanChartWidget;
import com.solberix.dashboard.impl.widget.chart.binder.ChartStyleBinder;
import com.solberix.dashboard.impl.widget.chart.geom.widget.GeomWidget;
import com.solberix.dashboard.impl.widget.chart.utils.CalculateWidgetUtils;
import com.solberix.dashboard.impl.widget.chart.utils.ChartEngineDataUtils;
import com.solberix.dashboard.impl.widget.chart.utils.VanChartWidgetUtils;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.GeomWidgetToGeomVisitor;
import com.solberix.foundation.api.structure.result.BIComplexGroupResult;
import com.solberix.foundation.api.structure.result.BIResult;
import com.solberix.foundation.api.structure.result.DMChartErrorResult;
import com.fr.base.Utils;
import com.fr.cache.Attachment;
import com.fr.cert.token.lang.Collections;
import com.fr.data.cache.AttachmentCacheManagerFactory;
import com.fr.data.cache.AttachmentCacheManagerProvider;
import com.fr.graph.g2d.canvas.CanvasPainter;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.core.UUID;
import com.fr.store.StateHubManager;
import com.fr.store.StateHubService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EngineResultToVanChartPreviewResultConvertor implements ResultConvert<BIResult, VanChartPreViewResult> {


    /**
     * Supplies the widget bean, the geom widget map keyed by geom id and the optional shared data
     * model; its locale and every geom calculation widget's locale are set once at construction.
     */
    private VanChartWidget chartWidget;

    /**
     * 是否为导出图表
     */
    private boolean export;


    /**
     * Delegates with export set to false, so preview conversions go through the painter-load check
     * in bigDataAble.
     */
    public EngineResultToVanChartPreviewResultConvertor(VanChartWidget chartWidget, Parameters parameters) {
        this(chartWidget, parameters, false);
    }

    public EngineResultToVanChartPreviewResultConvertor(VanChartWidget chartWidget, Parameters parameters, boolean export) {
        this.chartWidget = chartWidget;
        this.export = export;
        initLocale(parameters);
    }

    //处理language，国际化
    private void initLocale(Parameters parameters) {
        // With null parameters, neither the chart widget nor any geom calculation widget gets a
        // locale.
        if (parameters == null) {
            return ;
        }
        chartWidget.setLocale(parameters.getLocale());
        Map<String, GeomWidget> attrWidgetMap = chartWidget.getAttrWidgetMap();
        for (GeomWidget geomWidget : attrWidgetMap.values()) {
            //各 geom 的计算组件同样需要设置 locale
            ChartCalculateWidget calWidget = geomWidget.getCalWidget();
            calWidget.setLocale(parameters.getLocale());
        }
    }


    /**
     * 将引擎返回的结果转化成VanChart，大数据图表会被缓存
     */
   @Override
    public VanChartPreViewResult convert(BIResult engineResult) {
        // Any exception from building or caching the chart is rethrown unchecked, with the
        // original kept as the cause.
        try {
            VanChartPreViewResult chart = getChartResult(engineResult);
            return cacheChartResult(chart);
        } catch (Exception e) {
            throw new RuntimeException("Translate BIResult to VanChartPreViewResult error ! ", e);
        }
    }


    public VanChartPreViewResult getChartResult(BIResult engineResult) throws Exception {
        // The cast means the engine result must be a BIComplexGroupResult; any other type fails
        // here and convert wraps the error.
        VanChartPreViewResult chart = getVanChart((BIComplexGroupResult) engineResult);
        // 使用共享数据时，geom 不再单独携带数据
        if (chart.getShared().getData() != null) {
            // This clears the transformed per-geom models that addGeom4Chart set. Geom attributes
            // were already calculated from them in that method's second loop.
            for (Geom geom : chart.getGeoms()) {
                geom.setDataModel(null);
            }
        }
        return chart;
    }

    /**
     * Returns true for exports, or when the chart's stamp already has a painter or sits in the
     * recycled list. Otherwise it reserves a painter slot only while the engine is below the
     * configured chartBigDataNum. For example, with a limit of 5 and 5 in use, a new stamp gets
     * false. Locking the export service singleton makes the check and the increment one step
     * across threads.
     */
    private boolean bigDataAble() {
        // 导出图表的大数据计算不需要考虑绘图负载
        if (export) {
            return true;

        }
        TableWidgetBean chartBean = (TableWidgetBean) chartWidget.getValue();
        ChartExportService chartExportService = ChartExportService.getInstance();
        synchronized (chartExportService) {
            List<String> paintersRecycled = chartExportService.getPaintersRecycled();
            PainterDispatcher engine = chartExportService.getEngine();
            String sessionId = chartBean.getSessionId();
            // The stamp id is built from session id and widget id; cacheChartResult derives the
            // same key, so both refer to one chart instance.
            String stampId = FineChartStatusServiceImpl.getStampId(sessionId, chartBean.getWid());
            if (paintersRecycled.contains(stampId) || engine.hasPainter(stampId)) {
                return true;
            } else if (engine.getEffectEngineSize() < SystemConfigManager.getSystemConfig().getChartBigDataNum()) {
                engine.increaseEffectEngineSize();
                return true;
            } else {
                return false;
            }
        }
    }

    public VanChartPreViewResult getVanChart(BIComplexGroupResult engineResult) throws Exception {
        TableWidgetBean chartBean = (TableWidgetBean) chartWidget.getValue();
        VanChartPreViewResult vanChart = new VanChartPreViewResult();
        // Only the first non-null message, in the error map's iteration order, becomes the chart
        // error.
        setDataMiningError(vanChart, engineResult);
        // 处理share属性
        initSharedAttrs(vanChart.getShared(), engineResult);
        // 添加geoms，主要解析各种属性
        addGeom4Chart(vanChart, engineResult);
        // 生成 style
        ChartStyleBinder.bindChartStyle(vanChart, chartBean, chartWidget);
        // 处理图表参数
        bindChartOptions(vanChart);
        // 需要判断是否要反转成经纬度
        if (vanChart.getShared().isEnableMap()) {
            // Runs last, after geoms, style and bounds are in place, and only for map charts.
            GeoPosition.lnglat(vanChart);
        }
        return vanChart;
    }

    private void setDataMiningError(VanChartPreViewResult vanChart, DMChartErrorResult result) {
        Map<String, String> errorMap = result.getErrorMap();
        if (!Collections.isEmpty(errorMap)) {
            for (String error : errorMap.values()) {
                if (error != null) {
                    vanChart.setError(error);
                    break;
                }
            }
        }
    }

    private Geom createGeom(GeomWidget geomWidget, VanDataModelProvider dataModel) {
        // Builds the field from the geom's dimension id and calculation widget, turns the geom
        // widget into a Geom through the visitor bound to this data model, and stores the Geom
        // back on the widget.
        Field field = VanChartWidgetUtils.createField(geomWidget.getDimensionId(), geomWidget.getCalWidget());
        GeomWidgetToGeomVisitor visitor = new GeomWidgetToGeomVisitor(field, dataModel);
        Geom geom = geomWidget.accept(visitor);
        geomWidget.setGeom(geom);
        return geom;
    }

    private void bindChartOptions(VanChart chart) {
        TableWidgetBean bean = (TableWidgetBean) chartWidget.getValue();
        // Widget bounds are truncated to int, so 300.7 becomes 300. When chartBounds is present it
        // overrides both, and the shared bounds always start at 0,0.
        int width = (int) bean.getBounds().getWidth();
        int height = (int) bean.getBounds().getHeight();
        if (bean.getChartBounds() != null) {
            width = bean.getChartBounds().getWidth();
            height = bean.getChartBounds().getHeight();
        }
        chart.getShared().setBounds(new Bounds(0, 0, width, height));
    }


    private void initSharedAttrs(Shared shared, BIComplexGroupResult engineResult) {
        TableWidgetBean chartBean = (TableWidgetBean) chartWidget.getValue();
        shared.setMobile(chartBean.isMobile());
        // 先看图表是否为地图类型
        boolean isMap = VanChartWidgetUtils.isMapChart(chartBean);
        // Map charts never enter big-data mode and never receive shared data, so their geoms
        // always use their own node data.
        shared.setEnableMap(isMap);
        // 如果是地图类型,不进入大数据
        if (isMap) {
            shared.setBigData(false);
        } else {
            // isBigData runs first, and && short-circuits, so bigDataAble, which can increment the
            // engine size, is reached only when the data is large enough.
            shared.setBigData(isBigData(engineResult) && bigDataAble());
            shared.setData(chartWidget.getSharedData());
        }
    }

    /**
     * 得到isBigData
     * 当所有geom都支持大数据时，超过任何一个阈值，均进入大数据计算
     */
    private boolean isBigData(BIComplexGroupResult engineResult) {
        // True only when every listed geom supports big data and at least one node exceeds its
        // geom's threshold. For example, two supporting geoms with threshold 1000 and node lengths
        // 500 and 1500 give true. The first unsupported geom ends the loop with false.
        Map<String, GeomWidget> geomWidgetMap = chartWidget.getAttrWidgetMap();
        // 是否进入大数据计算
        boolean bigDataSize = false;
        // 是否允许进入大数据计算，仅由geom来决定
        boolean supportBigData = true;
        for (String key : CalculateWidgetUtils.getGeomIds((TableWidgetBean) chartWidget.getValue(), chartWidget)) {
            GeomWidget geomWidget = geomWidgetMap.get(key);
            if (!geomWidget.supportBigData()) {
                supportBigData = false;
                break;
            }
            if (engineResult.getNode(key).getTotalLength() > geomWidget.getBigDataSize()) {
                bigDataSize = true;
            }
        }
        //支持大数据，且满足进入大数据计算的条件，则进入
        return supportBigData && bigDataSize;
    }

    /**
     * 为图表添加geom，并在所有数据取好后计算geom属性
     */
    private void addGeom4Chart(VanChart chart, BIComplexGroupResult result) throws FineEngineException {
        // Works in two passes. The first builds one data model per geom and registers it in a
        // dataMap that every geom widget shares by reference. The second runs only after that map
        // is complete.
        Map<String, GeomWidget> geomWidgetMap = chartWidget.getAttrWidgetMap();
        Map<String, VanDataModelProvider> dataMap = new HashMap<>();
        // 先获取所有的值
        for (String geomId : CalculateWidgetUtils.getGeomIds((TableWidgetBean) chartWidget.getValue(), chartWidget)) {
            if (!geomWidgetMap.containsKey(geomId)) {
                //跳过没有对应geom组件的id
                continue;
            }
            GeomWidget geomWidget = geomWidgetMap.get(geomId);
            geomWidget.setDataMap(dataMap);
            VanDataModelProvider dataModel;
            // With shared data, every geom receives the same provider instance, and the row limit
            // below is applied to that one object.
            if (chartWidget.getSharedData() != null) {
                // 全局共享数据
                dataModel = chartWidget.getSharedData();
            } else {
                // geom自己的数据
                dataModel = ChartEngineDataUtils.getChartDataModel(result.getNode(geomId), geomWidget);
            }
            // The limit depends on the big-data flag, so initSharedAttrs must have run before this
            // method, as getVanChart does.
            int limitRowCount = geomWidget.getLimitCount(chart.getShared().isBigData());
            dataModel.limitRowCount(limitRowCount);
            dataMap.put(geomId, dataModel);
            Geom geom = createGeom(geomWidget, dataModel);
            chart.addGeom(geom);
            ChartCalculateWidget calculateWidget = geomWidget.getCalWidget();
            if (chartWidget.getSharedData() != null) {
                // Shared data is reshaped per geom; without it, the geom's own model is cleaned of
                // the calculation widget's other targets.
                VanDataModelProvider transformedGeomData = ChartEngineDataUtils.transformSharedData(geomWidget, dataModel);
                geom.setDataModel(transformedGeomData);
            } else {
                // 单独设置geom的数据
                VanDataModelProvider cleanedData = ChartEngineDataUtils.cleanGeomData(dataModel, calculateWidget.getOtherTargets());
                geom.setDataModel(cleanedData);
            }
        }
        // 再处理汇总的结果
        for (String geomId : CalculateWidgetUtils.getGeomIds((TableWidgetBean) chartWidget.getValue(), chartWidget)) {
            // Ids with no geom widget are skipped here too, so both passes visit the same set of
            // geoms.
            if (!geomWidgetMap.containsKey(geomId)) {
                //跳过没有对应geom组件的id
                continue;
            }
            GeomWidget geomWidget = geomWidgetMap.get(geomId);
            // 需要保证所有值都取好了之后，才能去算
            geomWidget.calculateGeomAttrsDomains(chart);
            // 设置geom.attr的具体字段名
            geomWidget.calculateGeomAttrs();
        }
    }

    /**
     * Double-checked creation of the per-session status in the state hub. The second lookup inside
     * the class lock keeps a status created by a concurrent caller instead of overwriting it.
     */
    public static ChartSessionStatus getChartSessionStatus(String sessionId) throws Exception {
        StateHubService service = StateHubManager.applyForService("bi_chart_status");
        ChartSessionStatus sessionStatus = (ChartSessionStatus) service.get(sessionId);
        if (null == sessionStatus) {
            synchronized (ChartSessionStatus.class) {
                sessionStatus = (ChartSessionStatus) service.get(sessionId);
                if (null == sessionStatus) {
                    sessionStatus = new ChartSessionStatus();
                    service.put(sessionId, sessionStatus);
                }
            }
        }
        return sessionStatus;
    }

    /**
     * Replaces any cache status for the stamp: it clears and deletes the old one, drops the
     * exporter's init cache, creates a new status tied to the attachment id, and writes the
     * updated session status back to the hub.
     */
    public static void initChartCacheStatus(String sessionId, String stampId, String attachmentId) throws Exception {
        ChartSessionStatus sessionStatus = getChartSessionStatus(sessionId);
        StateHubService service = StateHubManager.applyForService("bi_chart_status");

        ChartCacheStatus status = (ChartCacheStatus) service.get(stampId);
        if (status != null) {
            status.clearWidget();
            service.delete(stampId);
        }
        ChartExportService.getInstance().clearInitCacheExporter(stampId);
        status = new ChartCacheStatus();
        status.addAttachment(stampId, attachmentId);
        service.put(stampId, status);
        sessionStatus.addSessionResource(stampId);
        service.put(sessionId, sessionStatus);
    }

    /**
     * 缓存结果，只适用于大数据量的vanchart图
     *
     * @param chart 图表结果
     * @return 如果进行了缓存，返回一个新的VanChartPreViewResult，否则一定是参数本身。
     */
    private VanChartPreViewResult cacheChartResult(VanChartPreViewResult chart) throws Exception {
        // Only big-data charts are cached; others are returned unchanged.
        Shared shared = chart.getShared();
        if (!shared.isBigData()) {
            // 不需要大数据计算
            return chart;
        }
        TableWidgetBean bean = (TableWidgetBean) chartWidget.getValue();

        String sessionId = bean.getSessionId();
        String stampId = FineChartStatusServiceImpl.getStampId(sessionId, bean.getWid());
        // Interning makes equal stamp strings share one lock object, so cache rebuilding for a
        // chart is serialized.
        synchronized (stampId.intern()) {
            // Animation and image fill are dropped before the chart is handed to the exporter.
            shared.setAnimation(false);
            shared.setStampId(stampId);
            chart.getCondition().setImageFill(null);
            //把当前绑定的图表对象写入附件缓存
            byte[] value = VanChart.MAPPER.writeValueAsBytes(chartWidget.getValue());
            AttachmentCacheManagerProvider provider = AttachmentCacheManagerFactory.getProvider();
            Attachment attach = provider.addAttachment("other", UUID.randomUUID().toString(), value);
            initChartCacheStatus(sessionId, stampId, attach.getID());
            ChartExportService.getInstance().initExporter(chart);
            // The slim result carries only shared attributes and size; the full chart stays with
            // the exporter.
            VanChartPreViewResult newResult = new VanChartPreViewResult();
            newResult.setShared(shared);
            newResult.setSize(shared.getBounds());
            Object computedState = null;

            CanvasPainter painter = ChartExportService.getInstance().getEngine().getPainterByStampId(stampId);
            if (painter == null) {
                //没有可用的painter时直接返回
                return newResult;
            }
            synchronized (painter) {
                // Rechecked under the painter's lock because the painter can be released between
                // lookup and locking.
                if (!ChartExportService.getInstance().getEngine().hasPainter(stampId)) {
                    return newResult;
                }
                try {
                    computedState = painter.executeFunction("getComputedState", new Object[]{stampId});
                } catch (Exception ex) {
                    // A failed call is logged and the result is returned without computed state.
                    FineLoggerFactory.getLogger().error(ex.getMessage(), ex);
                }
            }
            if (computedState != null) {
                // The computed state is turned into a string and parsed as JSON into a HashMap.
                newResult.setComputedState(VanChart.MAPPER.readValue(Utils.objectToString(computedState), HashMap.class));
            }
            return newResult;
        }
    }
}
