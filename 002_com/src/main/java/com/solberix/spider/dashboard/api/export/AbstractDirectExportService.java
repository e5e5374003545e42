/*
 * Holds the request-scoped state that the direct export services share, and resolves it once at
 * construction. Each constructor stores the request, the response and the ids, then runs init.
 * init loads the report bean, the export parameter and the user, builds a report pool from them,
 * and asks the export manager for the schedule export bean that subclasses pass to template
 * generators. The getters cache into the protected fields, so a subclass that overrides one
 * changes what init stores.
 */
package com.solberix.spider.dashboard.api.export;

import com.solberix.common.exception.conf.dashboard.FineReportAbsentException;
import com.solberix.dashboard.api.bean.report.FineReportPool;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.ReportBeanCell;
import com.solberix.dashboard.api.service.FineWidgetExecutorService;
import com.solberix.dashboard.impl.helper.FineDashBoardUtils;
import com.solberix.dashboard.impl.helper.FineReportPoolBeanCreator;
import com.solberix.dashboard.impl.helper.FineReportPoolFactory;
import com.solberix.dashboard.impl.service.export.ExportParameter;
import com.solberix.dashboard.impl.service.export.creator.FineReportExportManager;
import com.solberix.dashboard.impl.service.export.graphics.builder.ScheduleExportBean;
import com.solberix.dashboard.impl.service.report.update.ReportUpdateHelper;
import com.solberix.foundation.api.service.context.BaseContext;
import com.fr.decision.authority.data.User;
import com.fr.locale.InterProviderFactory;
import com.fr.third.fasterxml.jackson.core.type.TypeReference;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractDirectExportService implements DirectExportService {
    /**
     * 定时接口专用的全局的导出东西
     */
    protected ScheduleExportBean scheduleExportBean;
    /**
     * HttpServletRequest
     */
    protected HttpServletRequest req;
    /**
     * HttpServletResponse
     */
    protected HttpServletResponse res;
    /**
     * 报表ID
     */
    protected String reportId;
    /**
     * 组件ID
     */
    protected String widgetId;
    /**
     * 报表模型
     */
    protected ReportBean reportBean;
    /**
     * 导出需要的参数
     */
    protected ExportParameter exportParameter;
    /**
     * 当前用户
     */
    protected User user;
    /**
     * 导出业务层
     */
    protected FineReportExportManager exportManager;
    /**
     * 仪表板部件执行器
     */
    protected FineWidgetExecutorService widgetExecutorService;

    /**
     * Leaves widgetId null, so the export parameter built by the base getExportParameter carries
     * no widget id.
     */
    public AbstractDirectExportService(HttpServletRequest req, HttpServletResponse res, String reportId, BaseContext baseContext) throws Exception {
        this.req = req;
        this.res = res;
        this.reportId = reportId;
        init(baseContext);
    }

    public AbstractDirectExportService(HttpServletRequest req, HttpServletResponse res, String reportId, String widgetId, BaseContext baseContext) throws Exception {
        this.req = req;
        this.res = res;
        this.reportId = reportId;
        this.widgetId = widgetId;
        init(baseContext);
    }

    /**
     * The executor service and export manager are set first because an overridden getReportBean
     * may use the export manager. getExportParameter runs before the user field is filled, so its
     * getUser call resolves the user from the request.
     */
    private void init(BaseContext baseContext) throws Exception {
        this.widgetExecutorService = baseContext.getServiceBean(FineWidgetExecutorService.class);
        this.exportManager = new FineReportExportManager();
        this.reportBean = getReportBean();
        this.exportParameter = getExportParameter();
        this.user = getUser();
        // The pool is built from the report bean and user just resolved. The later getUser and
        // getExportParameter calls return the cached fields unless a subclass overrides them.
        FineReportPool reportPool = FineReportPoolFactory.create(FineReportPoolBeanCreator.create(req, reportBean, user));
        this.scheduleExportBean = exportManager.getScheduleExportBean(getUser(), getExportParameter(), reportBean, reportPool);
    }

    protected OutputStream getOutputStream() throws IOException {
        return res.getOutputStream();
    }

    protected ReportBeanCell getReportBeanCell() {
        return DashboardCellCreator.reportBean();
    }

    protected ReportBean getReportBean() throws Exception {
        // Returns the bean cached by init, so only the call made during construction performs the
        // lookup.
        if (reportBean != null) {
            return reportBean;
        }
        return getReportBean(reportId);
    }

    protected ReportBean getReportBean(String reportId) throws Exception {
        // A found bean is passed through updateIfNeed before it is returned. An unknown id throws
        // FineReportAbsentException, whose localized message ends with ": " and the id.
        Optional<ReportBean> reportBeanByReportId = getReportBeanCell().getReportBeanByReportId(reportId);
        if (reportBeanByReportId.isPresent()) {
            ReportUpdateHelper updateHelper = new ReportUpdateHelper();
            ReportBean reportBean = reportBeanByReportId.get();
            reportBean = updateHelper.updateIfNeed(reportBean);
            return reportBean;
        } else {
            throw new FineReportAbsentException(InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent_Without_ReportID") + ": " + reportId);
        }
    }

    protected User getUser() throws Exception {
        if (user != null) {
            return user;
        }
        // Without a cached user, resolves one from the request for this report id; init stores the
        // result.
        return FineDashBoardUtils.getUserFromReq(req, reportId);
    }

    protected ExportParameter getExportParameter() throws Exception {
        if (exportParameter != null) {
            return exportParameter;
        }
        // Built lazily and kept in the field, so later calls share one instance carrying the user,
        // the widget id (null unless set) and the request parameters.
        exportParameter = new ExportParameter();

        exportParameter.setUser(getUser());
        exportParameter.setWidgetId(widgetId);
        exportParameter.setParameters(FineDashBoardUtils.getParameterFromRequest(req));

        return exportParameter;
    }

    protected Map<String, WidgetBean> getCloneWidgetBeanMap(Map<String, WidgetBean> widgetBeanMap) throws IOException {
        // Deep copies the map by writing it to JSON and reading it back with the same type
        // reference, so the values come back as WidgetBean. Callers can then change the copies
        // without touching the source map.
        ObjectMapper mapper = new ObjectMapper();
        String widgetMap = mapper.writerFor(new TypeReference<Map<String, WidgetBean>>() {
        }).writeValueAsString(widgetBeanMap);
        return mapper.readValue(widgetMap, new TypeReference<Map<String, WidgetBean>>() {
        });
    }

}
