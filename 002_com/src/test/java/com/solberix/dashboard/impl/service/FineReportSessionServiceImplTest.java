/*
 * Checks the edit lock on a dashboard. The first editor to open a report holds the lock: other
 * editors are refused and told who holds it and in which session, and a rename is refused while it
 * is held. Only the holder, closing with her own name, releases it.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.common.exception.conf.dashboard.FineReportLockedException;
import com.solberix.dashboard.api.bean.report.ReportClosedBean;
import com.solberix.dashboard.api.bean.report.ReportDirBean;
import com.solberix.dashboard.api.bean.report.ReportStatusBean;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.dashboard.api.service.FineReportSessionService;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class FineReportSessionServiceImplTest {

    @Test
    public void editLockRefusesOtherEditorsUntilTheSessionCloses() throws Exception {
        FineReportSessionService sessions = DashboardTestSupport.service(FineReportSessionService.class);
        FineDashBoardService dashboards = DashboardTestSupport.service(FineDashBoardService.class);
        User alice = DashboardTestSupport.user("alice");
        ReportIndex report = DashboardTestSupport.report(alice, "sales", null);
        String id = report.getId();

        // The returned isEdit is true only when the open is refused because another user holds the
        // lock.
        assertFalse(sessions.openReport(new ReportStatusBean(true, "alice", "s1", id)).isEdit());
        ReportStatusBean refused = sessions.openReport(new ReportStatusBean(true, "bob", "s2", id));
        assertTrue(refused.isEdit());
        // The refusal reports who holds the lock and which session they hold it from.
        assertEquals("alice", refused.getLockedBy());
        assertEquals("s1", refused.getSessionId());
        // Opening with a false flag is not refused while alice holds the lock.
        assertFalse(sessions.openReport(new ReportStatusBean(false, "bob", "s3", id)).isEdit());

        // the same editor reopening moves the lock to his new session
        assertFalse(sessions.openReport(new ReportStatusBean(true, "alice", "s4", id)).isEdit());
        // The status now shows alice's new session.
        assertEquals("s4", sessions.getReportStatus(id).getSessionId());

        ReportDirBean move = new ReportDirBean();
        move.setReportId(id);
        move.setNewName("renamed");
        try {
            dashboards.renameReportDirBean(move, alice.getId());
            fail();
        } catch (FineReportLockedException expected) {
            // The rename is refused while the report is locked, and the name stays "sales".
            assertEquals("sales", dashboards.getReportById(id).getReportName());
        }

        ReportClosedBean closed = new ReportClosedBean();
        closed.setReportId(id);
        closed.setSessionId("s4");
        closed.setUserName("alice");
        dashboards.closeReport(closed, alice);
        // Closing with the holder's name and session clears the status, so bob can take the lock
        // next.
        assertNull(sessions.getReportStatus(id));
        assertFalse(sessions.openReport(new ReportStatusBean(true, "bob", "s5", id)).isEdit());
        sessions.shutdownReportSession(new ReportStatusBean(false, "bob", "s5", id));
        // After bob's session s5 is shut down, alice can remove the report.
        assertTrue(dashboards.removeDirBean(Collections.singletonList(move), alice.getId()));
    }

    @Test
    public void anotherUserClosingTheSessionLeavesTheLock() throws Exception {
        FineReportSessionService sessions = DashboardTestSupport.service(FineReportSessionService.class);
        FineDashBoardService dashboards = DashboardTestSupport.service(FineDashBoardService.class);
        User alice = DashboardTestSupport.user("alice");
        User bob = DashboardTestSupport.user("bob");
        String id = DashboardTestSupport.report(alice, "sales", null).getId();
        sessions.openReport(new ReportStatusBean(true, "alice", "s6", id));

        ReportClosedBean closed = new ReportClosedBean();
        closed.setReportId(id);
        closed.setSessionId("s6");
        closed.setUserName("bob");
        dashboards.closeReport(closed, bob);
        // Bob closing alice's session leaves her lock in place, and his own edit attempt is still
        // refused.
        assertEquals("alice", sessions.getReportStatus(id).getLockedBy());
        assertTrue(sessions.openReport(new ReportStatusBean(true, "bob", "s7", id)).isEdit());

        closed.setUserName("alice");
        dashboards.closeReport(closed, alice);
        // Closing the same session with alice's name releases the lock.
        assertNull(sessions.getReportStatus(id));
    }
}
