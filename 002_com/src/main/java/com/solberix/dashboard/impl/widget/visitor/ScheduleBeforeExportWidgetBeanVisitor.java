/*
 * Export visitor for scheduled exports that fills in a missing table theme colour from the
 * report's template style, and reuses all other export steps from the parent.
 */
package com.solberix.dashboard.impl.widget.visitor;

import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.setting.table.TableStyleBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.utils.StringUtils;

/**
 * @Decription 定时导出的 visitor
 */
public class ScheduleBeforeExportWidgetBeanVisitor extends BeforeExportWidgetBeanVisitor {

    private ReportBean reportBean;

    public ScheduleBeforeExportWidgetBeanVisitor(ReportBean reportBean) {
        this.reportBean = reportBean;
    }


    @Override
    protected void setThemColor(TableWidgetBean bean) {
        // Only an empty theme colour is filled in, and a colour already set on the table style is
        // kept. Nothing happens when the report or the settings are null.
        if (reportBean != null && bean.getSettings() != null) {
            TableStyleBean styleBean = bean.getSettings().getTableStyle();
            if (StringUtils.isEmpty(styleBean.getThemeColor())) {
                bean.getSettings().getTableStyle().setThemeColor(reportBean.getTemplateStyle().getStyle().getControlTheme());
            }
        }
    }
}
