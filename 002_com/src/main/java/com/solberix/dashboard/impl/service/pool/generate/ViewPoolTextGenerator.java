/*
 * Builds the report pool for viewing a report. The pool itself is created for the user returned by
 * the open-view helper, while export, save-as and edit flags and the user id are all taken from
 * the user identified by the request cookie. The two users can therefore differ, and changing
 * which one feeds which step changes both permissions and displayed data.
 */
package com.solberix.dashboard.impl.service.pool.generate;

import com.solberix.common.authority.api.FineUserUtils;
import com.solberix.dashboard.api.bean.report.FineReportPool;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.impl.helper.FineDashBoardUtils;
import com.solberix.dashboard.impl.helper.FineOpenReportUserHelper;
import com.solberix.dashboard.impl.helper.FineReportPoolBeanCreator;
import com.solberix.dashboard.impl.helper.FineReportPoolFactory;
import com.fr.decision.authority.data.User;
import com.fr.general.BIDeclareRecordType;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ViewPoolTextGenerator extends AbstractPoolTextGenerator {

    @Override
    protected String getRenderText(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {
        String reportId = FineDashBoardUtils.getDashboardRequestReportId(httpServletRequest);
        // The bean is loaded and updated before view runs, so an unknown report id fails before
        // any user lookup.
        ReportBean reportBean = getReportBean(reportId);
        return poolToString(view(httpServletRequest, reportId, reportBean));
    }

    /**
     * Returns the filled pool rather than text so serialization stays in getRenderText.
     */
    private FineReportPool view(HttpServletRequest req, String reportId, ReportBean reportBean) throws Exception {
        User user = FineOpenReportUserHelper.getOpenViewReportUser(req, reportId);
        FineReportPool pool = FineReportPoolFactory.create(FineReportPoolBeanCreator.create(req, reportBean, user));
        Map<String, Object> confPool = pool.getConfPool();
        // authorities are checked for the user logged in by cookie, not the report open user
        User realUser = FineUserUtils.getUserByRequestCookie(req);
        confPool.put("exported", this.getReportAuthCell().haveReportExportAuth(realUser.getId(), reportId));
        confPool.put("saveAuth", this.getReportAuthCell().haveSaveAsAuth(realUser));
        confPool.put("editAuth", this.getReportAuthCell().hadEditAuth(realUser.getId(), reportId));
        confPool.put("type", BIDeclareRecordType.EXECUTE_TYPE_BI_VIEW.getTypeMark());
        // The exposed userId is the cookie user's id, matching the user the flags were computed
        // for.
        confPool.put("userId", realUser.getId());

        pool.setModuleRouter("");
        return pool;
    }

}
