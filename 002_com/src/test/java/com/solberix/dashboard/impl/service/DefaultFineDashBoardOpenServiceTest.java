/*
 * Tests that the dashboard open service lets the creator edit and lock a dashboard, and refuses
 * other users and phones when the test licence grants no view rights. They also check that the
 * edit pool script exposes the creator's rights and that an unshared share link yields an error
 * page. Every test builds its own user and report through DashboardTestSupport and drives the
 * service with a response over an in-memory stream.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.dashboard.api.FineReportEntryType;
import com.solberix.dashboard.api.service.FineDashBoardOpenService;
import com.solberix.dashboard.api.service.FineReportSessionService;
import com.solberix.dashboard.impl.service.pool.generate.EditPoolTextGenerator;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.webservice.exception.general.NoPrivilegeException;
import com.fr.third.fasterxml.jackson.databind.JsonNode;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;
import org.junit.Test;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class DefaultFineDashBoardOpenServiceTest {

    /**
     * When the creator opens the dashboard for edit, the returned page must embed the dashboard
     * name as JSON together with a script tag.
     */
    @Test
    public void theCreatorOpensForEditAndHoldsTheLock() throws Exception {
        FineDashBoardOpenService open = DashboardTestSupport.service(FineDashBoardOpenService.class);
        User alice = DashboardTestSupport.user("alice");
        ReportIndex report = DashboardTestSupport.report(alice, "sales", null);
        String page = open.edit(DashboardTestSupport.request(alice), DashboardTestSupport.response(new ByteArrayOutputStream()), report.getId());
        // Passing the page as the assertion message prints the whole page when the name is
        // missing.
        assertTrue(page, page.contains("\"name\":\"sales\""));
        assertTrue(page.contains("<script"));
        // The lock is read from the session service only after edit returns, so opening for edit
        // must itself record the opener as the lock holder.
        assertEquals(alice.getUserName(), DashboardTestSupport.service(FineReportSessionService.class).getReportStatus(report.getId()).getLockedBy());
    }

    @Test
    public void theEditPoolScriptCarriesTheDashboardAndTheEditorsRights() throws Exception {
        User alice = DashboardTestSupport.user("alice");
        ReportIndex report = DashboardTestSupport.report(alice, "sales", null);
        // The generator gets the report id from the request's extra name and value pair rather
        // than from an argument, so the request must carry it.
        String script = new EditPoolTextGenerator().text(DashboardTestSupport.request(alice, "reportId", report.getId()),
                DashboardTestSupport.response(new ByteArrayOutputStream()));
        assertTrue(script, script.startsWith("(function () {"));
        // The JSON is cut from just after "BI.pool = " up to the last semicolon in the script, so
        // this only parses if the pool assignment's semicolon is the script's final one.
        String json = script.substring(script.indexOf("BI.pool = ") + "BI.pool = ".length(), script.lastIndexOf(';'));
        JsonNode conf = new ObjectMapper().readTree(json).get("confPool");
        // For the creator, the pool must report saving and export as allowed while the editAuth
        // flag stays false.
        assertTrue(conf.toString(), conf.get("saveAuth").asBoolean());
        assertTrue(conf.get("exported").asBoolean());
        assertFalse(conf.get("editAuth").asBoolean());
    }

    @Test
    public void viewingNeedsALicensedViewer() throws Exception {
        FineDashBoardOpenService open = DashboardTestSupport.service(FineDashBoardOpenService.class);
        User alice = DashboardTestSupport.user("alice");
        ReportIndex report = DashboardTestSupport.report(alice, "sales", null);
        User bob = DashboardTestSupport.user("bob");
        // Bob is not the creator, so edit must end in NoPrivilegeException; fail() catches the
        // case where it returns a page instead.
        try {
            // bob may not edit alice's dashboard, so he is sent to the view, which the licence refuses
            open.edit(DashboardTestSupport.request(bob), DashboardTestSupport.response(new ByteArrayOutputStream()), report.getId());
            fail();
        } catch (NoPrivilegeException expected) {
            // A null status shows that the refused open left no lock or session entry on the
            // report.
            assertEquals(null, DashboardTestSupport.service(FineReportSessionService.class).getReportStatus(report.getId()));
        }
    }

    /**
     * The entry goes through openReport directly, with a null first argument, the VIEW entry type
     * and a phone user agent in the request.
     */
    @Test(expected = NoPrivilegeException.class)
    public void aPhoneOpensADashboardOnlyWithViewRights() throws Exception {
        FineDashBoardOpenService open = DashboardTestSupport.service(FineDashBoardOpenService.class);
        User alice = DashboardTestSupport.user("alice");
        ReportIndex report = DashboardTestSupport.report(alice, "sales", null);
        // the licence gives no one view rights, so the phone is refused as the browser is
        open.openReport(null, report.getId(), "sales", FineReportEntryType.VIEW,
                DashboardTestSupport.request(alice, "User-Agent", "Mozilla/5.0 (iPhone) Mobile"), DashboardTestSupport.response(new ByteArrayOutputStream()));
    }

    @Test
    public void aShareLinkThatIsNotOpenGivesTheErrorPage() throws Exception {
        FineDashBoardOpenService open = DashboardTestSupport.service(FineDashBoardOpenService.class);
        ReportIndex report = DashboardTestSupport.report(DashboardTestSupport.user("alice"), "sales", null);
        // The request has no user, and the report's link was never shared, so share must return an
        // error page rather than throw.
        String page = open.share(DashboardTestSupport.request(null), DashboardTestSupport.response(new ByteArrayOutputStream()), report.getId());
        assertTrue(page, page.contains("invalid or has been closed"));
    }
}
