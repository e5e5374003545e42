/*
 * Checks mounting a dashboard into a platform directory. The mount marks the report as hung out,
 * lists it on the platform for a user with view rights, and blocks deletion until it is unmounted.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.common.exception.conf.dashboard.FineReportHangoutException;
import com.solberix.dashboard.api.bean.report.RemarriageReportBean;
import com.solberix.dashboard.api.bean.report.ReportDirBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.base.constant.type.authority.ViewAuthorityType;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.bean.BiReportBean;
import com.fr.decision.solberix.data.report.FineHangoutType;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.webservice.bean.entry.DirectoryBean;
import com.fr.decision.webservice.v10.entry.EntryService;
import org.junit.Test;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class FineReportServiceImplTest {

    @Test
    public void aMountedDashboardIsListedOnThePlatformAndCannotBeDeleted() throws Exception {
        FineReportServiceImpl templates = DashboardTestSupport.service(FineReportServiceImpl.class);
        FineReportIndexServiceImpl indexes = DashboardTestSupport.service(FineReportIndexServiceImpl.class);
        FineDashBoardService dashboards = DashboardTestSupport.service(FineDashBoardService.class);
        User alice = DashboardTestSupport.user("alice");
        User bob = DashboardTestSupport.user("bob");
        ReportIndex report = DashboardTestSupport.report(alice, "sales", null);

        // Builds a platform directory and an entry inside it whose template id is the report, then
        // saves both.
        DirectoryBean dir = new DirectoryBean();
        dir.setId(UUID.randomUUID().toString());
        dir.setText("Reports");
        BiReportBean entry = new BiReportBean();
        entry.setId(UUID.randomUUID().toString());
        entry.setpId(dir.getId());
        entry.setText("sales");
        entry.setTemplateId(report.getId());
        EntryService.getInstance().saveEntry(dir);
        EntryService.getInstance().saveEntry(entry);
        // Bob gets view rights on both the directory and the entry so they show up in his listing.
        AuthorityContext.getInstance().getAuthorityController().grant(bob.getId(), dir.getId(), ViewAuthorityType.TYPE);
        AuthorityContext.getInstance().getAuthorityController().grant(bob.getId(), entry.getId(), ViewAuthorityType.TYPE);
        assertTrue(indexes.mountDir(report.getId(), dir.getId()));
        // Mounting sets the report index's hangout state to HANGOUT.
        assertEquals(FineHangoutType.HANGOUT, DashboardCellCreator.reportIndex().find(report.getId()).get().getHangout());

        List<RemarriageReportBean> mine = templates.findAllTemplates(alice.getId());
        assertEquals("isMine", mine.get(0).getOriginType());
        // The creator sees her report as her own, with "-1" as its parent id.
        assertEquals("-1", mine.get(0).getpId());
        // Each of bob's templates is flattened to origin, text and folder flag, so the check does
        // not depend on list order.
        List<String> bobs = templates.findAllTemplates(bob.getId()).stream()
                .map(bean -> bean.getOriginType() + ":" + bean.getText() + ":" + bean.isFolder()).collect(Collectors.toList());
        assertTrue(bobs.toString(), bobs.contains("isPlatform:Reports:true") && bobs.contains("isPlatform:sales:false"));

        ReportDirBean remove = new ReportDirBean();
        remove.setReportId(report.getId());
        try {
            dashboards.removeDirBean(remove, alice.getId());
            fail();
        } catch (FineReportHangoutException expected) {
            // Deleting a mounted report throws and leaves its index in place.
            assertTrue(DashboardCellCreator.reportIndex().exist(report.getId()));
        }
        assertTrue(indexes.umountDir(report.getId(), dir.getId()));
        // Once unmounted, the same removal succeeds and the index is deleted.
        assertTrue(dashboards.removeDirBean(remove, alice.getId()));
        assertFalse(DashboardCellCreator.reportIndex().exist(report.getId()));
    }
}
