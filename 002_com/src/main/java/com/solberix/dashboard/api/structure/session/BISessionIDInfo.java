package com.solberix.dashboard.api.structure.session;

import com.solberix.dashboard.api.bean.report.RespondReportBean;
import com.fr.decision.solberix.data.report.ReportPublicLink;
import com.fr.general.BIDeclareRecordType;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.web.SessionProvider;
import com.fr.web.core.WebContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The server session of one opened dashboard. It knows the report, the visitor's parameters
 * (fine_username, fine_display_name, fine_role) and client, and records what is done with the
 * report in it: viewing, editing, sharing, creating public links.
 */
public class BISessionIDInfo implements SessionProvider {

    private final String sessionID = UUID.randomUUID().toString();
    private String reportId;
    private Map<String, Object> parameterMap = new HashMap<>();
    private WebContext webContext;
    private BIDeclareRecordType handleInfoType;
    private BISessionContextHelper helper;
    private String reportName;
    private String userId;

    @Override
    public String getSessionID() {
        return sessionID;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setParameterMap(Map<String, Object> parameterMap) {
        this.parameterMap = parameterMap == null ? new HashMap<>() : parameterMap;
    }

    public void setWebContext(WebContext webContext) {
        this.webContext = webContext;
    }

    /**
     * What the next record of this session is about (view, edit, share ...).
     */
    public void setHandleInfoType(BIDeclareRecordType handleInfoType) {
        this.handleInfoType = handleInfoType;
    }

    /**
     * Installs the callbacks used to resolve report names and user ids; replaces earlier ones.
     */
    public void initHelper(BISessionContextHelper helper) {
        this.helper = helper;
    }

    /**
     * Resolves the report name and the visitor's user id once, so later records carry them. A
     * lookup failure is logged and leaves the value unset.
     */
    public void init() {
        if (helper == null) {
            return;
        }
        try {
            reportName = helper.getReportName(reportId);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, "BI session {} cannot resolve report {}", sessionID, reportId);
        }
        Object userName = parameterMap.get("fine_username");
        if (userName != null && !userName.toString().isEmpty()) {
            try {
                userId = helper.getUserId(userName.toString());
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e, "BI session {} cannot resolve user {}", sessionID, userName);
            }
        }
    }

    /**
     * Records the opening of the report (as view or edit, by the handle type) and hands the
     * answer on unchanged.
     */
    public RespondReportBean calculateReportBean(HttpServletRequest req, HttpServletResponse res, RespondReportBean reportBean) {
        record(req, reportBean == null ? null : reportBean.getDisplayName());
        return reportBean;
    }

    /**
     * Records a visit through a share link.
     */
    public RespondReportBean recordShareReport(HttpServletRequest req, HttpServletResponse res, RespondReportBean reportBean) {
        record(req, "share");
        return reportBean;
    }

    /**
     * Records the creation of a public link and hands the link on unchanged.
     */
    public ReportPublicLink recordCreatePublink(ReportPublicLink publicLink) {
        record(null, publicLink == null ? null : publicLink.getUri());
        return publicLink;
    }

    private void record(HttpServletRequest req, String detail) {
        String path = reportName == null ? reportId : reportName;
        if (helper != null) {
            try {
                path = helper.getReportRealName(reportId);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().debug(e, "BI session {} cannot resolve the path of report {}", sessionID, reportId);
            }
        }
        Object userName = parameterMap.get("fine_username");
        String address = req == null ? null : req.getRemoteAddr();
        FineLoggerFactory.getLogger().info("BI session {}: {} of report {} ({}) by {} ({}) from {}{}", sessionID, handleInfoType, reportId, path,
                userName, userId, address, detail == null ? "" : ", " + detail);
    }
}
