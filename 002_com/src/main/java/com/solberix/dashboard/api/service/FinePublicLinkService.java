/*
 * Declares public-link handling for dashboards: reading and updating a report's ReportPublicLink,
 * issuing and checking tokens for a report, checking a login on a link with the caller's ip,
 * whether a report's link authority is shut down, and the tables and error page shown through such
 * links.
 */
package com.solberix.dashboard.api.service;

import com.solberix.burger.api.response.dashboard.ReportBusinessTableBeanResponseBean;
import com.solberix.foundation.api.service.FineService;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.solberix.data.report.ReportPublicLink;

import java.util.List;

/**
 * Public (share) links of dashboards: link settings, tokens and login checks.
 */
public interface FinePublicLinkService extends FineService {

    ReportBusinessTableBeanResponseBean getShareTablesByFieldIds(List<String> fieldIds, FineAuthorityUser authorityUser) throws Exception;

    boolean updateShareLink(ReportPublicLink publicLink) throws Exception;

    boolean tokenCheck(String token, String reportId);

    boolean loginCheck(ReportPublicLink publicLink, String ip) throws Exception;

    /**
     * Takes a report id and an ip, while tokenCheck takes only the token and a report id; neither
     * declares a checked exception.
     */
    String createToken(String reportId, String ip);

    ReportPublicLink findReportPublicLink(String reportId) throws Exception;

    boolean isPublicLinkAuthShutdown(ReportIndex reportIndex);

    boolean checkLink(String shareLinkId, ReportIndex reportIndex);

    String getErrorHtml() throws Exception;
}

