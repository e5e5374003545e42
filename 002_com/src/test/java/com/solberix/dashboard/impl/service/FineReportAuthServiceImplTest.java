/*
 * Checks report rights. The creator may edit, while other users get only what is granted to them
 * on a report or on the platform entry a report is opened through. It also checks that a report
 * list is cut down to the reports a user may see.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.dashboard.api.cell.impl.ShareReportAuthCell;
import com.solberix.dashboard.api.request.report.ReportIndexRequestBean;
import com.solberix.dashboard.api.request.report.ReportInfoRequestBean;
import com.solberix.dashboard.api.response.report.dashboard.ReportIndexBean;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.dashboard.api.service.FineReportAuthService;
import com.solberix.dashboard.impl.service.pool.generate.OpenReportPoolTextGenerator;
import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FineReportAuthServiceImplTest {

    @Test
    public void onlyTheCreatorEditsAndOnlyGrantedDashboardsAreListed() throws Exception {
        FineReportAuthService auth = DashboardTestSupport.service(FineReportAuthService.class);
        FineDashBoardService dashboards = DashboardTestSupport.service(FineDashBoardService.class);
        User alice = DashboardTestSupport.user("alice");
        User bob = DashboardTestSupport.user("bob");
        ReportIndex sales = DashboardTestSupport.report(alice, "sales", null);
        ReportIndex costs = DashboardTestSupport.report(alice, "costs", null);

        // The creator has edit rights, and isCreateByMe holds for a list of reports that are all
        // hers.
        assertTrue(auth.hadEditAuth(alice.getId(), sales));
        assertTrue(auth.isCreateByMe(Arrays.asList(sales.getId(), costs.getId()), alice.getId()));
        assertFalse(auth.hadEditAuth(bob.getId(), sales.getId()));
        // Bob neither created the report nor holds a grant, so he can neither edit it nor export
        // it through the entry "entry".
        assertFalse(auth.haveExportAuth("entry", bob.getId(), sales.getId()));
        // licensed user kinds only: the licence grants none
        assertFalse(auth.haveViewAuth(alice));
        assertFalse(auth.haveSaveAsAuth(alice));
        assertFalse(auth.haveCreateReportAuth(alice.getId()));
        assertFalse(auth.canCreatePublicLink(alice.getId(), sales));

        // Grants bob one right on costs only; the request below asks for both reports.
        AuthorityContext.getInstance().getAuthorityController().grant(bob.getId(), costs.getId(), AuthorityType.fromInteger(206));
        ReportInfoRequestBean request = new ReportInfoRequestBean();
        for (ReportIndex index : Arrays.asList(sales, costs)) {
            ReportIndexRequestBean item = new ReportIndexRequestBean();
            item.setId(index.getId());
            request.getIndex().add(item);
        }
        List<String> visible = dashboards.getReportIndexInfos(request, bob.getId()).getIndex().stream()
                .map(ReportIndexBean::getName).collect(Collectors.toList());
        // Sales is dropped from bob's list, and only the granted report is returned.
        assertEquals(Arrays.asList("costs"), visible);
    }

    /**
     * Renders the page script for opening a report and reads the "exported" flag from its confPool
     * section.
     */
    private static boolean exported(User user, ReportIndex report, String entryId) throws Exception {
        String script = new OpenReportPoolTextGenerator().text(DashboardTestSupport.request(user, "reportId", report.getId(),
                "reportEntryId", entryId), DashboardTestSupport.response(new ByteArrayOutputStream()));
        // The JSON is cut from just after "BI.pool = " up to the last semicolon, so the script
        // must keep that shape.
        String json = script.substring(script.indexOf("BI.pool = ") + "BI.pool = ".length(), script.lastIndexOf(';'));
        return new ObjectMapper().readTree(json).get("confPool").get("exported").asBoolean();
    }

    @Test
    public void theEntryADashboardIsOpenedThroughDecidesItsExportRight() throws Exception {
        User alice = DashboardTestSupport.user("alice");
        User bob = DashboardTestSupport.user("bob");
        ReportIndex sales = DashboardTestSupport.report(alice, "sales", null);
        // Export is granted on the entry id, not on the report itself.
        AuthorityContext.getInstance().getAuthorityController().grant(bob.getId(), "sales-entry", ShareReportAuthCell.ENTRY_EXPORT_AUTHORITY);

        assertTrue(exported(bob, sales, "sales-entry"));
        assertFalse(exported(bob, sales, "other-entry"));
        assertFalse(exported(bob, sales, null));
        // Bob may export only when he opens the report through the granted entry. The creator may
        // export even with no entry.
        assertTrue(exported(alice, sales, null));
    }
}
