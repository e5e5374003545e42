/*
 * Gathers what a report pool needs into a FineReportPoolBean: the tables the report uses, a
 * watermark, and, when a request is given, the client IP and locale. Both create methods use
 * getWatermark, which narrows the user-level watermark setting by the report's own flag.
 */
package com.solberix.dashboard.impl.helper;

import com.solberix.common.authority.api.FineUserUtils;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.webservice.bean.security.WatermarkBean;
import com.fr.decision.webservice.utils.WebServiceUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.web.utils.WebUtils;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

public class FineReportPoolBeanCreator {
    public static FineReportPoolBean create(HttpServletRequest req, ReportBean reportBean, User user) {
        FineReportPoolBean bean = new FineReportPoolBean();
        List<String> tables = DashboardCellCreator.reportTable().getReportUseTables(reportBean);
        // Stays empty if reading the login user fails in any way. A null user also lands here,
        // because its getUserName throws and the catch takes it, so the watermark simply has no
        // user name.
        String waterMarkUserName = "";
        try {
            User currentUser = FineUserUtils.getUserByRequestSafe(req);
            waterMarkUserName = currentUser.getUserName();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().warn("can no get current login info ", e);
        }
        WatermarkBean watermarkBean = getWatermark(waterMarkUserName, reportBean.getReportId());
        String ip = WebUtils.getIpAddr(req);
        Locale locale = WebServiceUtils.getLocale(req);
        bean.setIp(ip);
        bean.setLocale(locale);
        bean.setWatermarkBean(watermarkBean);
        bean.setUser(user);
        bean.setTables(tables);
        return bean;
    }

    /**
     * The watermark stays valid only if it is valid for the user and the report has its watermark
     * flag set. For example, user-level valid true with report flag false gives false. If the
     * report is not found, or the lookup throws, the user-level setting is kept unchanged.
     */
    private static WatermarkBean getWatermark(String userName, String reportId) {
        WatermarkBean watermark = FineWatermarkUtils.getWatermark(userName);
        try {
            Optional<ReportIndex> optional = DashboardCellCreator.reportIndex().find(reportId);
            optional.ifPresent(reportIndex -> watermark.setValid(watermark.isValid() && reportIndex.isWatermark()));
        } catch (Exception ignore) {
        }
        return watermark;
    }

    /**
     * Variant without a request: ip and locale are not set, and the watermark uses the given
     * user's name instead of the login user's.
     */
    public static FineReportPoolBean create(ReportBean reportBean, User user) {
        FineReportPoolBean bean = new FineReportPoolBean();
        List<String> tables = DashboardCellCreator.reportTable().getReportUseTables(reportBean);
        WatermarkBean watermarkBean = getWatermark(user.getUserName(), reportBean.getReportId());
        bean.setWatermarkBean(watermarkBean);
        bean.setTables(tables);
        bean.setUser(user);
        return bean;
    }
}
