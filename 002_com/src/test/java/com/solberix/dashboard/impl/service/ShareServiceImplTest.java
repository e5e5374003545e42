/*
 * Covers sharing through ShareServiceImpl, and how the authority service and the dashboard list
 * read the shares. The first test shares a folder with one user, then checks that the dashboard
 * inside counts as shared with that user, grants export but not edit, and stops being shared once
 * the folder is deleted. The second test shares one of two dashboards and checks that the owner's
 * list flags only that one, even though the other carries a platform authority for the same user.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.common.share.ShareContext;
import com.solberix.dashboard.api.bean.report.ReportDirBean;
import com.solberix.dashboard.api.response.report.dashboard.ReportIndexBean;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.dashboard.api.service.FineReportAuthService;
import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import org.junit.Test;

import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShareServiceImplTest {

    @Test
    public void aFolderSharedWithAUserSharesTheDashboardsInIt() throws Exception {
        ShareServiceImpl shares = DashboardTestSupport.service(ShareServiceImpl.class);
        FineReportAuthService auth = DashboardTestSupport.service(FineReportAuthService.class);
        FineDashBoardService dashboards = DashboardTestSupport.service(FineDashBoardService.class);
        User alice = DashboardTestSupport.user("alice");
        User bob = DashboardTestSupport.user("bob");
        User carol = DashboardTestSupport.user("carol");
        // alice owns the folder and the report is placed inside it, so bob's access to the report
        // can only come from the share on the folder.
        ReportIndexBean folder = dashboards.createNewReportFolder(new ReportDirBean(), alice.getId());
        ReportIndex report = DashboardTestSupport.report(alice, "sales", folder.getId());

        // The context names the folder id; the folder flag set next makes the share cover the
        // dashboards inside it.
        ShareContext context = new ShareContext(folder.getId());
        context.setReportFolder(true);
        context.setUserIds(Collections.singleton(bob.getId()));
        shares.saveShareInfo(context);

        assertTrue(auth.isShareToMeReport(report.getId(), bob.getId()));
        // bob's list also holds the folder entry, so folders are filtered out before the first
        // dashboard is taken.
        assertEquals(report.getId(), auth.getShareToMeReports(bob.getId()).stream()
                .filter(index -> !index.isFolder()).findFirst().get().getId());
        assertTrue(auth.haveReportExportAuth(bob.getId(), report.getId()));
        // carol received no share and gets no export right, which ties the export right to the
        // share.
        assertFalse(auth.haveReportExportAuth(carol.getId(), report.getId()));
        // The share allows viewing and export but not editing.
        assertFalse(auth.hadEditAuth(bob.getId(), report.getId()));
        // the sharer is no licensed BI user, so he may not share on
        assertFalse(auth.hasShareToUserAuth(alice.getId(), bob.getId()));

        ReportDirBean removed = new ReportDirBean();
        removed.setReportId(folder.getId());
        removed.setFolder(true);
        // Removing the folder removes its shares too, so afterwards bob sees neither the report
        // nor any entry in his list.
        dashboards.removeDirBean(Collections.singletonList(removed), alice.getId());
        assertFalse(auth.isShareToMeReport(report.getId(), bob.getId()));
        assertTrue(auth.getShareToMeReports(bob.getId()).isEmpty());
    }

    @Test
    public void theOwnersListMarksTheDashboardsSharedAndNoOthers() throws Exception {
        ShareServiceImpl shares = DashboardTestSupport.service(ShareServiceImpl.class);
        FineDashBoardService dashboards = DashboardTestSupport.service(FineDashBoardService.class);
        User alice = DashboardTestSupport.user("alice");
        User bob = DashboardTestSupport.user("bob");
        ReportIndex sales = DashboardTestSupport.report(alice, "sales", null);
        ReportIndex costs = DashboardTestSupport.report(alice, "costs", null);
        // a platform authority on a dashboard is no share
        AuthorityContext.getInstance().getAuthorityController().grant(bob.getId(), costs.getId(), AuthorityType.fromInteger(206));

        ShareContext context = new ShareContext(sales.getId());
        context.setUserIds(Collections.singleton(bob.getId()));
        shares.saveShareInfo(context);

        // toMap throws IllegalStateException on a repeated name, so alice's list has to hold each
        // dashboard name only once.
        Map<String, Boolean> shared = dashboards.getDashBoardList(new ReportDirBean(), alice.getId()).stream()
                .collect(Collectors.toMap(ReportIndexBean::getName, ReportIndexBean::isShared));
        assertEquals(Boolean.TRUE, shared.get("sales"));
        // costs appears as FALSE rather than being absent: it is listed, but the platform
        // authority does not count as a share.
        assertEquals(Boolean.FALSE, shared.get("costs"));
    }
}
