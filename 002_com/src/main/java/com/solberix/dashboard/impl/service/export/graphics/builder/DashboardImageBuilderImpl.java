/*
 * Turns the widgets of an export generator into a single image. Each widget bean is stamped with
 * the user, prepared with BeforeDrawWidgetBeanVisitor, and converted to a table widget with
 * authority-filter and URL-parameter processors. It is then run through the engine, and the result
 * is converted with ImageDataGenerator. Content summaries are computed separately, and both result
 * maps go to the generator's toImage. The user, parameter and generator fields are set by the
 * public build and read by the private steps, so they hold the state of the latest call.
 */
package com.solberix.dashboard.impl.service.export.graphics.builder;

import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.execute.FineWidgetNoDataException;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.WidgetSummaryBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.structure.result.preview.BIPreViewResult;
import com.solberix.dashboard.impl.service.export.AuthFilterWidgetProcessor;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.helper.ContentWidgetSummaryHelper;
import com.solberix.dashboard.impl.widget.FineWidget;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.visitor.DefaultBeanToWidget;
import com.solberix.dashboard.impl.widget.visitor.TableAbsentChecker;
import com.solberix.dashboard.impl.widget.visitor.UrlParameterProcessor;
import com.solberix.dashboard.impl.widget.visitor.WidgetBeanToFineWidgetVisitor;
import com.solberix.foundation.api.structure.result.BIResult;
import com.fr.decision.authority.data.User;
import com.fr.log.FineLoggerFactory;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class DashboardImageBuilderImpl implements DashboardImageBuilder {
    private final ContentWidgetSummaryHelper helper = new ContentWidgetSummaryHelper();
    private User user;
    private ExportParameter parameter;
    private TemplateExportGenerator exportGenerator;

    @Override
    public BufferedImage build(TemplateExportGenerator generator) {
        this.exportGenerator = generator;
        user = generator.getBean().getUser();
        parameter = generator.getBean().getParameter();
        return build(generator.getWidgets());
    }

    /**
     * Turns an empty engine result into a FineWidgetNoDataException that names the widget, so the
     * caller's catch leaves that widget out.
     */
    private BIResult getEngineExecutorResult(FineWidget widget) throws FineEngineException {
        Optional<BIResult> execute = DashboardCellCreator.widgetExecutor().execute(widget);
        return execute.orElseThrow(() -> new FineWidgetNoDataException("widget result is null ！widget name is : "
                + widget.getWidgetName()));
    }

    /**
     * Results keep the keys of the input maps. A widget or content entry that throws is left out
     * of its map instead of failing the whole image; widget failures are logged at debug level,
     * and content failures are not logged at all.
     */
    private BufferedImage build(Map<String, WidgetBean> widgetsMap) {
        Map<String, BIPreViewResult> dataMap = new HashMap<>();
        Map<String, Map<String, String>> contentMap = new HashMap<>();
        for (String key : widgetsMap.keySet()) {
            WidgetBean widgetBean = widgetsMap.get(key);
            try {
                modifyWidgetBean(user, widgetBean);
                AuthFilterWidgetProcessor<TableWidgetBean> processor = new AuthFilterWidgetProcessor<>(parameter);
                TableAbsentChecker.check(widgetBean);
                AbstractTableWidget fineWidget = new DefaultBeanToWidget<WidgetBean>(new WidgetBeanToFineWidgetVisitor(user))
                        .addProcess(processor).addProcess(new UrlParameterProcessor(parameter.getParameters()))
                        .translate(widgetBean);
                BIResult result = getEngineExecutorResult(fineWidget);
                // The export parameters passed here reach only the chart conversion inside
                // ImageDataGenerator.
                ImageDataGenerator dataGenerator = new ImageDataGenerator(result, parameter.getParameters());
                BIPreViewResult preViewResult = fineWidget.accept(dataGenerator);
                dataMap.put(key, preViewResult);
            } catch (Exception ignored) {
                FineLoggerFactory.getLogger().debug(ignored.getMessage(), ignored);
            }
        }
        Map<String, Map<String, WidgetSummaryBean>> contentsMap = exportGenerator.getContents();
        for (String key : contentsMap.keySet()) {
            try {
                contentMap.put(key, helper.getWidgetSummary(contentsMap.get(key), user, parameter.getParameters()));
            } catch (Exception ignored) {
            }
        }
        return exportGenerator.toImage(dataMap, contentMap);
    }

    /**
     * Must run before translation. It writes the user's id and name into the bean and applies the
     * pre-draw preparation in place. The visitor's return value is unused because the bean itself
     * is changed.
     */
    private void modifyWidgetBean(User user, WidgetBean widgetBean) {
        widgetBean.setUserId(user.getId());
        widgetBean.setUserName(user.getUserName());
        BeforeDrawWidgetBeanVisitor beforeDrawWidgetBeanVisitor = new BeforeDrawWidgetBeanVisitor();
        widgetBean.accept(beforeDrawWidgetBeanVisitor);
    }

}
