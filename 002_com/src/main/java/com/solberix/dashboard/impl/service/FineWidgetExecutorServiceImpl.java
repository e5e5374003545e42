/*
 * Turns dashboard widget beans into executable widgets, runs them on the widget executor cell, and
 * reshapes the engine result for preview, Excel export, value-range queries, link clicks and
 * formula checks. The bean-based paths check the tables first and translate the bean through a
 * visitor; preview and Excel export also apply URL parameters. They then execute the widget and
 * let it accept a result visitor, so the widget type picks the conversion. An extra
 * WidgetExecuteProvider registered with ExtraClassManager takes over preview entirely. PDF and
 * global Excel export are handed to FineDashboardExportService.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.burger.api.bean.configuration.formula.FormulaValidationBean;
import com.solberix.common.api.vo.formula.FormulaExpressionVO;
import com.solberix.common.api.vo.formula.FormulaFieldVO;
import com.solberix.common.api.vo.formula.FormulaValidationDTO;
import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.common.FineUnknownEngineException;
import com.solberix.common.exception.execute.FineWidgetNoDataException;
import com.solberix.dashboard.api.bean.chart.data.VanDataModelProvider;
import com.solberix.dashboard.api.bean.chart.grammar.geom.aes.Aes;
import com.solberix.dashboard.api.bean.chart.grammar.geom.aes.AesType;
import com.solberix.dashboard.api.bean.chart.style.Field;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.WidgetSummaryBean;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetCalculateBean;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.export.ExportWidgetBean;
import com.solberix.dashboard.api.bean.widget.export.GlobalExportWidgetBean;
import com.solberix.dashboard.api.bean.widget.field.value.DesignFormulaExpressionBean;
import com.solberix.dashboard.api.bean.widget.field.value.DesignFormulaFieldBean;
import com.solberix.dashboard.api.bean.widget.link.WebLinkClickBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.DashboardWidgetExecutorCell;
import com.solberix.dashboard.api.service.FineDashboardExportService;
import com.solberix.dashboard.api.service.FineWidgetExecutorService;
import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;
import com.solberix.dashboard.impl.service.export.ExcelResultAdapter;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.export.PDFResultAdapter;
import com.solberix.dashboard.impl.service.helper.ContentWidgetSummaryHelper;
import com.solberix.dashboard.impl.service.pack.WidgetExecuteProvider;
import com.solberix.dashboard.impl.widget.EngineResultExportVisitor;
import com.solberix.dashboard.impl.widget.EngineResultToPreViewResultVisitor;
import com.solberix.dashboard.impl.widget.FineWidget;
import com.solberix.dashboard.impl.widget.chart.VanChartWidget;
import com.solberix.dashboard.impl.widget.chart.geom.widget.GeomWidget;
import com.solberix.dashboard.impl.widget.chart.utils.ChartEngineDataUtils;
import com.solberix.dashboard.impl.widget.chart.utils.ChartWidgetDesignUtils;
import com.solberix.dashboard.impl.widget.visitor.BeforeExportWidgetBeanVisitor;
import com.solberix.dashboard.impl.widget.visitor.DefaultBeanToWidget;
import com.solberix.dashboard.impl.widget.visitor.DefaultBeforeExportWidgetBeanVisitor;
import com.solberix.dashboard.impl.widget.visitor.TableAbsentChecker;
import com.solberix.dashboard.impl.widget.visitor.UrlParameterProcessor;
import com.solberix.dashboard.impl.widget.visitor.WidgetBeanToFineWidgetVisitor;
import com.solberix.foundation.api.bean.data.NumberMaxAndMinValueBean;
import com.solberix.foundation.api.structure.result.BIComplexGroupResult;
import com.solberix.foundation.api.structure.result.BIResult;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.fr.cert.token.lang.Collections;
import com.fr.decision.authority.data.User;
import com.fr.general.GeneralUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.plugin.ExtraClassManager;
import com.fr.third.springframework.stereotype.Service;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * Holds no fields, so each call builds its own visitors, widgets and helpers, and calls do not
 * share state through this object.
 */
@Service
public class FineWidgetExecutorServiceImpl implements FineWidgetExecutorService {
    /**
     * When an extra provider exists it gets the whole request, and the table check, translation
     * and execution below are skipped. Otherwise the bean is checked, translated with the URL
     * parameters applied, executed, and converted by the widget's own accept.
     */
    @Override
    public BIPreViewResult getPreViewResult(WidgetBean widgetBean, User user, Parameters parameters) throws FineEngineException {
        WidgetExecuteProvider widgetExecuteProvider = getExtra();
        if (widgetExecuteProvider != null) {
            return widgetExecuteProvider.getPreViewResult(widgetBean, user, parameters);
        }
        // The check runs before translation and execution, so a bean that fails it never reaches
        // the engine.
        checkTableValid(widgetBean);
        FineWidget widget = new DefaultBeanToWidget(new WidgetBeanToFineWidgetVisitor(user)).addProcess(new UrlParameterProcessor(parameters)).translate(widgetBean);
        BIResult engineResult = getEngineExecutorResult(widget);
        EngineResultToPreViewResultVisitor resultTranVisitor = new EngineResultToPreViewResultVisitor(engineResult, parameters);
        return widget.accept(resultTranVisitor);
    }

    /**
     * Returns the first provider registered under "WidgetExecuteProvider", or null when there are
     * none. If several are registered, which one wins depends on the set's iteration order.
     */
    @Nullable
    private WidgetExecuteProvider getExtra() {
        Set<WidgetExecuteProvider> providers = ExtraClassManager.getInstance().getArray("WidgetExecuteProvider");
        if (Collections.isEmpty(providers)) {
            return null;
        }
        return providers.iterator().next();
    }

    /**
     * Passes a null user and null parameters. Unless an extra provider takes the call, these reach
     * the translation visitor and UrlParameterProcessor, which must accept them.
     */
    @Override
    public BIPreViewResult getPreViewResult(WidgetBean widgetBean) throws FineEngineException {
        return getPreViewResult(widgetBean, null, null);
    }

    /**
     * Unlike preview, this skips the extra provider and URL parameter processing. It does a plain
     * visitor translation and returns the raw engine result.
     */
    @Override
    public BIResult getEngineResult(WidgetBean widgetBean, User user) throws FineEngineException {
        checkTableValid(widgetBean);
        WidgetBeanToFineWidgetVisitor beanToFineWidgetVisitor = new WidgetBeanToFineWidgetVisitor(user);
        FineWidget widget = (FineWidget) widgetBean.accept(beanToFineWidgetVisitor);
        return getEngineExecutorResult(widget);
    }

    /**
     * Protected, so a subclass can replace the check used by every bean-based entry point here.
     */
    protected void checkTableValid(WidgetBean widgetBean) throws FineEngineException {
        TableAbsentChecker.check(widgetBean);
    }

    @Override
    public BIResult getEngineResult(FineWidget widget) throws FineEngineException {
        return getEngineExecutorResult(widget);
    }

    /**
     * The widget is optional. With no bean, the executor gets the field id and a null widget. An
     * empty answer becomes a new, unset NumberMaxAndMinValueBean rather than null.
     */
    @Override
    public NumberMaxAndMinValueBean getFieldMaxAndMinValue(WidgetCalculateBean widgetCalculateBean, User user) throws FineEngineException {
        String fieldId = widgetCalculateBean.getFieldId();
        WidgetBean widgetBean = widgetCalculateBean.getWidget();
        WidgetBeanToFineWidgetVisitor visitor = new WidgetBeanToFineWidgetVisitor(user);
        FineWidget fineWidget = null;
        if (widgetBean != null) {
            checkTableValid(widgetBean);
            fineWidget = (FineWidget) widgetBean.accept(visitor);
        }
        DashboardWidgetExecutorCell executorManager = getExecutor();
        Optional<NumberMaxAndMinValueBean> fieldMaxAndMinValueByFieldId = executorManager.getFieldMaxAndMinValueByFieldId(fieldId, fineWidget);
        return fieldMaxAndMinValueByFieldId.orElse(new NumberMaxAndMinValueBean());
    }

    /**
     * Finds the numeric min, max and distinct-value count of one target across every geom layer of
     * a chart. Execution goes through the passed service rather than this one, and its result must
     * be a BIComplexGroupResult holding one node per geom key.
     */
    @Override
    public NumberMaxAndMinValueBean calculateGeomTargetMaxAndMinValue(TableWidgetBean widgetBean, String targetId, AesType aesType, FineWidgetExecutorService widgetExecutorService) throws Exception {
        // Max starts at the negative of Double.MAX_VALUE, so the first number read replaces both
        // bounds.
        double min = Double.MAX_VALUE;
        double max = -min;
        VanChartWidget chartWidget = new VanChartWidget(widgetBean);
        Map<String, GeomWidget> widgetMap = chartWidget.getAttrWidgetMap();
        BIComplexGroupResult result = (BIComplexGroupResult) widgetExecutorService.getEngineResult(chartWidget);
        Map<String, WidgetDimensionBean> map = chartWidget.getTranDimensions();
        WidgetDimensionBean bean = map.get(targetId);
        // The target's grouped dimension key is what picks the matching field in each layer below.
        String groupId = ChartEngineDataUtils.getGroupedDimensionKey(bean);
        boolean emptyValidData = true;
        HashSet<Number> resultSet = new HashSet<>();
        for (String key : widgetMap.keySet()) {
            GeomWidget geomWidget = widgetMap.get(key);
            VanDataModelProvider provider = ChartEngineDataUtils.getChartDataModel(result.getNode(key), geomWidget);
            // Each layer can map the target to a different field, chosen by aes type and group id.
            Field field = ChartWidgetDesignUtils.getFieldByAesTypeAndGroupId(geomWidget, provider, groupId, aesType);
            String matchedFieldId = field.getId();
            // A layer whose data model lacks the matched column adds nothing to the range.
            if (provider.contains(matchedFieldId)) {
                for (Object o : provider.getColById(matchedFieldId)) {
                    // Values that do not convert to a number come back null and are skipped, so
                    // they affect neither the bounds nor the count.
                    Number number = GeneralUtils.objectToNumberReturnNull(o);
                    if (number != null) {
                        emptyValidData = false;
                        min = Math.min(min, number.doubleValue());
                        max = Math.max(max, number.doubleValue());
                        // The count is of distinct Number objects, and equality depends on type:
                        // an Integer 1 and a Double 1.0 are both kept and count as 2.
                        resultSet.add(number);
                    }
                }
            }
        }
        int count = resultSet.size();
        // With no numeric value in any layer, the range falls back to 0..100 with count 1 instead
        // of the untouched MAX_VALUE bounds and count 0.
        if (emptyValidData) {
            count = 1;
            min = 0;
            max = 100;
        }
        // The stored min and max are the pair returned by Aes.dealMeasureValueRange, so they need
        // not equal the raw extremes found above.
        double[] range = Aes.dealMeasureValueRange(new double[]{min, max});
        NumberMaxAndMinValueBean value = new NumberMaxAndMinValueBean();
        value.setMin(range[0]);
        value.setMax(range[1]);
        value.setCount(count);
        return value;
    }

    /**
     * Gets the executor cell from DashboardCellCreator on every call. Nothing is cached here.
     */
    public DashboardWidgetExecutorCell getExecutor() throws FineUnknownEngineException {
        return DashboardCellCreator.widgetExecutor();
    }

    /**
     * An empty Optional becomes FineWidgetNoDataException naming the widget, so callers get a
     * result or an exception, never null.
     */
    public BIResult getEngineExecutorResult(FineWidget fineWidget) throws FineUnknownEngineException, FineEngineException {
        Optional<BIResult> execute = DashboardCellCreator.widgetExecutor().execute(fineWidget);
        return execute.orElseThrow(() -> new FineWidgetNoDataException("widget result is null ！widget name is : " + fineWidget.getWidgetName()));
    }

    /**
     * A new helper is made per call and does all the work.
     */
    @Override
    public Map<String, String> getWidgetSummary(Map<String, WidgetSummaryBean> widgets, User user, Parameters parameters) throws FineEngineException {
        ContentWidgetSummaryHelper helper = new ContentWidgetSummaryHelper();
        return helper.getWidgetSummary(widgets, user, parameters);
    }

    /**
     * The before-export visitor may return a different bean. That returned bean is the one
     * checked, translated with URL parameters and used for the logged user id. Engine time and
     * Excel-building time are logged separately.
     */
    @Override
    public ExcelResultAdapter getExcelWidgetDataAdapter(final ExportParameter exportParameter) throws FineEngineException {
        ExportWidgetBean exportWidgetBean = exportParameter.getExportWidgetBean();
        WidgetBean widgetBean = exportWidgetBean.getWidget();
        final BeforeExportWidgetBeanVisitor beforeExportWidgetBeanVisitor = new DefaultBeforeExportWidgetBeanVisitor(exportParameter.getUser());
        widgetBean = widgetBean.accept(beforeExportWidgetBeanVisitor);
        checkTableValid(widgetBean);
        FineWidget widget = new DefaultBeanToWidget(new WidgetBeanToFineWidgetVisitor(exportParameter.getUser())).addProcess(new UrlParameterProcessor(exportParameter.getParameters())).translate(widgetBean);
        BIResult result = null;
        long time = System.currentTimeMillis();
        // Uses the executor's export result path, not getEngineExecutorResult, so an export can
        // differ from preview for the same widget.
        result = getEngineExportResult(widget);
        FineLoggerFactory.getLogger().info("{} widget result calculating: {} ms by user : {}", widget.getWidgetName(), System.currentTimeMillis() - time, widgetBean.getUserId());
        time = System.currentTimeMillis();
        EngineResultExportVisitor visitor = new EngineResultExportVisitor(exportWidgetBean, result, exportParameter);
        // The cast relies on the export visitor returning an ExcelResultAdapter for this widget
        // type.
        ExcelResultAdapter adapter = (ExcelResultAdapter) widget.accept(visitor);
        FineLoggerFactory.getLogger().info("{} widget export excel building: {} ms by user : {}", widget.getWidgetName(), System.currentTimeMillis() - time, widgetBean.getUserId());
        return adapter;
    }

    /**
     * Same unwrapping as getEngineExecutorResult, but the exception message does not name the
     * widget.
     */
    @Override
    public BIResult getEngineExportResult(FineWidget widget) throws FineEngineException {
        Optional<BIResult> engineExportResult = DashboardCellCreator.widgetExecutor().getEngineExportResult(widget);
        if (engineExportResult.isPresent()) {
            return engineExportResult.get();
        }
        throw new FineWidgetNoDataException("getEngineExportResult is error !");
    }

    /**
     * Both PDF and global Excel export go to FineDashboardExportService, obtained through
     * getServiceBean on each call.
     */
    @Override
    public PDFResultAdapter getPdfWidgetDataAdapter(final GlobalExportWidgetBean exportWidgetBean) throws FineEngineException {
        return getServiceBean(FineDashboardExportService.class).exportDashboardPdf(exportWidgetBean);
    }

    @Override
    public ExcelResultAdapter exportGlobalExcel(GlobalExportWidgetBean exportWidgetBean, final ExportParameter exportParameter) throws FineEngineException {
        return getServiceBean(FineDashboardExportService.class).exportGlobalExcel(exportWidgetBean, exportParameter);
    }

    /**
     * The user id is written onto the linked widget before the executor reads it. A null click
     * bean or linked widget gives an empty, modifiable map instead of an executor call.
     */
    @Override
    public Map<String, List<Object>> getClickValues(WebLinkClickBean webLinkClickBean, String userId) throws FineEngineException {
        if (webLinkClickBean != null && webLinkClickBean.getLinkedWidget() != null) {
            webLinkClickBean.getLinkedWidget().setUserId(userId);
            DashboardWidgetExecutorCell executor = getExecutor();
            return executor.getClickValue(webLinkClickBean, userId);
        }
        return new HashMap<>();
    }

    /**
     * The table name picks the cell provider whose formula service validates the expression. Its
     * DTO's error code, validation, type and aggregate flag are copied into the returned bean.
     */
    @Override
    public FormulaValidationBean validateExpression(DesignFormulaExpressionBean formulaExpressionBean) {
        FormulaValidationBean formulaValidationBean = new FormulaValidationBean();
        FormulaValidationDTO dto = WidgetCellCreator.getCellProviderByTable(formulaExpressionBean.getTableName()).formula().validateExpression(convertFormulaExpressionBean(formulaExpressionBean));
        formulaValidationBean.setErrorCode(dto.getErrorCode());
        formulaValidationBean.setValidation(dto.getValidation());
        formulaValidationBean.setType(dto.getType());
        formulaValidationBean.setAggregate(dto.isAggregate());
        return formulaValidationBean;
    }

    /**
     * A LinkedHashMap keeps the fields in the order getFieldsMap gives them. getFieldsMap must not
     * return null, or the loop throws.
     */
    private FormulaExpressionVO convertFormulaExpressionBean(DesignFormulaExpressionBean formulaExpressionBean) {
        FormulaExpressionVO formulaExpressionVO = new FormulaExpressionVO();
        formulaExpressionVO.setFormula(formulaExpressionBean.getFormula());
        formulaExpressionVO.setExpression(formulaExpressionBean.getExpression());
        LinkedHashMap<String, FormulaFieldVO> fieldBeanLinkedHashMap = new LinkedHashMap<>();
        for (Map.Entry<String, DesignFormulaFieldBean> entry : formulaExpressionBean.getFieldsMap().entrySet()) {
            fieldBeanLinkedHashMap.put(entry.getKey(), convertFormulaFieldBean(entry.getValue()));
        }
        formulaExpressionVO.setFieldsMap(fieldBeanLinkedHashMap);
        return formulaExpressionVO;
    }

    /**
     * The VO's constants flag is filled from the bean's free-aggregate flag. Type, aggregate and
     * detail-filter copy across directly.
     */
    private FormulaFieldVO convertFormulaFieldBean(DesignFormulaFieldBean formulaFieldBean) {
        FormulaFieldVO formulaFieldVO = new FormulaFieldVO();
        formulaFieldVO.setType(formulaFieldBean.getType());
        formulaFieldVO.setAggregate(formulaFieldBean.isAggregate());
        formulaFieldVO.setHasDetailFilter(formulaFieldBean.isHasDetailFilter());
        formulaFieldVO.setConstants(formulaFieldBean.isFreeAggregate());
        return formulaFieldVO;
    }
}
