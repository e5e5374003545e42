/*
 * Contract for opening a report by id in view, edit, share or jump mode, each returning a string,
 * while support tells whether an implementation handles a given request.
 */
package com.solberix.dashboard.impl.service.report.access;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface DeviceDashboardOpenService {
    String view(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception;

    String edit(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception;

    String share(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception;

    String jump(HttpServletRequest req, HttpServletResponse res, String reportId) throws Exception;

    boolean support(HttpServletRequest req);
}
