/*
 * Builds the report pool for opening a report in edit mode. The user comes from the open-edit
 * helper for the request's report id, the pool is created from the request, bean and user, and
 * conf pool flags are then set for editing before the pool is serialized.
 */
package com.solberix.dashboard.impl.service.pool.generate;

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

public class EditPoolTextGenerator extends AbstractPoolTextGenerator {

    @Override
    protected String getRenderText(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

        String reportId = FineDashBoardUtils.getDashboardRequestReportId(httpServletRequest);
        // The user is resolved before the report bean is loaded, so a failure there stops the
        // request before any bean update runs.
        User user = FineOpenReportUserHelper.getOpenEditReportUser(httpServletRequest, reportId);
        ReportBean reportBean = getReportBean(reportId);
        FineReportPool pool = FineReportPoolFactory.create(FineReportPoolBeanCreator.create(httpServletRequest, reportBean, user));
        Map<String, Object> confPool = pool.getConfPool();
        // Export permission is the only flag computed from the user; the others below are fixed
        // for this mode.
        confPool.put("exported", getReportAuthCell().haveReportExportAuth(user.getId(), reportId));
        // Saving is always allowed and the edit flag is always false for this page.
        confPool.put("saveAuth", true);
        confPool.put("editAuth", false);
        confPool.put("type", BIDeclareRecordType.EXECUTE_TYPE_BI_EDIT.getTypeMark());
        // An empty router leaves the page on its default module.
        pool.setModuleRouter("");
        return poolToString(pool);
    }


}
