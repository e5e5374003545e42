/*
 * Declares how a dashboard is opened: view, edit, share and jump each take the servlet request and
 * response with a report id and return a string, the mobile method returns session id info
 * instead, and openReport also takes an entry id, display name and entry type and returns a
 * RespondReportBean.
 */
package com.solberix.dashboard.api.service;

import com.solberix.dashboard.api.FineReportEntryType;
import com.solberix.dashboard.api.bean.report.RespondReportBean;
import com.solberix.dashboard.api.structure.session.BISessionIDInfo;
import com.solberix.foundation.api.service.FineService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Opens dashboards for viewing, editing, sharing and jumping, on web and mobile.
 */
public interface FineDashBoardOpenService extends FineService {

    String view(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception;

    String edit(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception;

    String share(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception;

    String jump(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception;

    /**
     * Unlike the four openers above it returns a BISessionIDInfo, not a string, and like them it
     * takes no entry type.
     */
    BISessionIDInfo getMobileBiSessionIDInfo(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception;

    RespondReportBean openReport(String entryId, String reportId, String displayName, FineReportEntryType entryType, HttpServletRequest req, HttpServletResponse res) throws Exception;
}

