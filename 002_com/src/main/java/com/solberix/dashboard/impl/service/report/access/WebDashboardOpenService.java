/*
 * Serves the desktop dashboard pages for view, edit, share and jump requests, returning the
 * rendered HTML as a string. Each entry point resolves the user and report, then fills one
 * parameter map with common values, a JSON base pool, a pool script tag and the component's style
 * and script tags, and renders a template from it. View and jump share one private view path; jump
 * first attaches a global filter parsed from request parameters. Edit falls back to view when the
 * user lacks edit rights. The session service given to the constructor is used to close earlier
 * sessions and to register edit sessions.
 */
package com.solberix.dashboard.impl.service.report.access;

import com.solberix.dashboard.api.FineReportEntryType;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.report.ReportGlobalFilter;
import com.solberix.dashboard.api.bean.report.ReportStatusBean;
import com.solberix.dashboard.api.bean.report.RespondReportBean;
import com.solberix.dashboard.api.bean.report.WebReportBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.bean.widget.link.JumpClickValue;
import com.solberix.dashboard.api.service.FineReportSessionService;
import com.solberix.dashboard.api.structure.session.BISessionIDInfo;
import com.solberix.dashboard.impl.helper.FineDashBoardUtils;
import com.solberix.dashboard.impl.helper.FineOpenReportUserHelper;
import com.solberix.dashboard.impl.helper.FineReportUtils;
import com.solberix.dashboard.impl.service.pool.generate.EditPoolTextGenerator;
import com.solberix.dashboard.impl.service.pool.generate.SharePoolTextGenerator;
import com.solberix.dashboard.impl.service.pool.generate.ViewPoolTextGenerator;
import com.solberix.foundation.api.web.component.AssembleComponentFactory;
import com.solberix.utils.CompareUtils;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.webservice.utils.WebServiceUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.third.fasterxml.jackson.core.JsonProcessingException;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import com.fr.web.Browser;
import com.fr.web.struct.AssembleComponent;
import com.fr.web.struct.AtomBuilder;
import com.fr.web.struct.PathGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebDashboardOpenService extends AbstractDashboardOpenService {


    /**
     * Hands the session service to the parent; the entry points below use it through
     * reportSessionService.
     */
    public WebDashboardOpenService(FineReportSessionService reportSessionService) {
        super(reportSessionService);
    }

    @Override
    public boolean support(HttpServletRequest req) {
        // Claims every request the mobile check rejects, so this service handles only non-mobile
        // requests.
        return !FineDashBoardUtils.isMobile(req);
    }

    @Override
    public String view(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception {
        ReportBean reportBean = getReportBean(reportId);
        // The entry type is read from the request, with VIEW passed as the fallback type.
        FineReportEntryType entryType = FineDashBoardUtils.getDashboardRequestEntryType(req,
                FineReportEntryType.VIEW);
        return view(req, res, reportId, reportBean, entryType);
    }

    /**
     * Shared page builder for view and jump. The caller supplies the report bean, which carries a
     * global filter for jumps, and the entry type, which picks how the user is resolved and is
     * written into both the base pool and the pool script.
     */
    private String view(HttpServletRequest req, HttpServletResponse res, String reportId,
                        ReportBean reportBean, FineReportEntryType entryType) throws Exception {
        User user;
        // Jump requests resolve the user through the jump helper; every other entry type uses the
        // view helper.
        if (CompareUtils.isEqual(entryType, FineReportEntryType.JUMP)) {
            user = FineOpenReportUserHelper.getOpenJumpReportUser(req, reportId);
        } else {
            user = FineOpenReportUserHelper.getOpenViewReportUser(req, reportId);
        }
        FineReportUtils.checkViewAuth(user);

        // 关闭打开这张仪表盘的 session
        FineReportUtils.shutdownSession(req, reportId, user.getUserName(), reportSessionService);

        Map<String, Object> param = new HashMap<>();
        // The name comes from the report index rather than from the report bean; an unknown id or
        // a lookup error yields an empty name.
        String reportName = getReportNameById(reportId);
        BISessionIDInfo sessionIDInfo = getViewSessionIDInfo(req, res, reportId);
        customCommonParameter(param, reportName, user, sessionIDInfo.getSessionID(), reportBean);
        // The hyperlink key goes into the base pool as fine_hyperlink; only this view path adds
        // it, while edit and share use the two-argument overload.
        String newKey = FineReportUtils.getHyperlink(req, reportId);
        customBasePool(param, entryType.getType(), newKey);
        // The lambda supplies the pool script's values: the report id, the entry type as a decimal
        // string, and the current time in milliseconds under t.
        FineReportUtils.buildPoolScriptTag(param, map -> {
            map.put("reportId", reportId);
            map.put("entryType", Integer.toString(entryType.getType()));
            map.put("t", Long.toString(System.currentTimeMillis()));
        }, ViewPoolTextGenerator.class);
        buildViewTag(req, param);
        // Response headers are customised and the session info records the report against this
        // request and response before the template is rendered.
        FineReportUtils.customHttpResponse(res);
        RespondReportBean report = new WebReportBean();
        sessionIDInfo.calculateReportBean(req, res, report);
        // By now param holds the common values, basePool, the pool script output, styleTag and
        // scriptTag for the VIEW_HTML template.
        return WebServiceUtils.parseWebPageResourceSafe(VIEW_HTML, param);
    }

    /**
     * Any exception from the index lookup is logged without its stack trace and swallowed, so
     * callers always get a string, empty when the report is absent.
     */
    private String getReportNameById(String reportId) {
        try {
            Optional<ReportIndex> reportIndex = getReportIndexCell().find(reportId);
            if (!reportIndex.isPresent()) {
                return "";
            }
            return reportIndex.get().getName();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("get reportIndex by id error!");
        }
        return "";
    }


    @Override
    public String edit(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception {
        User user = FineOpenReportUserHelper.getOpenEditReportUser(req, reportId);
        // A user without edit rights on this report gets the view page instead, with the entry
        // type read from the request as in the public view.
        if (!getReportAuthCell().hadEditAuth(user.getId(), reportId)) {
            return view(req, res, reportId);
        }

        // 关闭打开这张仪表盘的 session
        FineReportUtils.shutdownSession(req, reportId, user.getUserName(), reportSessionService);
        Map<String, Object> param = new HashMap<>();
        ReportBean reportBean = getReportBean(reportId);
        String reportName = reportBean.getReportName();
        BISessionIDInfo sessionIDInfo = getEditSessionIDInfo(req, res, reportId);
        // The edit session is registered through openReport with the user name, the new session id
        // and the report id before the page is built.
        ReportStatusBean status = new ReportStatusBean(true, user.getUserName(), sessionIDInfo.getSessionID(), reportId);
        reportSessionService.openReport(status);
        // Edit's base pool holds only the EDIT entry type with no hyperlink key, and its pool
        // script carries no entryType value.
        customBasePool(param, FineReportEntryType.EDIT.getType());
        customCommonParameter(param, reportName, user, sessionIDInfo.getSessionID(), reportBean);
        FineReportUtils.buildPoolScriptTag(param, map -> {
            map.put("reportId", reportId);
            map.put("t", Long.toString(System.currentTimeMillis()));
        }, EditPoolTextGenerator.class);
        buildEditTag(req, param);
        FineReportUtils.customHttpResponse(res);
        RespondReportBean report = new WebReportBean();
        sessionIDInfo.calculateReportBean(req, res, report);
        return WebServiceUtils.parseWebPageResourceSafe(EDIT_HTML, param);
    }

    @Override
    public String share(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception {
        // A rejected share returns a fixed error page before any user, session or pool is set up.
        if (isErrorShare(req, reportId)) {
            return FineDashBoardUtils.getErrorShareReport();
        }
        User user = getShareUser(req, reportId);
        Map<String, Object> param = new HashMap<>();
        ReportBean reportBean = getReportBean(reportId);
        String reportName = reportBean.getReportName();
        BISessionIDInfo sessionIDInfo = getShareSessionIDInfo(req, res, reportId);
        customBasePool(param, FineReportEntryType.SHARE.getType());
        customCommonParameter(param, reportName, user, sessionIDInfo.getSessionID(), reportBean);
        FineReportUtils.buildPoolScriptTag(param, map -> {
            map.put("reportId", reportId);
            map.put("t", Long.toString(System.currentTimeMillis()));
        }, SharePoolTextGenerator.class);
        // Share reuses the view component and VIEW_HTML. Unlike view and edit, it closes no
        // earlier session, does not customise the response, and records the visit through
        // recordShareReport instead of calculateReportBean.
        buildViewTag(req, param);
        RespondReportBean report = new WebReportBean();
        sessionIDInfo.recordShareReport(req, res, report);
        return WebServiceUtils.parseWebPageResourceSafe(VIEW_HTML, param);
    }

    @Override
    public String jump(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception {
        ReportBean reportBean = getGlobalFilterReportBean(reportId, req);
        return view(req, res, reportId, reportBean, FineReportEntryType.JUMP);
    }

    /**
     * Builds the jump target's bean from four request parameters: linkedWidget and clicked are
     * parsed as JSON objects, parameter as a JSON map, and sourceTemplateName is taken as it is. A
     * value that is not valid JSON makes readValue throw, and the exception propagates out of
     * jump.
     */
    private ReportBean getGlobalFilterReportBean(String reportId, HttpServletRequest req) throws Exception {
        ReportBean reportBean = getReportBean(reportId);
        ObjectMapper mapper = new ObjectMapper();
        ReportGlobalFilter filter = new ReportGlobalFilter();
        filter.setLinkedWidget(mapper.readValue(FineDashBoardUtils.getHttpRequestParameterByKey(req, "linkedWidget"),
                WidgetBean.class));
        filter.setSourceTemplateName(FineDashBoardUtils.getHttpRequestParameterByKey(req, "sourceTemplateName"));
        filter.setClicked(mapper.readValue(FineDashBoardUtils.getHttpRequestParameterByKey(req, "clicked"), JumpClickValue.class));
        filter.setParamMap(mapper.readValue(FineDashBoardUtils.getHttpRequestParameterByKey(req, "parameter"), Map.class));
        reportBean.setFilter(filter);
        return reportBean;
    }


    private void buildViewTag(HttpServletRequest req, Map<String, Object> param) {
        buildTag(req, param, AssembleComponentFactory.getShowComponent());
    }

    private void buildEditTag(HttpServletRequest req, Map<String, Object> param) {
        buildTag(req, param, AssembleComponentFactory.getReportComponent());
    }

    /**
     * Serialises a one-entry map into param under basePool using the inherited mapper; for an
     * entry type of 2 the value is {"entryType":2}.
     */
    private void customBasePool(Map<String, Object> param, int entryType) throws JsonProcessingException {
        Map<String, Object> basePool = new HashMap<>();
        basePool.put("entryType", entryType);
        param.put("basePool", mapper.writeValueAsString(basePool));
    }

    /**
     * Adds fine_hyperlink beside entryType; because HashMap keeps no key order, the JSON may list
     * the two keys in either order.
     */
    private void customBasePool(Map<String, Object> param, int entryType, String key)
            throws JsonProcessingException {
        Map<String, Object> basePool = new HashMap<>();
        basePool.put("entryType", entryType);
        basePool.put("fine_hyperlink", key);
        param.put("basePool", mapper.writeValueAsString(basePool));
    }

    /**
     * Resolves the browser from the request, builds the asset path group for the given component,
     * and renders its style and script paths as HTML tags under styleTag and scriptTag. A new
     * AtomBuilder is created for each step.
     */
    private void buildTag(HttpServletRequest req, Map<String, Object> param, AssembleComponent key) {
        PathGroup group = AtomBuilder.create().buildAssembleFilePath(Browser.resolve(req), key);
        String styleTag = AtomBuilder.create().toHtmlTag(group.toStylePathGroup());
        String scriptTag = AtomBuilder.create().toHtmlTag(group.toScriptPathGroup());
        param.put("styleTag", styleTag);
        param.put("scriptTag", scriptTag);
    }


    /**
     * Template resources: design.html for edit, and show.html for view, jump and share.
     */
    private static final String EDIT_HTML = "/com/solberix/web/html/design.html";
    private static final String VIEW_HTML = "/com/solberix/web/html/show.html";

}
