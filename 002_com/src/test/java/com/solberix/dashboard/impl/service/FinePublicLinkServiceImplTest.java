package com.solberix.dashboard.impl.service;

import com.solberix.common.exception.common.FinePubLinkValidateException;
import com.solberix.common.exception.conf.FineNoAuthException;
import com.solberix.common.exception.platform.FinePubLinkLoginCheckException;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.ReportIndexCell;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.dashboard.api.service.FinePublicLinkService;
import com.solberix.dashboard.api.service.FineReportAuthService;
import com.solberix.dashboard.api.service.FineReportIndexService;
import com.solberix.dashboard.impl.helper.FineShareUtils;
import com.solberix.dashboard.impl.helper.PublicLinkEncryptionTrigger;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.solberix.data.report.ReportPublicLink;
import com.fr.security.encryption.transmission.TransmissionEncryptors;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class FinePublicLinkServiceImplTest {

    /**
     * Builds a link that carries only the report id and a transmission-encrypted password, used
     * both as a login attempt and as an update payload.
     */
    private static ReportPublicLink attempt(ReportIndex report, String password) {
        ReportPublicLink link = new ReportPublicLink(report.getId());
        // as the browser sends it, encrypted for transmission
        link.setPassword(TransmissionEncryptors.getInstance().encrypt(password));
        return link;
    }

    /**
     * Saves a shared, password-protected link with password "secret" and uri "link-<id>", owned by
     * the given user. It then returns the report as re-read from the cell, so its public link
     * reflects what was stored.
     */
    private static ReportIndex protectedReport(FinePublicLinkService service, User owner) throws Exception {
        ReportIndex report = DashboardTestSupport.report(owner, "sales", null);
        ReportPublicLink link = attempt(report, "secret");
        link.setUserId(owner.getId());
        link.setShared(true);
        link.setPassProtected(true);
        link.setUri("link-" + report.getId());
        // updateShareLink must report success, otherwise the reload below would return a report
        // without the protected link.
        assertTrue(service.updateShareLink(link));
        return DashboardCellCreator.reportIndex().find(report.getId()).get();
    }

    @Test
    public void aProtectedLinkChecksThePasswordAndIssuesTokens() throws Exception {
        FinePublicLinkService service = DashboardTestSupport.service(FinePublicLinkService.class);
        ReportIndex report = protectedReport(service, DashboardTestSupport.user("alice"));
        ReportIndex other = DashboardTestSupport.report(DashboardTestSupport.user("bob"), "other", null);
        // The stored password decrypts back to "secret" with the same transmission encryptor, so
        // it is kept in that encrypted form.
        assertEquals("secret", TransmissionEncryptors.getInstance().decrypt(service.findReportPublicLink(report.getId()).getPassword()));

        assertTrue(service.loginCheck(attempt(report, "secret"), "10.0.0.1"));
        // A token is issued for a report and client address after a successful login.
        String token = service.createToken(report.getId(), "10.0.0.1");
        assertTrue(service.tokenCheck(token, report.getId()));
        // The same token must fail for a different report, so tokens are bound to the report they
        // were issued for.
        assertFalse(service.tokenCheck(token, other.getId()));
        // saving the link again logs every viewer out
        service.updateShareLink(attempt(report, "secret"));
        assertFalse(service.tokenCheck(token, report.getId()));
    }

    @Test
    public void fiveWrongPasswordsLockTheClientOut() throws Exception {
        FinePublicLinkService service = DashboardTestSupport.service(FinePublicLinkService.class);
        ReportIndex report = protectedReport(service, DashboardTestSupport.user("alice"));
        // The first four wrong tries each throw a login-check exception whose message holds the
        // tries left, counting down 4, 3, 2, 1.
        for (int left = 4; left > 0; left--) {
            try {
                service.loginCheck(attempt(report, "wrong"), "10.0.0.2");
                fail();
            } catch (FinePubLinkLoginCheckException expected) {
                assertTrue(expected.getMessage(), expected.getMessage().contains(Integer.toString(left)));
            }
        }
        // The fifth try from the same address fails with a validate exception, whether the
        // password is wrong or correct.
        for (String password : new String[]{"wrong", "secret"}) {
            try {
                service.loginCheck(attempt(report, password), "10.0.0.2");
                fail();
            } catch (FinePubLinkValidateException expected) {
                // locked, even for the right password
            }
        }
        // A different client address still logs in with the right password, so the lockout is kept
        // per client address.
        assertTrue(service.loginCheck(attempt(report, "secret"), "10.0.0.3"));
    }

    @Test
    public void aLinkIsValidOnlyForItsOwnSharedReport() throws Exception {
        FinePublicLinkService service = DashboardTestSupport.service(FinePublicLinkService.class);
        User alice = DashboardTestSupport.user("alice");
        ReportIndex report = DashboardTestSupport.report(alice, "sales", null);
        ReportIndex other = DashboardTestSupport.report(alice, "other", null);
        Map<String, Object> claims = new HashMap<>();
        claims.put("reportId", report.getId());
        // The JWT carries only the reportId claim. Both reports are given the same uri, so only
        // the claim can tell them apart.
        String uri = FineShareUtils.createShareJWT(claims);
        report.getPublicLink().setUri(uri);
        report.getPublicLink().setShared(true);
        other.getPublicLink().setUri(uri);
        other.getPublicLink().setShared(true);
        assertTrue(service.checkLink(uri, report));
        // The same uri is refused for the other report because its claim names a different id.
        assertFalse(service.checkLink(uri, other));
        report.getPublicLink().setShared(false);
        // Un-sharing the in-memory link alone makes the check fail; nothing is saved, so checkLink
        // reads the report object it is given.
        assertFalse(service.checkLink(uri, report));
    }

    @Test(expected = FineNoAuthException.class)
    public void creatingAPublicLinkNeedsALicensedSharer() throws Exception {
        User alice = DashboardTestSupport.user("alice");
        ReportIndex report = DashboardTestSupport.report(alice, "sales", null);
        // With the real auth service, creating a link must throw FineNoAuthException, since the
        // test licence grants no sharing right.
        FineShareUtils.createReportPublicLink(report, alice.getId(), DashboardTestSupport.service(FineReportAuthService.class));
    }

    @Test
    public void sharingAnUnsharedLinkAgainIsSaved() throws Exception {
        User alice = DashboardTestSupport.user("alice");
        ReportIndex report = DashboardTestSupport.report(alice, "sales", null);
        report.getPublicLink().setUri("link-" + report.getId());
        // The uri is stored while the link is still unshared, so createShareLink finds an existing
        // link that is not shared.
        DashboardCellCreator.reportIndex().update(report);
        // The proxy answers true to every call on the auth service, so the sharing rights check
        // passes.
        FineReportAuthService mayShare = (FineReportAuthService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{FineReportAuthService.class}, (proxy, method, args) -> true);
        FineShareUtils.createShareLink(DashboardTestSupport.request(alice), DashboardTestSupport.response(new ByteArrayOutputStream()),
                report.getId(), alice.getId(), DashboardTestSupport.service(FineReportIndexService.class), mayShare,
                DashboardTestSupport.service(FineDashBoardService.class));
        // The link is re-read from the cell to prove that sharing was persisted, with alice
        // recorded as its user.
        ReportPublicLink saved = DashboardCellCreator.reportIndex().find(report.getId()).get().getPublicLink();
        assertTrue(saved.isShared());
        assertEquals(alice.getId(), saved.getUserId());
    }

    @Test
    public void aFailedLoadStopsTheEncryptionChange() throws Exception {
        ReportIndexCell cell = DashboardCellCreator.reportIndex();
        DashboardCellCreator.setReportIndex((ReportIndexCell) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ReportIndexCell.class}, (proxy, method, args) -> {
                    throw new Exception("store down");
                }));
        try {
            // The identity function leaves texts unchanged, so only the load failure can make
            // reEncrypt throw IllegalStateException.
            new PublicLinkEncryptionTrigger().reEncrypt(text -> text);
            fail();
        } catch (IllegalStateException expected) {
            // the key change is not reported as done
        } finally {
            DashboardCellCreator.setReportIndex(cell);
        }
    }
}
