/*
 * Weblet that builds the BI session info for one report id. It stores the current user's name,
 * display name and roles as parameters. It attaches a web context holding the client IP, the
 * browser and the report's full path title, and stamps the report id. The other Weblet callbacks
 * do nothing, and isSessionOccupy always returns true.
 */
package com.solberix.dashboard.impl.service.report.access;

import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.structure.session.BISessionIDInfo;
import com.solberix.dashboard.impl.service.helper.BISessionIDInfoHelper;
import com.solberix.foundation.api.utils.BrowserUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.StringUtils;
import com.fr.decision.authority.AuthorityContext;
import com.fr.decision.authority.data.CustomRole;
import com.fr.decision.webservice.v10.login.LoginService;
import com.fr.decision.webservice.v10.user.UserService;
import com.fr.stable.query.QueryFactory;
import com.fr.stable.web.SessionProvider;
import com.fr.stable.web.Weblet;
import com.fr.web.core.WebContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BIWeblet implements Weblet {
    private final String reportId;

    public BIWeblet(String reportId) {
        this.reportId = reportId;
    }

    /**
     * Starts from a fresh session info from BISessionIDInfoHelper. The IP and map arguments are
     * ignored, because the IP is read from the request instead.
     */
    @Override
    public SessionProvider createSessionIDInfor(HttpServletRequest req, String IP, Map<String, Object> map) throws Exception {
        BISessionIDInfo biSessionIDInfo = BISessionIDInfoHelper.getBiSessionIDInfo();
        Map<String, Object> paramMap = createParamMap(req);
        biSessionIDInfo.setParameterMap(paramMap);
        // The web context is built after the parameters are set and wraps this same session info
        // object.
        WebContext webContext = createWebContext(req, biSessionIDInfo);
        biSessionIDInfo.setWebContext(webContext);
        biSessionIDInfo.setReportId(reportId);
        return biSessionIDInfo;
    }

    private WebContext createWebContext(HttpServletRequest req, BISessionIDInfo biSessionIDInfo) throws Exception {
        String ip = BrowserUtils.getIpAddr(req);
        String browser = BrowserUtils.getClientExplorerType(req);
        // The title is the report's full path name, looked up in the report index by reportId.
        String title = DashboardCellCreator.reportIndex().getReportFullPathName(reportId);
        return new WebContext(ip, browser, title, biSessionIDInfo);
    }

    /**
     * Keys are fine_username, fine_display_name and fine_role. fine_role holds null when no
     * display name is found or the user has no custom roles.
     */
    private Map<String, Object> createParamMap(HttpServletRequest req) throws Exception {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("fine_username", getUserName(req));
        paramMap.put("fine_display_name", getDisplayUsername(req));
        paramMap.put("fine_role", getUserRole(req));
        return paramMap;
    }

    /**
     * Returns null without querying roles when no display name is found. Otherwise it resolves the
     * user id from the username and joins the custom role names with commas. For example, roles
     * Sales and Audit give "Sales,Audit", and an empty role list gives null.
     */
    private String getUserRole(HttpServletRequest req) throws Exception {
        String displayUsername = getDisplayUsername(req);
        if (StringUtils.isEmpty(displayUsername)) {
            return null;
        }
        List<CustomRole> userRoles = AuthorityContext.getInstance().getCustomRoleController()
                .findByUser(UserService.getInstance().getCurrentUserId(getUserName(req)), QueryFactory.create());
        if (CollectionUtils.isNotEmpty(userRoles)) {
            return userRoles.stream().map(CustomRole::getName).collect(Collectors.joining(","));
        }
        return null;
    }

    /**
     * Reads the username from the request and falls back to the request cookie only when that
     * value is empty. getDisplayUsername below uses the same order for the display name.
     */
    private String getUserName(HttpServletRequest req) {
        String username = LoginService.getInstance().getCurrentUserNameFromRequest(req);
        if (StringUtils.isEmpty(username)) {
            username = LoginService.getInstance().getCurrentUserNameFromRequestCookie(req);
        }
        return username;
    }

    private String getDisplayUsername(HttpServletRequest req) {
        String displayUsername = LoginService.getInstance().getDisplayNameFromRequest(req);
        if (StringUtils.isEmpty(displayUsername)) {
            displayUsername = LoginService.getInstance().getDisplayNameFromRequestCookie(req);
        }
        return displayUsername;
    }

    @Override
    public void dealWeblet(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

    }

    @Override
    public boolean isSessionOccupy() {
        return true;
    }

    @Override
    public void setTplPath(String s) {
    }

    @Override
    public void setParameterMap(Map<String, Object> map) {

    }
}
