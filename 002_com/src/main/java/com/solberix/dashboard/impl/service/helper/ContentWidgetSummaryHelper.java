/*
 * Computes summary values for a map of dashboard widgets and merges them into one result map. Each
 * widget bean is normalised into table-widget form with its viewed dimensions marked used, then
 * checked for absent tables. It is then translated into an executable widget with URL parameters
 * applied. Chart widgets additionally receive the requested metrics for their target dimensions.
 * The widget is executed and a visitor extracts values for the target ids from the result. The
 * outer map keys are not used in the output; value maps are merged with putAll, so later entries
 * overwrite earlier ones on equal keys.
 */
package com.solberix.dashboard.impl.service.helper;

import com.solberix.common.api.vo.table.parameter.Parameters;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.execute.FineWidgetNoDataException;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.WidgetSummaryBean;
import com.solberix.dashboard.api.bean.widget.chart.VanChartWidgetBean;
import com.solberix.dashboard.api.bean.widget.dimension.WidgetDimensionBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.impl.widget.FineWidget;
import com.solberix.dashboard.impl.widget.GetWidgetSummaryValueVisitor;
import com.solberix.dashboard.impl.widget.chart.VanChartWidget;
import com.solberix.dashboard.impl.widget.visitor.DefaultBeanToWidget;
import com.solberix.dashboard.impl.widget.visitor.TableAbsentChecker;
import com.solberix.dashboard.impl.widget.visitor.UrlParameterProcessor;
import com.solberix.dashboard.impl.widget.visitor.WidgetBeanToFineWidgetVisitor;
import com.solberix.foundation.api.structure.result.BIResult;
import com.solberix.utils.CollectionUtils;
import com.fr.decision.authority.data.User;
import com.fr.log.FineLoggerFactory;
import com.fr.third.fasterxml.jackson.annotation.JsonInclude;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ContentWidgetSummaryHelper {
    /**
     * Shared across calls; updateUse sets its inclusion rule before each use.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    public Map<String, String> getWidgetSummary(Map<String, WidgetSummaryBean> widgets, User user, Parameters parameters) throws FineEngineException {
        Map<String, String> ret = new HashMap<>();
        // An empty widget map gives an empty result.
        if (CollectionUtils.isNotEmptyMap(widgets)) {
            Set<String> keys = widgets.keySet();
            for (String key : keys) {
                WidgetSummaryBean summaryBean = widgets.get(key);
                // Normalisation comes first, so the table check and the translation both see the
                // round-tripped bean.
                WidgetBean widgetBean = updateUse(summaryBean.getWidget());
                TableAbsentChecker.check(widgetBean);
                FineWidget widget = new DefaultBeanToWidget(new WidgetBeanToFineWidgetVisitor(user)).addProcess(new UrlParameterProcessor(parameters)).translate(widgetBean);
                List<String> targets = summaryBean.getTargetIds();
                // Metrics are copied before execution so that the executed chart uses them.
                if (widget instanceof VanChartWidget) {
                    processSummaryByVanChar((VanChartWidget) widget, summaryBean);
                }
                // A missing result throws FineWidgetNoDataException and aborts the whole summary
                // rather than skipping this widget.
                BIResult result = getEngineExecutorResult(widget);
                GetWidgetSummaryValueVisitor widgetSummaryValueVisitor = new GetWidgetSummaryValueVisitor(result, targets);
                Map<String, String> numberMap = widget.accept(widgetSummaryValueVisitor);
                if (CollectionUtils.isNotEmptyMap(numberMap)) {
                    ret.putAll(numberMap);
                }
            }
        }
        return ret;
    }

    public void processSummaryByVanChar(VanChartWidget widget, WidgetSummaryBean summaryBean) {
        // Copies each target's metric from the bean's dimension map onto the translated widget's
        // dimension with the same id. Each target id is looked up in both maps.
        summaryBean.getTargetIds().stream().forEach(targetId -> {
            VanChartWidgetBean bean = (VanChartWidgetBean) summaryBean.getWidget();
            int metric = bean.getDimensions().get(targetId).getMetric();
            widget.getDimensionBeanMap().get(targetId).setMetric(metric);
        });
    }

    private WidgetBean updateUse(WidgetBean widgetBean) {
        // Null fields are left out of the JSON, so they take TableWidgetBean defaults when read
        // back.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        try {
            // The JSON round trip re-reads any widget bean as a new TableWidgetBean, so the
            // caller's bean is not modified.
            TableWidgetBean bean = mapper.readValue(mapper.writeValueAsString(widgetBean), TableWidgetBean.class);
            // Each dimension id listed in the view is flagged as used. Any exception here falls
            // into the catch below.
            bean.getView().getViews().forEach(did -> bean.getDimensions().get(did).setUsed(true));
            return bean;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("parse widget {} is error ! ",widgetBean.getName());
        }
        // On failure the original bean is returned, so processing continues without the used flags
        // being set.
        return widgetBean;
    }

    private BIResult getEngineExecutorResult(FineWidget widget) throws FineEngineException {
        Optional<BIResult> execute = DashboardCellCreator.widgetExecutor().execute(widget);
        return execute.orElseThrow(() -> new FineWidgetNoDataException("widget result is null ！" + "widget name is : " + widget.getWidgetName()));
    }
}
