/*
 * Static helpers that build what a client gets when it opens a BI dashboard report: a rendered
 * HTML page for browsers or a JSON bean for mobile. openReport generates a session id, then on
 * mobile loads, upgrades and styles the report, checks view rights and builds a pool; on the web
 * it fills a parameter map, releases any earlier session and requests a lock, picks the design or
 * show page and adds style, script and pool tags. The session info then finishes the bean, and
 * toReportStr later turns it into HTML or JSON by its type. Other helpers make hyperlink tokens,
 * order report index lists, update hangout status with notices, list license features and load a
 * holiday map.
 */
package com.solberix.dashboard.impl.helper;

import com.solberix.common.api.constants.VT4FBI;
import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.common.exception.common.FineEngineServiceException;
import com.solberix.common.exception.conf.dashboard.FineReportAbsentException;
import com.solberix.dashboard.api.FineReportEntryType;
import com.solberix.dashboard.api.bean.plate.PlateConfBean;
import com.solberix.dashboard.api.bean.plate.PlateStyleBean;
import com.solberix.dashboard.api.bean.report.FineReportPool;
import com.solberix.dashboard.api.bean.report.MobileReportBean;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.report.ReportGlobalFilter;
import com.solberix.dashboard.api.bean.report.ReportMapBean;
import com.solberix.dashboard.api.bean.report.ReportStatusBean;
import com.solberix.dashboard.api.bean.report.RespondReportBean;
import com.solberix.dashboard.api.bean.report.WebReportBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.response.report.dashboard.ReportIndexBean;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.dashboard.api.service.FineReportIndexService;
import com.solberix.dashboard.api.service.FineReportSessionService;
import com.solberix.dashboard.api.structure.session.BISessionIDInfo;
import com.solberix.dashboard.impl.service.helper.BISessionIDInfoHelper;
import com.solberix.dashboard.impl.service.helper.FineDashBoardTableHelper;
import com.solberix.dashboard.impl.service.helper.ReportIndexConverter;
import com.solberix.dashboard.impl.service.pool.generate.OpenReportPoolTextGenerator;
import com.solberix.dashboard.impl.service.report.access.BIWeblet;
import com.solberix.dashboard.impl.service.report.update.ReportUpdateHelper;
import com.solberix.foundation.api.bean.BeanHelper;
import com.solberix.foundation.api.utils.BrowserUtils;
import com.solberix.foundation.api.web.component.AssembleComponentFactory;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.solberix.utils.io.FileUtils;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.impl.cell.user.AuthorityUserCreator;
import com.fr.base.Base64;
import com.fr.base.ServerConfig;
import com.fr.base.TemplateUtils;
import com.fr.common.annotations.Careful;
import com.fr.decision.authority.data.User;
import com.fr.decision.config.FSConfig;
import com.fr.decision.solberix.config.BiStyleConfig;
import com.fr.decision.solberix.data.report.FineHangoutType;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.record.OperateMessage;
import com.fr.decision.system.bean.message.MessageUrlType;
import com.fr.decision.webservice.bean.register.FunctionSupportBean;
import com.fr.decision.webservice.bean.template.TemplateProductType;
import com.fr.decision.webservice.exception.general.FunctionNotSupportException;
import com.fr.decision.webservice.exception.general.NoPrivilegeException;
import com.fr.decision.webservice.interceptor.handler.HyperlinkGenerator;
import com.fr.decision.webservice.interceptor.handler.TemplateRequestChecker;
import com.fr.decision.webservice.utils.WebServiceUtils;
import com.fr.decision.webservice.v10.message.MessageService;
import com.fr.general.BIDeclareRecordType;
import com.fr.general.http.HttpToolbox;
import com.fr.intelli.record.MetricRegistry;
import com.fr.io.utils.ResourceIOUtils;
import com.fr.license.function.VT4FR;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.StableUtils;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import com.fr.web.Browser;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.struct.AssembleComponent;
import com.fr.web.struct.AtomBuilder;
import com.fr.web.struct.Path;
import com.fr.web.struct.PathGroup;
import com.fr.web.struct.category.FileType;
import com.fr.web.struct.category.ScriptPath;
import com.fr.web.struct.extra.PathParameterModificator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FineReportUtils {
    /**
     * Module path used as the link target of every hangout notice message sent by
     * sendHangOutNoticeMessage.
     */
    private static final String MANAGE_URL = "dashboard/management";

    /**
     * 取得移动端模板的返回数据
     */
    private static MobileReportBean getMobileReportByReportId(String reportId,
                                                              HttpServletRequest req,
                                                              String sessionId) throws Exception {
        // A missing report fails here with FineReportAbsentException, whose message is the
        // localized text plus ": " and the id, so absence is reported before any rights check
        // runs.
        ReportBean reportBean = DashboardCellCreator.reportBean().getReportBeanByReportId(reportId).orElseThrow(() -> new FineReportAbsentException(InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent_Without_ReportID") + ": " + reportId));
        ReportUpdateHelper reportUpdateHelper = new ReportUpdateHelper();
        // The upgraded bean replaces the loaded one, so styling, title cleanup and the pool all
        // work on the upgraded version.
        reportBean = reportUpdateHelper.updateIfNeed(reportBean);
        FineTemplateStyleUtils.setTemplateStyle(reportBean);
        // 格式化标题字体
        formatReportTitleFont(reportBean);
        // The user comes from the request and must pass checkViewAuth before any parameter map or
        // pool is built for it.
        User user = FineDashBoardUtils.getUserFromReq(req, reportId);
        checkViewAuth(user);
        Map<String, Object> param = createParamMapByReportBean(reportBean);
        FineReportPool pool = FineReportPoolFactory.createMobilePool(FineReportPoolBeanCreator.create(req, reportBean, user));
        return getMobileReportBean(sessionId, reportBean, param, pool);
    }

    /**
     * Shared by getMobileReportByReportId and getMobileJumpReport; the ${fineServletURL}
     * placeholder is rendered here so the client receives the resolved servlet URL, not the
     * template text.
     */
    private static MobileReportBean getMobileReportBean(String sessionId, ReportBean reportBean, Map<String, Object> param, FineReportPool pool) throws Exception {
        MobileReportBean mobileReportBean = new MobileReportBean();
        mobileReportBean.setSessionId(sessionId);
        mobileReportBean.setReportBean(reportBean);
        mobileReportBean.setParam(param);
        mobileReportBean.setPool(pool);
        mobileReportBean.setFineServletURL(TemplateUtils.render("${fineServletURL}"));
        return mobileReportBean;
    }

    /**
     * A non-empty reportEntryId switches the token to the DECISION product and uses the entry id
     * as source, ignoring the body's "source"; otherwise FINE_BI with "source". Example:
     * {reportEntryId:"e1", source:"s"} gives source "e1". The signature is set only when
     * non-empty.
     */
    public static String getHyperlinkToken(HttpServletRequest req, Map<String, String> body) {
        TemplateProductType productType;
        String source;
        String entryId = body.get("reportEntryId");
        if (StringUtils.isEmpty(entryId)) {
            productType = TemplateProductType.FINE_BI;
            source = body.get("source");
        } else {
            productType = TemplateProductType.DECISION;
            source = entryId;
        }
        String to = body.get("to");
        String hyperlink = body.get("hyperlink");

        HyperlinkGenerator hyperlinkGenerator = new HyperlinkGenerator(hyperlink, productType, source, to);
        String signature = body.get("digitalSignature");
        if (StringUtils.isNotEmpty(signature)) {
            hyperlinkGenerator.setDigitalSignature(signature);
        }

        return TemplateRequestChecker.generateHyperlinkToken(req, hyperlinkGenerator);
    }

    public static Map<String, Object> createParamMapByReportBean(ReportBean bean) throws Exception {
        // The map holds a single key, reportName, whose value is a JSON string such as
        // {"name":"Sales"}; callers add further keys afterwards.
        Map<String, Object> param = new HashMap<String, Object>();
        Map<String, Object> reportName = new HashMap<>();
        // A name stored in the report index wins over the name kept in the bean; the bean's name
        // is only the fallback when no index entry exists.
        ReportIndex reportIndex = DashboardCellCreator.reportIndex().find(bean.getReportId()).orElse(null);
        if (reportIndex == null) {
            reportName.put("name", bean.getReportName());
        } else {
            reportName.put("name", reportIndex.getName());
        }
        ObjectMapper mapper = new ObjectMapper();
        param.put("reportName", mapper.writeValueAsString(reportName));
        return param;
    }

    public static void sendRedirect(HttpServletResponse res, String redirectUrl) throws Exception {
        // The original URL travels as the Base64 of its bytes in the server charset under the
        // "origin" query key of the login page; the placeholder is rendered only after the query
        // is appended.
        String urlWithOrigin = HttpToolbox.appendQuery("${fineServletURL}/login", "origin", Base64.encode(redirectUrl.getBytes(ServerConfig.getInstance().getServerCharset())));
        res.sendRedirect(TemplateUtils.render(urlWithOrigin));
    }

    /**
     * 处理标题字体
     */
    public static void formatReportTitleFont(ReportBean reportBean) {
        // Names are changed in place on the report's widgets; null or empty names are left
        // untouched.
        for (WidgetBean bean : reportBean.getWidgets().values()) {
            String name = bean.getName();
            if (StringUtils.isNotEmpty(name)) {
                bean.setName(parseNameStyle(name));
            }
        }
    }

    public static String parseNameStyle(String reportName) {
        if (StringUtils.isNotEmpty(reportName)) {
            // Removes size and face attributes, p, div and br tags, and font-size,
            // -webkit-text-stroke-width and text-align declarations, keeping other markup and the
            // text. Example: <p style="text-align:center;">Sales<br></p> becomes Sales, and <font
            // size="3" face="Arial">Q1</font> becomes <font  >Q1</font>.
            reportName = reportName.replaceAll("size=\"\\d+\"", "")
                    .replaceAll("face=\"[\\s\\S]*?\"", "")
                    .replaceAll("<p[\\s\\S]*?>|</p>|<br>|font-size:[\\s\\S]*?;|-webkit-text-stroke-width:[\\s\\S]*?;|text-align:[\\s\\S]*?;|<div[\\s\\S]*?>|</div>", "");
        }
        // Null or empty input is returned unchanged.
        return reportName;
    }

    public static List<PlateStyleBean> getPlateStyleList() {
        // Reads the bundled plate style JSON into a PlateConfBean; on IOException the error is
        // logged and an empty list is returned instead of throwing.
        InputStream in = FineReportUtils.class.getResourceAsStream("/com/solberix/dashboard/plateStyle.json");
        ObjectMapper mapper = new ObjectMapper();
        try {
            PlateConfBean plateConfBean = mapper.readValue(in, PlateConfBean.class);
            return plateConfBean.getPlateStyle();
        } catch (IOException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return new ArrayList<PlateStyleBean>();
        }
    }


    public static String toReportStr(RespondReportBean resReportBean) throws Exception {
        String ret = null;
        // Type 1 renders the HTML template at the bean's target path with its parameter map; type
        // 2 first requires the mobile license and then serializes the bean to JSON; any other type
        // returns null. The casts rely on the type code matching the subclass.
        switch (resReportBean.getType()) {
            case 1:
                WebReportBean webReportBean = (WebReportBean) resReportBean;
                ret = WebServiceUtils.parseWebPageResourceSafe(webReportBean.getTargetPath(), webReportBean.getParam());
                break;
            case 2:
                checkMobileAuth();
                MobileReportBean mobileReportBean = (MobileReportBean) resReportBean;
                ObjectMapper mapper = new ObjectMapper();
                ret = mapper.writeValueAsString(mobileReportBean);
                break;
            default:
                break;
        }
        return ret;
    }

    private static WebReportBean getWebReportByReportId(String entryId, String reportId, HttpServletRequest req, HttpServletResponse res, FineReportEntryType entryType, String reportPath,
                                                        String sessionId,
                                                        FineDashBoardService dashBoardService, FineReportSessionService reportSessionService)
            throws Exception {
        // The web path loads through the dashboard service rather than DashboardCellCreator, and
        // does not run the updateIfNeed step used on the mobile path.
        ReportBean reportBean = dashBoardService.getReportById(reportId);
        Map<String, Object> param = createParamMapByReportBean(reportBean);
        // The whole report bean is embedded as JSON under designConfigure for the page script.
        param.put("designConfigure", new ObjectMapper().writeValueAsString(reportBean));
        // The theme combines the report's own template style with the style selected in the global
        // BI style config.
        param.put("theme", FineTemplateStyleUtils.getTheme(reportBean.getTemplateStyle().getStyle(), FineTemplateStyleUtils.getStyleById(BiStyleConfig.getInstance().getSelectStyle())));
        // setReportParam checks view rights, handles the session lock and sets the no-cache
        // headers; it must run before the page is chosen because that choice reads the returned
        // status.
        ReportStatusBean status = setReportParam(param, req, res, reportBean, entryType, sessionId, reportSessionService);
        AssembleComponent component;
        String targetPath;
        boolean edit = false;
        // The design page is chosen only when the entry type is EDIT and the returned status
        // reports isEdit as false; every other case gets the show page with edit left false.
        if (hasEditAuthority(entryType) && !status.isEdit()) {
            component = AssembleComponentFactory.getReportComponent();
            targetPath = "/com/solberix/web/html/design.html";
            edit = true;
        } else {
            component = AssembleComponentFactory.getShowComponent();
            targetPath = "/com/solberix/web/html/show.html";
        }
        Map<String, Object> basePool = new HashMap<>();
        basePool.put("entryType", entryType);
        basePool.put("lockBySessionId", status.getSessionId());
        basePool.put("reportEntryId", entryId);
        basePool.put("mountFullPathName", reportPath);
        // The four basePool entries are serialized into one JSON string, with lockBySessionId
        // taken from the lock status.
        param.put("basePool", new ObjectMapper().writeValueAsString(basePool));// FineReportPool BasePool，渲染 html 时使用
        buildOpenReportPoolTag(entryId, reportId, req, entryType, param);
        // The style and script tags list the chosen component's files as resolved for the
        // requesting browser.
        PathGroup group = AtomBuilder.create().buildAssembleFilePath(Browser.resolve(req), component);
        String styleTag = AtomBuilder.create().toHtmlTag(group.toStylePathGroup());
        String scriptTag = AtomBuilder.create().toHtmlTag(group.toScriptPathGroup());
        param.put("styleTag", styleTag);
        param.put("scriptTag", scriptTag);

        WebReportBean webReportBean = new WebReportBean(reportBean, targetPath, styleTag, scriptTag, status);
        webReportBean.setParam(param);
        webReportBean.setEdit(edit);
        return webReportBean;
    }

    private static void buildOpenReportPoolTag(String entryId, String reportId, HttpServletRequest req, FineReportEntryType entryType, Map<String, Object> param) {
        // The modificator adds query parameters to the pool script URL; link is added only for
        // SHARE entries, and t, the current milliseconds, makes the URL differ between calls.
        buildPoolScriptTag(param, map -> {
            map.put("reportId", reportId);
            map.put("reportEntryId", entryId);
            map.put("entryType", Integer.toString(entryType.getType()));
            if (FineReportEntryType.SHARE.equals(entryType)) {
                map.put("link", FineDashBoardUtils.getDashboardRequestShareLinkId(req));
            }
            map.put("t", Long.toString(System.currentTimeMillis()));
        }, OpenReportPoolTextGenerator.class);
    }

    public static void buildPoolScriptTag(Map<String, Object> param, PathParameterModificator modificator, Class textGeneratorClass) {
        // The script path names the generator class with FileType.CLASS; the resulting tag is
        // stored under poolScriptTag, replacing any earlier value in the map.
        ScriptPath path = ScriptPath.build(textGeneratorClass.getName(), FileType.CLASS);
        path.injectPathParameterModificator(modificator);
        String poolTag = AtomBuilder.create().toHtmlTag(new Path[]{path});
        param.put("poolScriptTag", poolTag);
    }

    /**
     * Order matters: the entry type falls back to defaultEntryType when the request gives none, a
     * null session id aborts with FineEngineServiceException, and the handle type starts as view.
     * A web bean comes back with edit true only when the design page was chosen, which switches
     * the handle type to edit before calculateReportBean produces the final bean.
     */
    @Careful
    public static RespondReportBean openReport(String entryId, String reportId, String displayName, FineReportEntryType defaultEntryType, HttpServletRequest req,
                                               HttpServletResponse res, FineDashBoardService dashBoardService, FineReportSessionService reportSessionService)
            throws Exception {
        FineReportEntryType entryType = FineDashBoardUtils.getDashboardRequestEntryType(req, defaultEntryType);
        String sessionID = SessionPoolManager.generateSessionID(req, res, new BIWeblet(reportId));
        checkGenerateSessionID(sessionID);
        BISessionIDInfo sessionIDInfor = BISessionIDInfoHelper.getBiSessionIDInfo(sessionID);
        sessionIDInfor.setHandleInfoType(BIDeclareRecordType.EXECUTE_TYPE_BI_VIEW);
        RespondReportBean reportBean;
        // Mobile requests skip getWebReportByReportId, so setReportParam does not run for them.
        // That means no lock and no no-cache headers on this path; getMobileReportByReportId checks
        // view auth itself. Only mobile requests call init() on the session info.
        if (FineDashBoardUtils.isMobile(req)) {
            reportBean = getMobileReportByReportId(reportId, req, sessionID);
            // 手机端初始化 session 信息
            sessionIDInfor.init();
        } else {
            reportBean = getWebReportByReportId(entryId, reportId, req, res, entryType, displayName, sessionID, dashBoardService, reportSessionService);
        }
        if (reportBean.isEdit()) {
            sessionIDInfor.setHandleInfoType(BIDeclareRecordType.EXECUTE_TYPE_BI_EDIT);
        }
        reportBean.setDisplayName(displayName);
        return sessionIDInfor.calculateReportBean(req, res, reportBean);
    }

    public static void checkViewAuth(User user) throws NoPrivilegeException {
        // Only view rights are checked; on failure the user name is logged, so user must not be
        // null here.
        if (!DashboardCellCreator.reportAuthCell().haveViewAuth(user)) {
            FineLoggerFactory.getLogger().error("user {} does not have view auth", user.getUserName());
            throw new NoPrivilegeException();
        }
    }

    public static void checkGenerateSessionID(String sessionID) throws FineEngineServiceException {
        // Only null is rejected; an empty id passes.
        if (sessionID == null) {
            throw new FineEngineServiceException("generateSessionID is null");
        }
    }

    private static boolean hasEditAuthority(FineReportEntryType entryType) {
        // Only the EDIT entry type counts as edit rights; SHARE and other types open read-only.
        return entryType == FineReportEntryType.EDIT;
    }

    private static ReportStatusBean setReportParam(Map<String, Object> param, HttpServletRequest req, HttpServletResponse res, ReportBean reportBean, FineReportEntryType entryType,
                                                   String sessionId, FineReportSessionService reportSessionService) throws Exception {
        String reportId = reportBean.getReportId();
        ReportIndex reportIndex = DashboardCellCreator.reportIndex().find(reportId).orElse(null);
        // The user is resolved from the entry type and the index entry, which may be null when the
        // report has no index entry.
        User user = FineDashBoardUtils.getUser(req, entryType, reportIndex);
        // A failed view check throws out of this method and is not caught by the fallback below.
        checkViewAuth(user);
        param.put("sessionId", sessionId);
        ObjectMapper mapper = new ObjectMapper();
        param.put("system", mapper.writeValueAsString(WebServiceUtils.createSystemConfig()));
        ReportStatusBean status;
        try {
            boolean edit = hasEditAuthority(entryType);
            // Any earlier session for this report, named by the cookie, is shut down before the
            // new lock request, so a page reload does not compete with its own previous session.
            shutdownSession(req, reportId, user.getUserName(), reportSessionService);
            ReportStatusBean checkStatus = new ReportStatusBean(edit, user.getUserName(), sessionId, reportId);
            status = reportSessionService.openReport(checkStatus);
            // lockedBy is an empty string rather than null when no one holds the lock.
            param.put("lockedBy", status.getLockedBy() == null ? "" : status.getLockedBy());
            param.put("personal", mapper.writeValueAsString(WebServiceUtils.createInitializeData(user)));
        } catch (Exception e) {
            // Any failure while locking falls back to an unlocked status; lockedBy and personal
            // may then be absent from the map, and the page still renders.
            status = ReportStatusBean.createUnlocked();
            FineLoggerFactory.getLogger().error("can no get userName ", e);
        }
        // The no-cache headers are set on both the success and fallback paths.
        customHttpResponse(res);
        return status;
    }


    /**
     * 自定义 http 响应头
     */
    public static void customHttpResponse(HttpServletResponse res) {
        res.setHeader("Pragma", "No-cache");
        res.setHeader("Cache-Control", "no-cache, no-store");
        res.setHeader("Content-Type", "text/html");
        res.setDateHeader("Expires", -10L);
    }

    public static void shutdownSession(HttpServletRequest req, String reportId, String userName, FineReportSessionService service) {
        try {
            // The cookie named by the report id holds the previous session id; errors are logged
            // and swallowed so opening the report continues.
            String sid = BrowserUtils.getCookie(req, reportId);
            if (StringUtils.isNotEmpty(sid)) {
                FineLoggerFactory.getLogger().info("refresh report and shutdown sessionId [{}]", sid);
                ReportStatusBean refStatus = new ReportStatusBean(false, userName, sid, reportId);
                service.shutdownReportSession(refStatus);
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    public static Map<String, ReportMapBean> getWidgetMapByReportId(String reportId, String userId, FineDashBoardService dashBoardService) throws Exception {
        // A failure loading the report propagates, but a widget whose rights check throws is only
        // logged and left out, so the map can have fewer entries than the report has widgets.
        Map<String, WidgetBean> widgets = dashBoardService.getReportById(reportId).getWidgets();
        Map<String, ReportMapBean> widgetMap = new HashMap<>();
        for (String wId : widgets.keySet()) {
            try {
                WidgetBean widgetBean = widgets.get(wId);
                ReportMapBean reportMapBean = new ReportMapBean(widgetBean, isWidgetAuthorized(widgetBean, userId));
                widgetMap.put(wId, reportMapBean);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e, e.getMessage());
            }
        }
        return widgetMap;
    }

    public static boolean isWidgetAuthorized(WidgetBean wb, String userId) throws Exception {
        String tableName = wb.getTableName();
        // A widget with no table name counts as authorized; otherwise the table's cell provider
        // checks privilege on the business table's id for a user built from userId.
        if (tableName != null)
            return WidgetCellCreator.getCellProviderByTable(wb.getTableName()).
                getAuthorityWidgetCell().
                checkTablePrivilege(
                    FineDashBoardTableHelper.getCommonBusinessTable(tableName).getId(),
                    AuthorityUserCreator.create(userId)
                );
        else
            return true;
    }

    public static String getHyperlink(HttpServletRequest req, String reportId) {
        // The source is the main report id from the request, the hyperlink is the fine_hyperlink
        // parameter and the target is reportId; the product is always FINE_BI.
        String mainTemplateId = FineDashBoardUtils.getDashboardRequestReportId(req);
        String key = FineDashBoardUtils.getHttpRequestParameterByKey(req, "fine_hyperlink");
        return TemplateRequestChecker.generateHyperlinkToken(req, new HyperlinkGenerator(key, TemplateProductType.FINE_BI, mainTemplateId, reportId));
    }

    public static String getMobileJumpReport(HttpServletRequest req, String reportId, ReportGlobalFilter filter, BISessionIDInfo sessionIDInfo) throws Exception {
        // The mobile license is checked first, so an unlicensed server fails before the report is
        // loaded.
        checkMobileAuth();
        ReportBean reportBean = DashboardCellCreator.reportBean().getReportBeanByReportId(reportId).orElseThrow(() -> new FineReportAbsentException(InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent_Without_ReportID") + ": " + reportId));
        ReportUpdateHelper reportUpdateHelper = new ReportUpdateHelper();
        reportBean = reportUpdateHelper.updateIfNeed(reportBean);
        FineTemplateStyleUtils.setTemplateStyle(reportBean);
        // The filter is set after styling and before title cleanup, so it is serialized with the
        // bean.
        reportBean.setFilter(filter);
        //格式化标题字体
        formatReportTitleFont(reportBean);
        User user = FineDashBoardUtils.getUserFromReq(req, reportId);
        checkViewAuth(user);
        Map<String, Object> param = createParamMapByReportBean(reportBean);
        FineReportPool pool = FineReportPoolFactory.createMobilePool(FineReportPoolBeanCreator.create(req, reportBean, user));
        MobileReportBean mobileReportBean = getMobileReportBean(sessionIDInfo.getSessionID(), reportBean, param, pool);
        // Uses a mapper that leaves out null fields, unlike the plain ObjectMapper in toReportStr,
        // so the JSON from the two mobile paths can differ.
        return BeanHelper.excludeNullMapper().writeValueAsString(mobileReportBean);
    }

    /**
     * 报表文件夹要在正常报表之前
     */
    public static List<ReportIndex> sortReportIndex(List<ReportIndex> indexList) {
        // Works on copies, so the caller's list is untouched. Folders are split from reports;
        // folders whose pId equals createBy come first, the folders from getSonReportByPId follow,
        // then the reports in input order. Example: folder A (pId "u", createBy "u"), folder B
        // (pId A's id) and report R give [A, B, R].
        List<ReportIndex> currentIndexList = new ArrayList<>(indexList);
        List<ReportIndex> parentReportList = new ArrayList<>();
        for (ReportIndex currentIndex : currentIndexList) {
            if (currentIndex.isFolder()) {
                parentReportList.add(currentIndex);
            }
        }
        currentIndexList.removeAll(parentReportList);
        String mostOutSideFolderId = "";
        List<ReportIndex> ret = new ArrayList<>();
        for (ReportIndex parentReportIndex : parentReportList) {
            String pId = parentReportIndex.getpId();
            String createBy = parentReportIndex.getCreateBy();
            if (CompareUtils.isEqual(pId, createBy)) {
                // The root passed on is the last top folder's pId, not its id; when no folder
                // qualifies it stays empty and getSonReportByPId returns an empty list.
                mostOutSideFolderId = pId;
                ret.add(parentReportIndex);
            }
        }
        parentReportList.removeAll(ret);
        List<ReportIndex> sonReportByPId = getSonReportByPId(mostOutSideFolderId, parentReportList);
        if (CollectionUtils.isNotEmpty(sonReportByPId)) {
            ret.addAll(sonReportByPId);
        }
        ret.addAll(currentIndexList);
        return ret;
    }

    private static List<ReportIndex> getSonReportByPId(String pId, List<ReportIndex> reportIndexList) {
        List<ReportIndex> ret = new ArrayList<>();
        // An empty pId returns at once, which is the case when sortReportIndex found no top
        // folder.
        if (CompareUtils.isEqual(pId, "")) {
            return ret;
        }
        // Every entry is added in list order; right after any entry whose pId matches, the result
        // of recursing on that entry's id is appended.
        for (ReportIndex reportIndex : reportIndexList) {
            ret.add(reportIndex);
            String currentReportIndexPId = reportIndex.getpId();
            if (CompareUtils.isEqual(currentReportIndexPId, pId)) {
                List<ReportIndex> sonReportByPId = getSonReportByPId(reportIndex.getId(), reportIndexList);
                if (CollectionUtils.isNotEmpty(sonReportByPId)) {
                    ret.addAll(sonReportByPId);
                }
            }
        }
        return ret;
    }

    /**
     * 检查移动端权限
     */
    public static void checkMobileAuth() {
        // Throws the unchecked FunctionNotSupportException when the BIMobile license feature is
        // off; it is used on both mobile paths.
        if (!VT4FBI.BIMobile.isSupport()) {
            throw new FunctionNotSupportException();
        }
    }

    /**
     * 获取服务器本地时区偏移量（毫秒）
     */
    public static int getTimeZone() {
        // The raw offset ignores daylight saving; a UTC+8 default zone gives 28800000.
        return TimeZone.getDefault().getRawOffset();
    }

    /**
     * 创建节假日时间的 map
     */
    public static Map<String, Boolean> createHolidayMap() {
        // Each line of assets/extdata/holiday.csv becomes a key mapped to true; duplicate lines
        // keep the first entry, and a missing file yields an empty immutable map.
        String path = StableUtils.pathJoin(new String[]{"assets", "extdata", "holiday.csv"});
        return ResourceIOUtils.exist(path) ? FileUtils.readDataByLine(path).stream().collect(Collectors.toMap(str -> str, str -> true, (oldValue, newValue) -> oldValue)) : Collections.emptyMap();
    }

    public static List<FunctionSupportBean> getLicenseSupports() {
        VT4FBI[] values = VT4FBI.values();
        List<FunctionSupportBean> functionBeans = new ArrayList<>();
        // One bean per VT4FBI constant in enum order, with the marker number as the decimal string
        // function id.
        for (VT4FBI value : values) {
            String localeKey = value.getLocaleKey();
            boolean support = value.isSupport();
            int marker = value.getMarker();
            FunctionSupportBean functionSupportBean = new FunctionSupportBean();
            functionSupportBean.functionName(localeKey).support(support).functionID(Integer.toString(marker));
            functionBeans.add(functionSupportBean);
        }
        return functionBeans;
    }


    public static boolean updateHangOut(String reportId, ReportIndexBean reportIndexBean, User user, FineReportIndexService reportIndexService) throws Exception {
        // A missing index entry returns false with nothing changed, no metric and no message.
        ReportIndex reportIndex = ReportIndexConverter.convertBean(reportIndexBean);
        Optional<ReportIndex> optional = reportIndexService.getReportIndexById(reportId);
        if (optional.isPresent()) {
            ReportIndex index = optional.get();
            // The apply time is reset and a notice may be sent only when the status moves into
            // APPLYING; if it is already APPLYING, neither happens.
            if (reportIndex.getHangout() == FineHangoutType.APPLYING && index.getHangout() != reportIndex.getHangout()) { // 更新时间
                index.setApplyTime(System.currentTimeMillis());
                if (user != null && isSendHangoutNoticeMessage()) {// 发送提醒信息
                    sendHangOutNoticeMessage(user, index);
                }
            }
            // The hangout value is always overwritten, and the operation metric is submitted
            // before the update, whatever its result.
            index.setHangout(reportIndex.getHangout());
            String absolutePath = DashboardCellCreator.reportIndex().getReportFullPathName(reportId);
            MetricRegistry.getMetric().submit(OperateMessage.build("Dec-BI_Template_Manage", "Dec-Add_BITemplate", absolutePath, "Dec-Templates_Quick_Hangout"));
            return reportIndexService.updateReportIndex(index);
        }
        return false;
    }

    public static boolean isSendHangoutNoticeMessage() {
        // Whether to notify after a hangout is decided by the template informer provider.
        return ProviderFactory.INSTANCE.getTemplateInformerProvider().isNoticeAfterHangout();
    }

    private static void sendHangOutNoticeMessage(User user, ReportIndex index) {
        // With the FsBI license and report edit authority on, the message goes from the user's id
        // to holders of the two management authority ids; otherwise it goes to the super role.
        // Both carry the user's display name and the bracketed report name, linking to MANAGE_URL
        // as a module.
        if (VT4FR.FsBI.isSupport() && FSConfig.getInstance().getAuthorizeAttr().isEditReportAuthority()) {
            // 发送给拥有对应模块权限的管理员，url 为管理后台
            MessageService.getInstance().sendMessageByAuthorityIds(
                user.getId(),
                new String[]{"decision-management-bi-dashboard", "decision-management-directory"},
                InterProviderFactory.getProvider().getLocText("BI-Foundation_Message_After_Hangout", new String[]{user.getDisplayName(), "[" + index.getName() + "]"}),
                MANAGE_URL,
                MessageUrlType.MODULE
            );
        } else { // 发送给超级管理，url: 管理后台
            MessageService.getInstance().sendMessage2SupperRole(
                InterProviderFactory.getProvider().getLocText("BI-Foundation_Message_After_Hangout", new String[]{user.getDisplayName(), "[" + index.getName() + "]"}),
                MANAGE_URL,
                MessageUrlType.MODULE
            );
        }
    }
}
