/*
 * Routes dashboard open requests (view, edit, share, jump) to the first device-specific open
 * service whose support(request) accepts the request, trying the mobile service before the web
 * one. Both services are created lazily on first use, each wrapping the FineReportSessionService
 * bean from getServiceBean, and are then kept in fields for reuse. Mobile session info and
 * openReport bypass that routing: the first always uses the mobile service, and the second
 * delegates to FineReportUtils with the dashboard and session service beans.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.dashboard.api.FineReportEntryType;
import com.solberix.dashboard.api.bean.report.RespondReportBean;
import com.solberix.dashboard.api.service.FineDashBoardOpenService;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.dashboard.api.service.FineReportSessionService;
import com.solberix.dashboard.api.structure.session.BISessionIDInfo;
import com.solberix.dashboard.impl.helper.FineReportUtils;
import com.solberix.dashboard.impl.service.report.access.DeviceDashboardOpenService;
import com.solberix.dashboard.impl.service.report.access.MobileDashboardOpenService;
import com.solberix.dashboard.impl.service.report.access.WebDashboardOpenService;
import com.solberix.utils.CollectionUtils;
import com.fr.decision.webservice.exception.general.FunctionNotSupportException;
import com.fr.third.springframework.stereotype.Service;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@Service
public class DefaultFineDashBoardOpenService implements FineDashBoardOpenService {


    private MobileDashboardOpenService mobileDashboardOpenService;
    private WebDashboardOpenService webDashboardOpenService;


    /**
     * Builds a new two-element list on each call. Its order sets the routing priority, so a
     * request that both services support goes to the mobile one.
     */
    private List<DeviceDashboardOpenService> getDeviceDashboardOpenServices() {
        return Arrays.asList(getMobileDashboardOpenService(), getWebDashboardOpenService());
    }

    private WebDashboardOpenService getWebDashboardOpenService() {
        if (Objects.isNull(webDashboardOpenService)) {
            // Created on the first call and cached in the field; the web and mobile services get
            // the same session service bean.
            webDashboardOpenService = new WebDashboardOpenService(getServiceBean(FineReportSessionService.class));
        }
        return webDashboardOpenService;
    }

    private MobileDashboardOpenService getMobileDashboardOpenService() {
        if (Objects.isNull(mobileDashboardOpenService)) {
            mobileDashboardOpenService = new MobileDashboardOpenService(getServiceBean(FineReportSessionService.class));
        }
        return mobileDashboardOpenService;
    }

    /**
     * Throws FunctionNotSupportException when neither service supports the request, so every
     * routed open method fails the same way for an unrecognized client.
     */
    public DeviceDashboardOpenService getDeviceDashboardOpenService(HttpServletRequest request) {
        if (CollectionUtils.isNotEmpty(getDeviceDashboardOpenServices())) {
            Optional<DeviceDashboardOpenService> optional = getDeviceDashboardOpenServices().stream().filter(service -> service.support(request)).findFirst();
            if (optional.isPresent()) {
                return optional.get();
            }
        }
        throw new FunctionNotSupportException();
    }

    @Override
    public String view(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception {
        // Each routed call re-resolves the device service from this request, so a single instance
        // serves mobile and web clients side by side.
        return getDeviceDashboardOpenService(req).view(req, res, reportId);
    }

    @Override
    public String edit(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception {
        return getDeviceDashboardOpenService(req).edit(req, res, reportId);
    }


    @Override
    public String share(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception {
        return getDeviceDashboardOpenService(req).share(req, res, reportId);
    }


    @Override
    public String jump(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception {
        return getDeviceDashboardOpenService(req).jump(req, res, reportId);
    }

    @Override
    public BISessionIDInfo getMobileBiSessionIDInfo(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception {
        // Always uses the mobile service whatever the request, and calls init() on the returned
        // info before handing it back.
        BISessionIDInfo viewSessionIDInfo = getMobileDashboardOpenService().getViewSessionIDInfo(req, res, reportId);
        viewSessionIDInfo.init();
        return viewSessionIDInfo;
    }

    @Override
    public RespondReportBean openReport(String entryId, String reportId, String displayName, FineReportEntryType entryType, HttpServletRequest req, HttpServletResponse res) throws Exception {
        // Not device-routed; the entry details and both service beans are handed to
        // FineReportUtils, which builds the response bean.
        return FineReportUtils.openReport(entryId, reportId, displayName, entryType, req, res, getServiceBean(FineDashBoardService.class), getServiceBean(FineReportSessionService.class));
    }


}
