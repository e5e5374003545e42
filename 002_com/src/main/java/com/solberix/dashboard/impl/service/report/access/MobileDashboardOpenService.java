/*
 * Mobile open service for requests that FineDashBoardUtils flags as mobile. It answers view, share
 * and jump with a JSON MobileReportBean and rejects edit. View and jump check mobile and view
 * permissions, while share first validates the public link and opens as the share user. Each
 * response bundles the updated report bean, a mobile pool with a hyperlink entry, a report-name
 * parameter and the new session id.
 */
package com.solberix.dashboard.impl.service.report.access;

import com.solberix.common.exception.conf.dashboard.FinePubLinkShutdownException;
import com.solberix.dashboard.api.bean.report.FineReportPool;
import com.solberix.dashboard.api.bean.report.MobileReportBean;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.service.FineReportSessionService;
import com.solberix.dashboard.api.structure.session.BISessionIDInfo;
import com.solberix.dashboard.impl.helper.FineDashBoardUtils;
import com.solberix.dashboard.impl.helper.FineOpenReportUserHelper;
import com.solberix.dashboard.impl.helper.FineReportPoolBeanCreator;
import com.solberix.dashboard.impl.helper.FineReportPoolFactory;
import com.solberix.dashboard.impl.helper.FineReportUtils;
import com.solberix.dashboard.impl.helper.FineTemplateStyleUtils;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MobileDashboardOpenService extends AbstractDashboardOpenService {

    public MobileDashboardOpenService(FineReportSessionService reportSessionService) {
        super(reportSessionService);
    }

    @Override
    public boolean support(HttpServletRequest req) {
        return FineDashBoardUtils.isMobile(req);
    }

    @Override
    public String share(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception {
        // Rejects the share when the link does not match this report or its creator may no longer
        // create public links.
        if (isErrorShare(req, reportId)) {
            throw new FinePubLinkShutdownException(InterProviderFactory.getProvider().getLocText("public link is shutdown"));
        }
        User user = getShareUser(req, reportId);
        MobileReportBean mobileReportBean = createMobileReportBean(reportId, user, req);
        // Unlike view, share calls init on the session info before its id is copied into the
        // result.
        BISessionIDInfo sessionIDInfo = getShareSessionIDInfo(req, res, reportId);
        sessionIDInfo.init();
        mobileReportBean.setSessionId(sessionIDInfo.getSessionID());
        return mapper.writeValueAsString(mobileReportBean);
    }

    /**
     * Builds only the reportName entry, as JSON such as {"name":"Sales"}, with the name looked up
     * from the bean's report id.
     */
    private Map<String, Object> createParamMapByReportBean(final ReportBean bean) throws Exception {
        final Map<String, Object> param = new HashMap<>();
        final Map<String, Object> reportName = new HashMap<>();
        reportName.put("name", getReportNameById(bean.getReportId()));
        param.put("reportName", mapper.writeValueAsString(reportName));
        return param;
    }

    /**
     * Returns an empty string when the report has no index entry and also when the lookup throws,
     * so the name parameter is always set.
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
            return "";
        }
    }

    /**
     * Jump is handled exactly as view, with the same permission checks.
     */
    @Override
    public String jump(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception {
        return view(req, res, reportId);
    }

    @Override
    public String view(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception {
        // The mobile and view permission checks run before a session is generated.
        FineReportUtils.checkMobileAuth();
        User user = FineOpenReportUserHelper.getOpenViewReportUser(req, reportId);
        FineReportUtils.checkViewAuth(user);
        // Here the session is created before the bean is built, whereas share builds the bean
        // first.
        BISessionIDInfo sessionIDInfo = getViewSessionIDInfo(req, res, reportId);
        MobileReportBean mobileReportBean = createMobileReportBean(reportId, user, req);
        mobileReportBean.setSessionId(sessionIDInfo.getSessionID());
        return mapper.writeValueAsString(mobileReportBean);
    }

    @Override
    public String edit(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception {
        throw new UnsupportedOperationException("mobile no support edit report");
    }

    /**
     * The bean's template style and title font are adjusted before the pool is built from it, so
     * the pool sees the adjusted bean.
     */
    private MobileReportBean createMobileReportBean(String reportId, User user, HttpServletRequest req) throws Exception {
        ReportBean reportBean = getReportBean(reportId);
        FineTemplateStyleUtils.setTemplateStyle(reportBean);
        FineReportUtils.formatReportTitleFont(reportBean);
        FineReportPool pool = FineReportPoolFactory.createMobilePool(FineReportPoolBeanCreator.create(req, reportBean, user));
        String newKey = FineReportUtils.getHyperlink(req, reportId);
        // The report hyperlink goes into the pool's conf map under fine_hyperlink, next to
        // whatever the pool factory already put there.
        pool.getConfPool().put("fine_hyperlink", newKey);
        MobileReportBean mobileReportBean = new MobileReportBean();
        mobileReportBean.setPool(pool);
        mobileReportBean.setReportBean(reportBean);
        mobileReportBean.setParam(createParamMapByReportBean(reportBean));
        return mobileReportBean;
    }

}
