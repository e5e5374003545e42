/*
 * Builds the report pool for a shared report link. The user comes from the share helper with the
 * SHARE entry type, and the pool is created from the request, the updated bean and that user.
 * Flags are then fixed for a read-only shared view, and the module router points at the share
 * route.
 */
package com.solberix.dashboard.impl.service.pool.generate;

import com.solberix.dashboard.api.FineReportEntryType;
import com.solberix.dashboard.api.bean.report.FineReportPool;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.impl.helper.FineDashBoardUtils;
import com.solberix.dashboard.impl.helper.FineOpenReportUserHelper;
import com.solberix.dashboard.impl.helper.FineReportPoolBeanCreator;
import com.solberix.dashboard.impl.helper.FineReportPoolFactory;
import com.solberix.dashboard.impl.helper.PublicLinkExportProviderHelper;
import com.fr.decision.authority.data.User;
import com.fr.general.BIDeclareRecordType;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SharePoolTextGenerator extends AbstractPoolTextGenerator {
    private static final String SHARE_MODEL = "/report/share";

    @Override
    protected String getRenderText(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

        String reportId = FineDashBoardUtils.getDashboardRequestReportId(httpServletRequest);
        User user = FineOpenReportUserHelper.getShareUser(httpServletRequest, reportId, FineReportEntryType.SHARE);
        ReportBean reportBean = getReportBean(reportId);

        FineReportPool pool = FineReportPoolFactory.create(FineReportPoolBeanCreator.create(httpServletRequest, reportBean, user));
        Map<String, Object> confPool = pool.getConfPool();
        // Export depends on the report's public-link setting, not on any permission of the
        // resolved user.
        confPool.put("exported", PublicLinkExportProviderHelper.isExportableByLinkReportId(reportId));
        // Saving and editing are always off and the top bar is hidden for shared views.
        confPool.put("saveAuth", false);
        confPool.put("editAuth", false);
        confPool.put("hideTop", true);
        confPool.put("type", BIDeclareRecordType.EXECUTE_TYPE_BI_SHARE.getTypeMark());
        // Same route value that OpenReportPoolTextGenerator uses for the SHARE entry type.
        pool.setModuleRouter(SHARE_MODEL);
        return poolToString(pool);
    }
}
