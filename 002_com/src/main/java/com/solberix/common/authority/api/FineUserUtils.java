package com.solberix.common.authority.api;

import com.fr.decision.authority.data.User;
import com.fr.decision.webservice.bean.user.UserBean;
import com.fr.decision.webservice.v10.login.LoginService;
import com.fr.decision.webservice.v10.user.UserService;
import com.fr.log.FineLoggerFactory;
import com.solberix.utils.StringUtils;

import javax.servlet.http.HttpServletRequest;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks up platform users by id, by name and from a request (its login token or its cookie).
 */
public class FineUserUtils {

    public static User getUserByUserId(String userId) throws Exception {
        // A null or empty id returns null without asking the user service.
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        return UserService.getInstance().getUserByUserId(userId);
    }

    public static User getUserByUserName(String userName) throws Exception {
        if (StringUtils.isEmpty(userName)) {
            return null;
        }
        return UserService.getInstance().getUserByUserName(userName);
    }

    /**
     * The user name of a user id, or null when the id is unknown or the lookup fails.
     */
    public static String getUserNameByUserId(String userId) {
        try {
            User user = getUserByUserId(userId);
            return user == null ? null : user.getUserName();
        } catch (Exception e) {
            // A failed lookup is logged with its stack trace and returned as null, so callers
            // cannot tell it from an unknown id.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * The id of the user logged in by the request; the login service fails when the request
     * carries no login.
     */
    public static String getUserIdFromReq(HttpServletRequest req) throws Exception {
        // An empty user name from the request gives null here, not a failure.
        User user = getUserByUserName(LoginService.getInstance().getUserNameFromRequest(req));
        return user == null ? null : user.getId();
    }

    public static User getUserByRequest(HttpServletRequest req) throws Exception {
        return getUserByUserName(LoginService.getInstance().getUserNameFromRequest(req));
    }

    public static User getUserByRequestCookie(HttpServletRequest req) throws Exception {
        return getUserByUserName(LoginService.getInstance().getUserNameFromRequestCookie(req));
    }

    /**
     * The user of the request's login, else of its cookie; null when neither names a user.
     */
    public static User getUserByRequestSafe(HttpServletRequest req) {
        try {
            // Login first, cookie second; a failure of the first is logged at debug level without
            // a stack trace, and the cookie is still tried.
            User user = getUserByRequest(req);
            // A null user from the login also falls through to the cookie.
            if (user != null) {
                return user;
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().debug(e.getMessage());
        }
        try {
            return getUserByRequestCookie(req);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().debug(e.getMessage());
            return null;
        }
    }

    /**
     * The users the given user may see (every user, for an administrator).
     */
    public static List<UserBean> getAllUsers(String userName) throws Exception {
        List<UserBean> users = UserService.getInstance().getAllUsers(userName);
        // A null list from the service becomes a new empty list.
        return users == null ? new ArrayList<>() : users;
    }
}
