/*
 * Declares the service that runs widget definitions and returns their results: previews, engine
 * results, export results, field value ranges, summaries and click values. Input comes either as a
 * widget bean with a user or as an already built FineWidget. It also yields Excel and PDF export
 * adapters, repeats the global Excel export signature of the dashboard export service, and
 * validates design formula expressions.
 */
package com.solberix.dashboard.api.service;

import com.solberix.burger.api.bean.configuration.formula.FormulaValidationBean;
import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.chart.grammar.geom.aes.AesType;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.WidgetSummaryBean;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetCalculateBean;
import com.solberix.dashboard.api.bean.widget.export.GlobalExportWidgetBean;
import com.solberix.dashboard.api.bean.widget.field.value.DesignFormulaExpressionBean;
import com.solberix.dashboard.api.bean.widget.link.WebLinkClickBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;
import com.solberix.dashboard.impl.service.export.ExcelResultAdapter;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.export.PDFResultAdapter;
import com.solberix.dashboard.impl.widget.FineWidget;
import com.solberix.foundation.api.bean.data.NumberMaxAndMinValueBean;
import com.solberix.foundation.api.service.FineService;
import com.solberix.foundation.api.structure.result.BIResult;
import com.fr.decision.authority.data.User;

import java.util.List;
import java.util.Map;

public interface FineWidgetExecutorService extends FineService {

    BIPreViewResult getPreViewResult(WidgetBean widgetBean) throws FineEngineException;

    /**
     * This overload adds the user and the parameters, which the single-argument preview does not
     * carry.
     */
    BIPreViewResult getPreViewResult(WidgetBean widgetBean, User user, Parameters parameters) throws FineEngineException;

    BIResult getEngineResult(WidgetBean widgetBean, User user) throws FineEngineException;

    /**
     * The FineWidget form takes no separate user argument, unlike the bean-based overload above
     * it.
     */
    BIResult getEngineResult(FineWidget widget) throws FineEngineException;

    /**
     * A separate entry point for the export path that takes the same FineWidget input as
     * getEngineResult.
     */
    BIResult getEngineExportResult(FineWidget widget) throws FineEngineException;

    NumberMaxAndMinValueBean getFieldMaxAndMinValue(WidgetCalculateBean widgetCalculateBean, User user) throws FineEngineException;

    /**
     * Takes an executor service as an argument even though it is declared on that same interface,
     * so the caller chooses which instance performs the underlying calculation.
     */
    NumberMaxAndMinValueBean calculateGeomTargetMaxAndMinValue(TableWidgetBean preWidgetBean, String fieldId, AesType aesType, FineWidgetExecutorService executorService) throws Exception;

    Map<String, String> getWidgetSummary(Map<String, WidgetSummaryBean> condition, User user, Parameters parameters) throws FineEngineException;

    ExcelResultAdapter getExcelWidgetDataAdapter(ExportParameter parameter) throws FineEngineException;

    PDFResultAdapter getPdfWidgetDataAdapter(GlobalExportWidgetBean widgetBean) throws FineEngineException;

    /**
     * Same signature as exportGlobalExcel on the dashboard export service.
     */
    ExcelResultAdapter exportGlobalExcel(GlobalExportWidgetBean globalExportWidgetBean, ExportParameter exportParameter) throws FineEngineException;

    Map<String, List<Object>> getClickValues(WebLinkClickBean preWidgetClickBean, String sessionId) throws FineEngineException;

    /**
     * The only method in this interface that declares no checked exception; the outcome comes back
     * as a FormulaValidationBean.
     */
    FormulaValidationBean validateExpression(DesignFormulaExpressionBean expression);


}
