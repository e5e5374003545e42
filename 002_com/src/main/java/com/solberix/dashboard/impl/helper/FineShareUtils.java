/*
 * Issues and reads the signed tokens behind dashboard share links, and resolves the user that a
 * shared request runs as. createShareLink looks up the report index and has createReportPublicLink
 * check edit and public-link rights. That method marks the link shared for the user and mints a
 * JWT for its uri only when the link has none; createShareLink then records the operation, saves
 * the index when needed and returns the link through the session record. Signing and parsing both
 * read the HS256 key from getShareBase64KeyString, which keeps one key text in the state hub and
 * the security config. getShareUserFromRequest goes the other way, from a request's share link id
 * to the link owner, built as a user in the client's locale.
 */
package com.solberix.dashboard.impl.helper;

import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.common.exception.conf.FineNoAuthException;
import com.solberix.common.exception.conf.dashboard.FineReportAbsentException;
import com.solberix.dashboard.api.UserTypeManager;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.service.FineDashBoardService;
import com.solberix.dashboard.api.service.FineReportAuthService;
import com.solberix.dashboard.api.service.FineReportIndexService;
import com.solberix.dashboard.api.structure.session.BISessionIDInfo;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.solberix.widget.impl.cell.user.AuthorityUserCreator;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.cert.token.Claims;
import com.fr.cert.token.JwtBuilder;
import com.fr.cert.token.Jwts;
import com.fr.cert.token.SignatureAlgorithm;
import com.fr.cert.token.SignatureException;
import com.fr.cert.token.impl.crypto.MacProvider;
import com.fr.decision.authority.data.User;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.solberix.data.report.ReportPublicLink;
import com.fr.decision.record.OperateMessage;
import com.fr.general.BIDeclareRecordType;
import com.fr.intelli.record.MetricRegistry;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.security.SecurityConfig;
import com.fr.security.SecurityToolbox;
import com.fr.store.StateHubManager;
import com.fr.store.StateHubService;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FineShareUtils {
    /**
     * Name of the state hub service that caches the share signing key under KEY.
     */
    private static final String JWT_SHARE_TOKEN_KEY_SERVICE = "JwtShareTokenKeyService";
    private static final String KEY = "key";
    private static final String ISSUER = "fanruan";
    /**
     * Every token gets this same fixed id, so the id does not tell tokens apart.
     */
    private static final String JWT_ID = "jwt";
    private static final SignatureAlgorithm DEFAULT_ALGORITHM = SignatureAlgorithm.HS256;

    /**
     * Maps the share link id carried by the request to its report index and builds the user from
     * the link's owner id, so a shared view is evaluated as the user who created the link.
     */
    public static FineAuthorityUser getShareUserFromRequest(HttpServletRequest req, FineReportIndexService reportIndexService) throws Exception {
        String shareLinkId = FineDashBoardUtils.getDashboardRequestShareLinkId(req);
        FineLoggerFactory.getLogger().info("get user from shark link [{}]", shareLinkId);
        ReportPublicLink publicLink = reportIndexService.getReportIndexByShareLinkId(shareLinkId).getPublicLink();
        Locale clientLocale = ProviderFactory.INSTANCE.getInternationalProvider().getClientLocale(req);
        return AuthorityUserCreator.create(publicLink.getUserId(), clientLocale);
    }

    /**
     * Returns the Base64 key used to sign share links: taken from the state hub,
     * falling back to the security config, and generated and stored when neither has one.
     *
     * @return secret key
     */
    private static String getShareBase64KeyString() {
        StateHubService service = StateHubManager.applyForService(JWT_SHARE_TOKEN_KEY_SERVICE);
        String keyText = null;
        try {
            // The state hub copy is checked first. On a miss, the config copy or a newly generated
            // key is written back to the hub, so later calls skip the config lookup.
            keyText = (String) service.get(KEY);
            if (StringUtils.isEmpty(keyText)) {
                keyText = SecurityConfig.getInstance().getPublicLinkTokenKey();
                if (StringUtils.isEmpty(keyText)) {
                    // A new random HS256 key is Base64-encoded and stored in the config before the
                    // hub, so both places end up holding the same key text.
                    keyText = SecurityToolbox.byte2Base64(MacProvider.generateKey(SignatureAlgorithm.HS256).getEncoded());
                    SecurityConfig.getInstance().setPublicLinkTokenKey(keyText);
                }
                service.put(KEY, keyText);
            }
        } catch (Exception e) {
            // Failures are only logged; the method then returns whatever was read so far, which
            // may be null or empty.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return keyText;
    }

    /**
     * The caller's map becomes the token body; the key is fetched fresh for each token.
     */
    public static String createShareJWT(Map<String, Object> claims) {
        return createVariedJWT(getShareBase64KeyString(), claims);
    }

    private static String createVariedJWT(String signatureKey, Map<String, Object> claims) {
        // The key is passed as a String, which this builder API treats as Base64-encoded key
        // bytes, matching the first attempt in parseShareJWT.
        JwtBuilder builder = Jwts.builder().setIssuer(ISSUER).setIssuedAt(new Date()).setClaims(claims).setId(JWT_ID).signWith(DEFAULT_ALGORITHM, signatureKey);
        return builder.compact();
    }

    /**
     * Parses a share token, first treating the key as Base64 and falling back
     * to the plain key when the signature does not match.
     */
    public static Claims parseShareJWT(String jwt) throws SignatureException {
        Claims body;
        try {
            body = Jwts.parser().setSigningKey(getShareBase64KeyString()).parseClaimsJws(jwt).getBody();
        } catch (SignatureException e) {
            // The key is fetched again here and its UTF-8 bytes are used as the raw secret. A
            // signature failure in this second attempt propagates to the caller, and other parse
            // errors are not caught at all.
            body = Jwts.parser().setSigningKey(getShareBase64KeyString().getBytes(java.nio.charset.StandardCharsets.UTF_8)).parseClaimsJws(jwt).getBody();
        }
        return body;
    }

    /**
     * Shares a report for userId, or throws FineReportAbsentException when no index has reportId.
     * The returned link is what the session record's recordCreatePublink gives back for the link
     * built here.
     */
    public static ReportPublicLink createShareLink(HttpServletRequest req, HttpServletResponse res, String reportId, String userId, FineReportIndexService reportIndexService, FineReportAuthService reportAuthService, FineDashBoardService dashBoardService) throws Exception {
        Optional<ReportIndex> optional = reportIndexService.getReportIndexById(reportId);
        if (optional.isPresent()) {
            ReportIndex reportIndex = optional.get();
            ReportPublicLink originalPublicLink = reportIndex.getPublicLink();
            // Computed before createReportPublicLink, which may fill in the uri, shared flag and
            // owner on the same object. The index is saved only when the link or its uri was
            // missing, or it was unshared or owned by another user, before this call.
            boolean needUpdateIndex = (originalPublicLink == null || StringUtils.isEmpty(originalPublicLink.getUri())
                    || !originalPublicLink.isShared() || !CompareUtils.isEqual(originalPublicLink.getUserId(), userId));
            // May throw FineNoAuthException before anything is recorded or saved.
            ReportPublicLink reportPublicLink = createReportPublicLink(reportIndex, userId, reportAuthService);
            String absolutePath = DashboardCellCreator.reportIndex().getReportFullPathName(reportId);
            // The operation is submitted to metrics before the index is saved, so it is recorded
            // even if the later update fails.
            MetricRegistry.getMetric().submit(OperateMessage.build("Dec-BI_Template_Manage", "Dec-Add_BITemplate", absolutePath, "BI-Platform_Create_Public_Link"));
            if (needUpdateIndex) {
                reportIndex.setPublicLink(reportPublicLink);
                reportIndexService.updateReportIndex(reportIndex);
            }
            BISessionIDInfo sessionIDInfo = FineExportUtils.getBiSessionIDInfo(req, res, BIDeclareRecordType.EXECUTE_TYPE_BI_CREATE_PUBLINK, reportId, dashBoardService);
            return sessionIDInfo.recordCreatePublink(reportPublicLink);
        }
        throw new FineReportAbsentException(InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent"), reportId);
    }

    /**
     * Checks edit rights first, then public-link rights, and throws FineNoAuthException on either.
     * An existing uri is kept when the owner changes, so its token claims keep the user it was
     * first minted for.
     */
    public static ReportPublicLink createReportPublicLink(ReportIndex index, String userId, FineReportAuthService reportAuthService) throws Exception {
        String reportId = index.getId();
        if (!reportAuthService.hadEditAuth(userId, index)) {
            throw new FineNoAuthException(InterProviderFactory.getProvider().getLocText("BI-Design_No_Auth_Create_Report"));
        }
        if (!reportAuthService.canCreatePublicLink(userId, index)) {
            throw new FineNoAuthException("has no auth create public link, reportId = {}", reportId);
        }
        ReportPublicLink link = index.getPublicLink();
        // A fresh link is attached to the index only when createShareLink saves it; callers of
        // this method alone get an unattached object.
        if (link == null) {
            link = new ReportPublicLink();
            link.setReportId(reportId);
        }
        link.setShared(true);
        link.setUserId(userId);
        String uri = link.getUri();
        if (StringUtils.isEmpty(uri)) {
            Map<String, Object> claims = new HashMap<>();
            claims.put("reportId", reportId);
            claims.put("userId", userId);
            // The claims hold reportId and userId, so two shares of the same report by different
            // users give different tokens.
            String shareKey = FineShareUtils.createShareJWT(claims);
            link.setUri(shareKey);
        }
        return link;
    }

    /**
     * True if the user has any one of the three BI roles: data analysis, data processing or view.
     */
    public static boolean isShareToMeAllowed(User user) throws Exception {
        return UserTypeManager.INSTANCE.getProxy().isBIDataAnalysisUser(user)
                || UserTypeManager.INSTANCE.getProxy().isBIDataProcessUser(user)
                || UserTypeManager.INSTANCE.getProxy().isBIViewUser(user);
    }

}
