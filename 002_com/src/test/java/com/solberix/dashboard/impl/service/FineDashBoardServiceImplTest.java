/*
 * Exercises the dashboard catalogue end to end: creating folders and reports, renaming, moving,
 * copying, searching and deleting. It also covers upgrading an old saved dashboard when it is
 * loaded, rejecting duplicate names and unlicensed creation, keeping a legacy file whose migration
 * fails, and handing dashboards over to a new owner. Reports and users come from the shared test
 * support, so each test builds its own data through it.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.common.exception.conf.FineNoAuthException;
import com.solberix.common.exception.conf.dashboard.FineDashboardDuplicateNameException;
import com.solberix.dashboard.api.bean.report.MoveReportDirBean;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.report.ReportDirBean;
import com.solberix.dashboard.api.bean.report.ReportSearchBean;
import com.solberix.dashboard.api.bean.widget.control.other.ContentWidgetBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.response.report.dashboard.ReportIndexBean;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.foundation.api.bean.handover.EmigrateStatusBean;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.io.utils.ResourceIOUtils;
import com.fr.workspace.WorkContext;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class FineDashBoardServiceImplTest {

    /**
     * Builds the directory bean the service takes as input; a null id or name leaves that field
     * unset for calls that do not need it.
     */
    private static ReportDirBean dir(String reportId, String name, boolean folder) {
        ReportDirBean bean = new ReportDirBean();
        bean.setReportId(reportId);
        bean.setName(name);
        bean.setFolder(folder);
        return bean;
    }

    private static List<String> names(List<ReportIndexBean> beans) {
        // Names are sorted so the comparison does not depend on the order the service returns
        // entries in.
        return beans.stream().map(ReportIndexBean::getName).sorted().collect(Collectors.toList());
    }

    @Test
    public void catalogueCreatesRenamesMovesCopiesSearchesAndDeletes() throws Exception {
        FineDashBoardService service = DashboardTestSupport.service(FineDashBoardService.class);
        User alice = DashboardTestSupport.user("alice");
        ReportIndexBean folder = service.createNewReportFolder(new ReportDirBean(), alice.getId());
        ReportIndex sales = DashboardTestSupport.report(alice, "sales", null);
        DashboardTestSupport.report(alice, "costs", null);
        // Root now holds the new folder and the two reports, which makes 3 entries.
        assertEquals(3, service.getDashBoardList(new ReportDirBean(), alice.getId()).size());

        // A rename bean carries both the current name and the new one.
        ReportDirBean rename = dir(sales.getId(), "sales", false);
        rename.setNewName("revenue");
        assertTrue(service.renameReportDirBean(rename, alice.getId()));
        assertEquals("revenue", service.getReportById(sales.getId()).getReportName());

        assertTrue(service.moveReports(Collections.singletonList(dir(sales.getId(), null, false)),
                dir(folder.getId(), null, true), alice.getId()));
        // After the move, the folder lists only the moved report, under its new name.
        assertEquals(Collections.singletonList("revenue"), names(service.getDashBoardList(dir(folder.getId(), null, true), alice.getId())));

        MoveReportDirBean copy = new MoveReportDirBean();
        copy.setFrom(Collections.singletonList(dir(sales.getId(), null, false)));
        ReportDirBean to = dir(null, "revenue copy", false);
        to.setParentId(folder.getId());
        copy.setTo(to);
        // saveAs copies the source report into the folder named by the target's parent id, giving
        // it the target's name.
        ReportIndexBean copied = service.saveAs(copy, alice.getId());
        assertEquals("revenue copy", service.getReportById(copied.getId()).getReportName());

        ReportSearchBean search = new ReportSearchBean();
        search.setKeyword("revenue");
        // "revenue" matches both the original and "revenue copy", and the original is returned
        // first.
        assertEquals(2, service.searchKeyWord(search, alice.getId()).size());
        assertEquals("revenue", service.searchKeyWord(search, alice.getId()).get(0).getName());

        assertTrue(service.removeDirBean(dir(folder.getId(), null, true), alice.getId()));
        assertEquals(Collections.singletonList("costs"), names(service.getDashBoardList(new ReportDirBean(), alice.getId())));
        // Removing the folder also removes the reports inside it: only "costs" stays at root, and
        // the moved report's index is gone.
        assertFalse(DashboardCellCreator.reportIndex().exist(sales.getId()));
    }

    @Test
    public void loadingAnOldDashboardUpgradesItAndSavingKeepsIt() throws Exception {
        FineDashBoardService service = DashboardTestSupport.service(FineDashBoardService.class);
        User alice = DashboardTestSupport.user("alice");
        ReportIndex index = DashboardTestSupport.report(alice, "old", null);
        ReportBean old = service.getReportByIndex(index);
        ContentWidgetBean free = new ContentWidgetBean();
        free.setWid("w1");
        free.setType(55);
        free.setAllowOverlap(true);
        old.getWidgets().put("w1", free);
        // Version 0, together with a free content widget set to allow overlap, is stored as an old
        // dashboard.
        old.setVersion(0);
        service.saveReport(old, alice);

        ReportBean upgraded = service.getReportById(index.getId());
        // Loading by id returns the upgraded form: the new version number, w1 listed as a free
        // widget, and its title shown.
        assertEquals(20200803L, upgraded.getVersion());
        assertEquals(Collections.singletonList("w1"), upgraded.getFreeWidgetIds());
        assertTrue(((ContentWidgetBean) upgraded.getWidgets().get("w1")).isShowTitle());
        try {
            service.saveReport(upgraded, DashboardTestSupport.user("bob"));
            fail();
        } catch (FineNoAuthException expected) {
            // The stored copy still has version 0. Loading did not write the upgrade back, and
            // bob's refused save wrote nothing.
            assertEquals(0, service.getReportByIndex(index).getVersion());
        }
    }

    @Test
    public void renameRefusesTheNameOfASibling() throws Exception {
        FineDashBoardService service = DashboardTestSupport.service(FineDashBoardService.class);
        User alice = DashboardTestSupport.user("alice");
        ReportIndex sales = DashboardTestSupport.report(alice, "sales", null);
        DashboardTestSupport.report(alice, "costs", null);
        ReportDirBean rename = dir(sales.getId(), "sales", false);
        rename.setNewName("costs");
        try {
            service.renameReportDirBean(rename, alice.getId());
            fail();
        } catch (FineDashboardDuplicateNameException expected) {
            // The failed rename leaves the original name in place.
            assertEquals("sales", service.getReportById(sales.getId()).getReportName());
        }
    }

    @Test(expected = FineNoAuthException.class)
    public void creatingADashboardNeedsALicensedUser() throws Exception {
        FineDashBoardService service = DashboardTestSupport.service(FineDashBoardService.class);
        // A plain test user is not licensed to create dashboards, so the service must refuse.
        service.createNewReport(dir(null, "new", false), DashboardTestSupport.user("alice").getId());
    }

    @Test
    public void aLegacyDashboardThatCannotBeMigratedIsKept() throws Exception {
        FineDashBoardService service = DashboardTestSupport.service(FineDashBoardService.class);
        User alice = DashboardTestSupport.user("alice");
        File dashboards = new File(WorkContext.getCurrent().getPath(), "dashboards");
        // A legacy dashboard file is placed under the user's id in the dashboards directory;
        // listing the catalogue tries to migrate it.
        File legacy = new File(dashboards, alice.getId() + "/migrate-direct/old.fbi");
        legacy.getParentFile().mkdirs();
        Files.write(legacy.toPath(), "{}".getBytes("UTF-8"));
        try {
            // alice may not create dashboards, so the migration fails
            assertEquals(0, service.getDashBoardList(new ReportDirBean(), alice.getId()).size());
            // The failed migration leaves nothing listed and keeps the legacy file on disk.
            assertTrue(legacy.isFile());
        } finally {
            // Deletes the user's directory. dashboards.delete() only removes the dashboards
            // directory if it is now empty.
            ResourceIOUtils.delete(legacy.getParentFile().getParent());
            dashboards.delete();
        }
    }

    @Test
    public void handOverMovesTheDashboardsToTheNewOwner() throws Exception {
        FineDashBoardService service = DashboardTestSupport.service(FineDashBoardService.class);
        User alice = DashboardTestSupport.user("alice");
        User bob = DashboardTestSupport.user("bob");
        ReportIndex sales = DashboardTestSupport.report(alice, "sales", null);
        EmigrateStatusBean status = service.emigrateReport(alice, bob);
        assertTrue(status.isSuccess());
        // The hand-over changes the report's creator to bob, keeps its name, and makes it appear
        // in bob's tree.
        assertEquals(bob.getId(), DashboardCellCreator.reportIndex().find(sales.getId()).get().getCreateBy());
        ReportBean moved = service.getReportById(sales.getId());
        assertEquals("sales", moved.getReportName());
        assertTrue(service.getReportsTree(bob).getChildren().size() > 0);
    }
}
