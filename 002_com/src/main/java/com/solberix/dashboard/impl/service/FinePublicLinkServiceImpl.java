/*
 * Manages public share links for dashboard reports: it saves link settings, checks a visitor's
 * password, issues and renews session tokens, and validates share URLs. Three named state stores
 * from the provider factory hold the shared data: login tokens keyed by token, and failure counts
 * and lockouts, both keyed by client IP joined with report id. The expected order is loginCheck,
 * then createToken on success, then tokenCheck on later requests. createToken clears the failure
 * count and lockout that loginCheck and loginFail build up. Passwords arrive
 * transmission-encrypted, are stored storage-encrypted, and are re-encrypted for transmission when
 * read back.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.burger.api.response.dashboard.DashboardTableInfoResponseBean;
import com.solberix.burger.api.response.dashboard.ReportBusinessTableBeanResponseBean;
import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.common.api.provider.StateStoreProvider;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.exception.common.FinePubLinkValidateException;
import com.solberix.common.exception.conf.FineNoAuthException;
import com.solberix.common.exception.conf.dashboard.FineReportAbsentException;
import com.solberix.common.exception.platform.FinePubLinkLoginCheckException;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.ReportIndexCell;
import com.solberix.dashboard.api.service.FinePublicLinkService;
import com.solberix.dashboard.impl.helper.FineShareUtils;
import com.solberix.dashboard.impl.helper.PublicLinkExportProviderHelper;
import com.solberix.dashboard.impl.service.helper.FineDashBoardTableHelper;
import com.solberix.foundation.api.web.component.AssembleComponentFactory;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.cert.token.Claims;
import com.fr.decision.solberix.data.report.PubLicInvalidation;
import com.fr.decision.solberix.data.report.PubLinkLoginStatus;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.solberix.data.report.ReportPublicLink;
import com.fr.decision.privilege.TransmissionTool;
import com.fr.decision.webservice.utils.WebServiceUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.security.encryption.storage.StorageEncryptors;
import com.fr.security.encryption.transmission.TransmissionEncryptors;
import com.fr.third.springframework.stereotype.Service;
import com.fr.web.struct.AssembleComponent;
import com.fr.web.struct.AtomBuilder;
import com.fr.web.struct.PathGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

@Service
public class FinePublicLinkServiceImpl implements FinePublicLinkService {
    /**
     * Fetched from the creator on each call rather than kept in a field.
     */
    public ReportIndexCell getReportIndexCell() {
        return DashboardCellCreator.reportIndex();
    }

    private static final String PUBLIC_LINK_STATUS = "public_link_status";
    private static final String PUBLIC_LINK_INVALIDATION = "public_link_invalidation";
    private static final String PUBLIC_LINK_FAIL = "public_link_fail";

    /**
     * Sixty seconds, used both as the lifetime of a stored failure count and as the length of a
     * lockout.
     */
    private static final int REJECT_SETTING_TIMEOUT = 60 * 1000;
    /**
     * Ten minutes; each successful tokenCheck puts the token back with this lifetime, so only an
     * idle token runs out.
     */
    private static final int TOKEN_ALIVE_TIME = 10 * 60 * 1000;

    /**
     * Failed password attempts allowed for one IP and report pair; the fifth failure triggers the
     * lock.
     */
    private static final int LOCK_TIMES = 5;

    /**
     * Resolves one business table per field id, keeping input order, then converts them to
     * response beans together with the given user.
     */
    @Override
    public ReportBusinessTableBeanResponseBean getShareTablesByFieldIds(List<String> fieldIds, FineAuthorityUser authorityUser) throws Exception {
        List<FineBusinessTable> result = new ArrayList<>();
        for (String fieldId : fieldIds) {
            result.add(FineDashBoardTableHelper.getBusinessTableByFieldId(fieldId));
        }
        List<DashboardTableInfoResponseBean> businessTableBeans = FineDashBoardTableHelper.getDashboardTableInfoResponseBeanFromFineBusinessTables(result, authorityUser);
        return ReportBusinessTableBeanResponseBean.create(businessTableBeans);
    }

    /**
     * Saves new link settings on the stored report index; returns false without changing anything
     * when no report has the link's report id.
     */
    @Override
    public boolean updateShareLink(ReportPublicLink publicLink) throws Exception {
        Optional<ReportIndex> optional = getReportIndexCell().find(publicLink.getReportId());
        if (optional.isPresent()) {
            ReportIndex index = optional.get();
            // Replaces the client's transmission-encrypted password with a storage-encrypted one;
            // an empty password leaves the field as sent.
            encryptAndSet(publicLink.getPassword(), publicLink);
            index.setPublicLink(publicLink);
            // Dropping every token for this report forces all visitors to log in again under the
            // new settings.
            clearStoreToken(index);
            // When sharing is turned off, the export entry kept for this report is removed too.
            if (!publicLink.isShared()) {
                PublicLinkExportProviderHelper.remove(index.getId());
            }
            return getReportIndexCell().update(index);
        }
        return false;
    }

    /**
     * Tokens are gathered into a list first and removed afterwards, so the store is not changed
     * while its values are being streamed.
     */
    private void clearStoreToken(ReportIndex index) {
        List<String> tokenList = getStatusStore().getAll().values()
                .stream()
                .filter(x -> CompareUtils.isEqual(x.getReportId(), index.getId()))
                .map(PubLinkLoginStatus::getToken)
                .collect(Collectors.toList());
        tokenList.forEach(x -> getStatusStore().remove(x));
    }

    /**
     * A token is valid only for the report it was created for. A match renews it for ten minutes.
     * A missing token or another report's token returns false and is not renewed.
     */
    @Override
    public boolean tokenCheck(String token, String reportId) {
        PubLinkLoginStatus pubLinkLoginStatus = getStatusStore().get(token);
        if (pubLinkLoginStatus == null) {
            return false;
        }
        if (CompareUtils.isEqual(pubLinkLoginStatus.getReportId(), reportId)) {
            getStatusStore().put(token, pubLinkLoginStatus, TOKEN_ALIVE_TIME);
            return true;
        }
        return false;
    }


    @Override
    public boolean loginCheck(ReportPublicLink publicLink, String ip) throws Exception {
        String reportId = publicLink.getReportId();
        String key = ip + reportId;
        PubLicInvalidation invalidation = getInvalidation().get(key);
        // An active lockout stops the check before any password is compared, and the exception
        // message is the remaining lock time in milliseconds. A lockout whose end time has passed
        // but is still stored is ignored.
        if (invalidation != null && CompareUtils.isEqual(invalidation.getReportId(), reportId)) {
            long remainTime = invalidation.getEndTime() - System.currentTimeMillis();
            if (remainTime >= 0) {
                throw new FinePubLinkValidateException(remainTime + "");
            }
        }
        // A failed lookup is logged and then handled like a missing report, ending in
        // FineReportAbsentException.
        Optional<ReportIndex> reportIndexOptional = Optional.empty();
        try {
            reportIndexOptional =  getReportIndexCell().find(publicLink.getReportId());
        }catch (Exception e){
            FineLoggerFactory.getLogger().error(e,e.getMessage());
        }
        if (reportIndexOptional.isPresent()) {
            ReportIndex reportIndex = reportIndexOptional.get();
            ReportPublicLink storePublicLink = reportIndex.getPublicLink();
            // Links without password protection let any visitor through, whatever password was
            // sent.
            if (!storePublicLink.isPassProtected()) {
                return true;
            }
            // Both sides are brought to plain text before comparison: the client value from
            // transmission encryption, the stored value from storage encryption.
            String decryptClientPassWord = TransmissionTool.decrypt(publicLink.getPassword());
            String password = storePublicLink.getPassword();
            String decryptStorePassword = StorageEncryptors.getInstance().decrypt(password);
            if(CompareUtils.isEqual(decryptStorePassword,decryptClientPassWord)){
                return  true;
            }
            // loginFail records the failure and always throws, either with the attempts left or,
            // on the fifth failure, with a lockout exception.
            loginFail(key, reportIndex.getId());
            throw new FineNoAuthException();
        }
        throw new FineReportAbsentException();

    }

    /**
     * Issues a random UUID token bound to the report for ten minutes. It also clears the failure
     * count and any lockout for this IP and report, so the next lock starts counting from zero.
     */
    @Override
    public String createToken(String reportId, String ip) {
        String key = ip + reportId;
        String token = UUID.randomUUID().toString();
        PubLinkLoginStatus status = new PubLinkLoginStatus();
        status.setReportId(reportId);
        status.setToken(token);
        getStatusStore().put(token, status, TOKEN_ALIVE_TIME);
        getInvalidation().remove(key);
        getFail().remove(key);
        return token;
    }

    /**
     * Returns the stored link with its password re-encrypted for transmission to the client.
     * Throws FineReportAbsentException when either the report or its link is missing.
     */
    @Override
    public ReportPublicLink findReportPublicLink(String reportId) throws Exception {
        Optional<ReportIndex> reportIndexOptional = getReportIndexCell().find(reportId);
        if(reportIndexOptional.isPresent()){
            ReportIndex reportIndex = reportIndexOptional.get();
            ReportPublicLink reportPublicLink = reportIndex.getPublicLink();
            if(reportPublicLink!=null){
                String encryptStorePass = reportPublicLink.getPassword();
                decryptAndSet(encryptStorePass,reportPublicLink);
                return reportPublicLink;
            }
        }
        throw new FineReportAbsentException();
    }

    /**
     * True means public links are not allowed: either the report's creator lacks the right to
     * create them, or the check threw, which is logged and treated the same way.
     */
    @Override
    public boolean isPublicLinkAuthShutdown(ReportIndex reportIndex) {
        try {
            return !DashboardCellCreator.reportAuthCell().canCreatePublicLink(reportIndex.getCreateBy(), reportIndex);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, e.getMessage());
            return true;
        }
    }

    /**
     * Valid only if the id equals the stored link uri, the reportId claim in the parsed share
     * token matches this report, and the link is still shared.
     */
    @Override
    public boolean checkLink(String shareLinkId, ReportIndex reportIndex) {
        Claims claims = FineShareUtils.parseShareJWT(shareLinkId);
        String realReportId = claims.get( "reportId",String.class);
        ReportPublicLink publicLink = reportIndex.getPublicLink();
        return CompareUtils.isEqual(publicLink.getUri(), shareLinkId)
                && CompareUtils.isEqual(realReportId, reportIndex.getId())
                && publicLink.isShared();
    }

    /**
     * Renders the share error page template, filling styleTag and scriptTag with the HTML tags for
     * the report component's style and script files.
     */
    @Override
    public String getErrorHtml() throws Exception {
        Map<String, Object> param = new HashMap<>();

        AssembleComponent component = AssembleComponentFactory.getReportComponent();

        String targetPath = "/com/solberix/web/html/share_error.html";
        PathGroup group = AtomBuilder.create().buildAssembleFilePath(component);
        param.put("styleTag",AtomBuilder.create().toHtmlTag(group.toStylePathGroup()));
        param.put("scriptTag",AtomBuilder.create().toHtmlTag(group.toScriptPathGroup()));
        return  WebServiceUtils.parseWebPageResourceSafe(targetPath, param);
    }

    /**
     * Counts failures per key; each stored count is written with a sixty-second lifetime. Example:
     * with no stored count, times is 1 and the exception reports 4 tries left. The fourth failure
     * reports 1. The fifth reaches LOCK_TIMES, writes a lockout instead of a count, and throws
     * FinePubLinkValidateException with no remaining count.
     */
    private void loginFail(String key, String reportId) throws Exception {
        String strTimes = getFail().get(key);
        int times = StringUtils.isEmpty(strTimes) ? 1 : Integer.parseInt(strTimes) + 1;
        String currentTimes = Integer.toString(times);
        if (times >= LOCK_TIMES) {
            putInvalidation(key, reportId, currentTimes);
        } else {
            getFail().put(key, currentTimes, REJECT_SETTING_TIMEOUT);
        }
        int remainTimes = LOCK_TIMES - times;
        if (remainTimes == 0) {
            throw new FinePubLinkValidateException();
        }
        String remainTimesStr = Integer.toString(remainTimes);
        throw new FinePubLinkLoginCheckException(remainTimesStr);

    }

    /**
     * Records the attempt count and an end time sixty seconds ahead, which loginCheck compares
     * with the clock; the store entry is given the same sixty-second lifetime.
     */
    private void putInvalidation(String key, String reportId, String currentTimes) {
        PubLicInvalidation invalidation = new PubLicInvalidation();
        invalidation.setTimes(currentTimes);
        invalidation.setReportId(reportId);
        invalidation.setEndTime(System.currentTimeMillis() + REJECT_SETTING_TIMEOUT);
        getInvalidation().put(key, invalidation, REJECT_SETTING_TIMEOUT);
    }

    /**
     * Each call looks up the named store from the provider factory rather than keeping a
     * reference.
     */
    private StateStoreProvider.StatusStore<PubLinkLoginStatus> getStatusStore() {
        return ProviderFactory.INSTANCE.getStateStoreProvider().getStore(PUBLIC_LINK_STATUS);
    }

    private StateStoreProvider.StatusStore<PubLicInvalidation> getInvalidation() {
        return ProviderFactory.INSTANCE.getStateStoreProvider().getStore(PUBLIC_LINK_INVALIDATION);
    }

    private StateStoreProvider.StatusStore<String> getFail() {
        return ProviderFactory.INSTANCE.getStateStoreProvider().getStore(PUBLIC_LINK_FAIL);
    }

    /**
     * Turns a transmission-encrypted password into storage encryption; an empty password is left
     * untouched.
     */
    private void encryptAndSet(String password,ReportPublicLink publicLink ){
        if(StringUtils.isNotEmpty(password)){
            String aesDecrypt = TransmissionTool.decrypt(password);
            String rsaEncrypt = StorageEncryptors.getInstance().encrypt(aesDecrypt);
            publicLink.setPassword(rsaEncrypt);
        }
    }
    /**
     * Reverse of encryptAndSet, so the caller gets the password in transmission encryption.
     */
    private void decryptAndSet(String password,ReportPublicLink publicLink ){
        if(StringUtils.isNotEmpty(password)){
            String rsaDecrypt = StorageEncryptors.getInstance().decrypt(password);
            String aesEncrypt = TransmissionEncryptors.getInstance().encrypt(rsaDecrypt);
            publicLink.setPassword(aesEncrypt);
        }
    }
}
