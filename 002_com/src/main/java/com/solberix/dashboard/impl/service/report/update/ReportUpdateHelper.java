/*
 * Upgrades a stored report bean through a fixed series of version steps. Each step runs only when
 * the report's version is below that step's threshold, and then raises the version to it, so steps
 * apply in ascending order and a report already at the latest version passes through unchanged.
 * Any exception is logged, and the bean is returned as far as it was upgraded.
 */
package com.solberix.dashboard.impl.service.report.update;

import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.AbstractWidgetBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.visitor.WidgetBeanUpdateBeanVisitor;
import com.solberix.dashboard.impl.helper.FineDashBoardUtils;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportUpdateHelper {

    //20200803
    private static final Long LATEST_VERSION = 20200803L;

    /**
     * Steps run in the order 20180926, 20181031, 20190521, LATEST_VERSION. A report at 20181031
     * runs only the last two. An exception skips the remaining steps and leaves the version at the
     * last completed step.
     */
    public ReportBean updateIfNeed(ReportBean reportBean) {
        if (reportBean == null) {
            return null;
        }
        try {
            defaultUpdate(reportBean);
            updateLinkage(reportBean);
            needUpdateTransmitLinkages(reportBean);
            updateControlWidgetShowTitle(reportBean);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return reportBean;
    }

    /**
     * Each widget is visited separately, so a failure is logged with that widget's key and the
     * remaining widgets are still updated.
     */
    private void updateTransmitLinkages(ReportBean reportBean) {
        reportBean.getWidgets().forEach((key, value) -> {
            try {
                value.accept(new WidgetBeanUpdateBeanVisitor());
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e, "accept error {}", key);
            }
        });
    }

    private void defaultUpdate(ReportBean reportBean) {
        // The free widget list is built only when it is empty, from the ids of widgets that allow
        // overlap. The version is raised even when the list was already present.
        if (needUpdate(reportBean, 20180926L)) {
            if (CollectionUtils.isEmpty(reportBean.getFreeWidgetIds())) {
                Map<String, WidgetBean> widgetBeanMap = reportBean.getWidgets();
                Set<String> keys = widgetBeanMap.keySet();
                List<String> freeWidgetIds = new ArrayList<>();
                for (String key : keys) {
                    AbstractWidgetBean widgetBean = (AbstractWidgetBean) widgetBeanMap.get(key);
                    if (widgetBean.isAllowOverlap()) {
                        freeWidgetIds.add(widgetBean.getWid());
                    }
                }
                reportBean.setFreeWidgetIds(freeWidgetIds);
            }
            reportBean.setVersion(20180926L);
        }
    }

    private void updateLinkage(ReportBean reportBean) throws Exception {
        if (needUpdate(reportBean, 20181031L)) {
            new ReportLinkageUpdateService().updateLinkageSetting(reportBean);
            // The version is raised only after the linkage update returns; if the update throws,
            // the report stays below 20181031 and the later steps do not run.
            reportBean.setVersion(20181031L);
        }
    }

    private void needUpdateTransmitLinkages(ReportBean reportBean) {
        if (needUpdate(reportBean, 20190521L)) {
            updateTransmitLinkages(reportBean);
            reportBean.setVersion(20190521L);
        }
    }

    private void updateControlWidgetShowTitle(ReportBean reportBean) {
        if (needUpdate(reportBean, LATEST_VERSION)) {
            reportBean.getWidgets().forEach((key, value) -> {
                // Every widget that is not a table or chart widget is cast to AbstractWidgetBean
                // and has its title shown.
                if (!FineDashBoardUtils.isTableChartWidget(value)) {
                    AbstractWidgetBean widgetBean = (AbstractWidgetBean) value;
                    widgetBean.setShowTitle(true);
                }
            });
            reportBean.setVersion(LATEST_VERSION);
        }
    }

    /**
     * The comparison is strict, so a report whose version equals the threshold skips that step.
     */
    private boolean needUpdate(ReportBean reportBean, long version) {
        return reportBean.getVersion() < version;
    }

}
