/*
 * Base for dashboard open services. It creates the BI session for a report in edit, view or share
 * mode, validates share-link requests, loads report beans and fills a shared parameter map. Each
 * session comes from SessionPoolManager with a BIWeblet for the report and is then tagged with an
 * execute record type. Share validation checks the request's JWT link id against the report's
 * stored public link and the creator's right to create public links. Subclasses can override the
 * index, auth and bean cell getters.
 */
package com.solberix.dashboard.impl.service.report.access;

import com.solberix.common.exception.conf.dashboard.FineReportAbsentException;
import com.solberix.dashboard.api.FineReportEntryType;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.ReportAuthCell;
import com.solberix.dashboard.api.cell.ReportBeanCell;
import com.solberix.dashboard.api.cell.ReportIndexCell;
import com.solberix.dashboard.api.service.FineReportSessionService;
import com.solberix.dashboard.api.structure.session.BISessionIDInfo;
import com.solberix.dashboard.impl.helper.FineDashBoardUtils;
import com.solberix.dashboard.impl.helper.FineOpenReportUserHelper;
import com.solberix.dashboard.impl.helper.FineShareUtils;
import com.solberix.dashboard.impl.helper.FineTemplateStyleUtils;
import com.solberix.dashboard.impl.service.helper.BISessionIDInfoHelper;
import com.solberix.dashboard.impl.service.report.update.ReportUpdateHelper;
import com.solberix.foundation.api.bean.BeanHelper;
import com.solberix.utils.CompareUtils;
import com.fr.cert.token.Claims;
import com.fr.decision.authority.data.User;
import com.fr.decision.config.AppearanceConfig;
import com.fr.decision.solberix.config.BiStyleConfig;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.solberix.data.report.ReportPublicLink;
import com.fr.decision.webservice.utils.WebServiceUtils;
import com.fr.general.BIDeclareRecordType;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import com.fr.web.core.SessionPoolManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractDashboardOpenService implements DeviceDashboardOpenService {

    /**
     * Mapper used by customReportNameParameter and by subclasses to serialize their results.
     */
    protected ObjectMapper mapper = BeanHelper.excludeNullMapper();

    protected FineReportSessionService reportSessionService;

    AbstractDashboardOpenService(final FineReportSessionService reportSessionService) {
        this.reportSessionService = reportSessionService;
    }

    /**
     * Puts into param what a report page needs: user initialization data, report name, bean,
     * session id, system config, platform title and theme. Object values are stored as JSON
     * strings, and any serialization failure propagates to the caller.
     */
    void customCommonParameter(final Map<String, Object> param, final String reportName, final User user, final String sessionId, final ReportBean bean) throws Exception {
        // These values are serialized with a local default mapper, not the mapper field.
        final ObjectMapper mapper = new ObjectMapper();
        param.put("lockedBy", "");
        param.put("personal", mapper.writeValueAsString(WebServiceUtils.createInitializeData(user)));
        customReportNameParameter(param, reportName);
        param.put("designConfigure", mapper.writeValueAsString(bean));
        param.put("sessionId", sessionId);
        param.put("system", mapper.writeValueAsString(WebServiceUtils.createSystemConfig()));
        param.put("title", AppearanceConfig.getInstance().getPlatformTitle());
        // The theme combines the bean's own template style with the style selected in
        // BiStyleConfig, so bean.getTemplateStyle() must be non-null here.
        param.put("theme", FineTemplateStyleUtils.getTheme(bean.getTemplateStyle().getStyle(), FineTemplateStyleUtils.getStyleById(BiStyleConfig.getInstance().getSelectStyle())));
    }

    /**
     * Wraps the name in a one-entry map so the stored value is a JSON object, e.g. "Sales" becomes
     * {"name":"Sales"}.
     */
    private void customReportNameParameter(final Map<String, Object> parameter, final String reportName) throws Exception {
        final Map<String, Object> reportNames = new HashMap<>();
        reportNames.put("name", reportName);
        parameter.put("reportName", mapper.writeValueAsString(reportNames));
    }

    BISessionIDInfo getEditSessionIDInfo(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception {
        return getBiSessionIDInfo(req, res, reportId, BIDeclareRecordType.EXECUTE_TYPE_BI_EDIT);
    }

    public BISessionIDInfo getViewSessionIDInfo(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception {
        return getBiSessionIDInfo(req, res, reportId, BIDeclareRecordType.EXECUTE_TYPE_BI_VIEW);
    }

    BISessionIDInfo getShareSessionIDInfo(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception {
        return getBiSessionIDInfo(req, res, reportId, BIDeclareRecordType.EXECUTE_TYPE_BI_VIEW_SHARE);
    }

    /**
     * Generates a session id with a BIWeblet bound to reportId and looks up its session info by
     * that id. It then marks the info with the given record type, which is the only difference
     * between the edit, view and share wrappers above.
     */
    private BISessionIDInfo getBiSessionIDInfo(HttpServletRequest req, HttpServletResponse res, String reportId, BIDeclareRecordType executeTypeBiView) throws Exception {
        String sessionID = SessionPoolManager.generateSessionID(req, res, new BIWeblet(reportId));
        BISessionIDInfo sessionIDInfo = BISessionIDInfoHelper.getBiSessionIDInfo(sessionID);
        sessionIDInfo.setHandleInfoType(executeTypeBiView);
        return sessionIDInfo;
    }

    User getShareUser(HttpServletRequest req, String reportId) throws Exception {
        return FineOpenReportUserHelper.getShareUser(req, reportId, FineReportEntryType.SHARE);
    }

    /**
     * True unless the request carries this report's shared link and the creator may still create
     * public links. Because && short-circuits, the auth lookup runs only once the link matches.
     * Example: a matching link with revoked auth gives !(true && !true) = true.
     */
    protected boolean isErrorShare(HttpServletRequest req, String reportId) throws Exception {
        return !(isShareReq(req, reportId) && !(isPublicLinkAuthShutdown(reportId)));
    }


    protected ReportIndexCell getReportIndexCell() {
        return DashboardCellCreator.reportIndex();
    }

    /**
     * All three must hold: the stored link uri equals the request's link id, the JWT's reportId
     * claim equals reportId, and the link is marked shared.
     */
    private boolean isShareReq(HttpServletRequest req, String reportId) {
        try {
            Optional<ReportIndex> optional = getReportIndexCell().find(reportId);
            if (!optional.isPresent()) {
                return false;
            } else {
                ReportIndex index = optional.get();
                ReportPublicLink publicLink = index.getPublicLink();

                String shareLinkId = FineDashBoardUtils.getDashboardRequestShareLinkId(req);
                Claims claims = FineShareUtils.parseShareJWT(shareLinkId);

                String realReportId = claims.get("reportId", String.class);

                return CompareUtils.isEqual(publicLink.getUri(), shareLinkId)
                        && CompareUtils.isEqual(realReportId, reportId)
                        && publicLink.isShared();
            }
        } catch (Exception e) {
            // Any failure, such as an unparsable token or a report without a public link, is
            // logged and counted as not a share request.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Shut down means the report's creator can no longer create a public link for it. A report
     * that is not found counts as not shut down.
     */
    public boolean isPublicLinkAuthShutdown(String reportId) throws Exception {

        Optional<ReportIndex> optional = getReportIndexCell().find(reportId);
        if (optional.isPresent()) {
            ReportIndex index = optional.get();

            return !getReportAuthCell().canCreatePublicLink(index.getCreateBy(), index);
        }
        return false;
    }

    protected ReportAuthCell getReportAuthCell() {
        return DashboardCellCreator.reportAuthCell();
    }

    protected ReportBeanCell getReportBeanCell() {
        return DashboardCellCreator.reportBean();
    }

    /**
     * Loads the bean and returns the result of ReportUpdateHelper.updateIfNeed. A missing bean
     * raises FineReportAbsentException with a localized message, then ": " and the id.
     */
    protected ReportBean getReportBean(String reportId) throws Exception {
        Optional<ReportBean> reportBeanByReportId = getReportBeanCell().getReportBeanByReportId(reportId);
        if (reportBeanByReportId.isPresent()) {
            ReportUpdateHelper updateHelper = new ReportUpdateHelper();
            ReportBean reportBean = reportBeanByReportId.get();
            reportBean = updateHelper.updateIfNeed(reportBean);
            return reportBean;
        }
        throw new FineReportAbsentException(InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent_Without_ReportID") + ": " + reportId);
    }

}
