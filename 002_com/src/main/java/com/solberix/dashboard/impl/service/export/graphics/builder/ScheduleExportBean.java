/*
 * Mutable holder for the inputs of a scheduled export: a stamp id, the data pool, the report bean,
 * the user and the export parameters. TemplateExportGenerator reads the pool and report bean from
 * it, and can write widgets back into the report bean's own widget map.
 */
package com.solberix.dashboard.impl.service.export.graphics.builder;

import com.solberix.dashboard.api.bean.report.FineReportPool;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.fr.decision.authority.data.User;

/**
 * 描述:定时导出需要的参数Bean
 *
 */
public class ScheduleExportBean {
    private String stampId;
    // 数据池
    private FineReportPool pool;
    // 组件
    private ReportBean reportBean;
    // 用户
    private User user;
    // 导出参数
    private ExportParameter parameter;

    public String getStampId() {
        return stampId;
    }

    public void setStampId(String stampId) {
        this.stampId = stampId;
    }

    public FineReportPool getPool() {
        return pool;
    }

    public void setPool(FineReportPool pool) {
        this.pool = pool;
    }

    /**
     * Returns the held object itself, which TemplateExportGenerator may change by merging widgets
     * into its widget map.
     */
    public ReportBean getReportBean() {
        return reportBean;
    }

    public void setReportBean(ReportBean reportBean) {
        this.reportBean = reportBean;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ExportParameter getParameter() {
        return parameter;
    }

    public void setParameter(ExportParameter parameter) {
        this.parameter = parameter;
    }
}
