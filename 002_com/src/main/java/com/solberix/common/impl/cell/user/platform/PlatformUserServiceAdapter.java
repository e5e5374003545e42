/*
 * Wraps the platform's user and login services behind package-private methods so
 * PlatformUserHelper can be given another implementation. DEFAULT forwards each call to the
 * UserService or LoginService singleton.
 */
package com.solberix.common.impl.cell.user.platform;

import com.fr.decision.authority.data.User;
import com.fr.decision.authority.data.extra.user.type.PlatformUserKey;
import com.fr.decision.webservice.impl.user.type.UserProductType;
import com.fr.decision.webservice.v10.login.LoginService;
import com.fr.decision.webservice.v10.user.UserService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

abstract class PlatformUserServiceAdapter {

    /** 这里进行获取服务的实现 */
    static PlatformUserServiceAdapter DEFAULT = new PlatformUserServiceAdapter() {

        @Override
        User getUserByUserId(String userId) throws Exception {
            return UserService.getInstance().getUserByUserId(userId);
        }

        @Override
        User getUserByUserName(String userName) throws Exception {
            return UserService.getInstance().getUserByUserName(userName);
        }

        @Override
        List<String> getAdminUserIdList() throws Exception {
            // PlatformUserHelper's admin user expects this list to hold exactly one id.
            return UserService.getInstance().getAdminUserIdList();
        }

        @Override
        String getUserNameFromRequest(HttpServletRequest request) {
            return LoginService.getInstance().getUserNameFromRequest(request);
        }

        @Override
        String getUserNameFromRequestCookie(HttpServletRequest request) {
            return LoginService.getInstance().getUserNameFromRequestCookie(request);
        }

        @Override
        boolean isNoLimitUserKey(PlatformUserKey key) {
            UserProductType type = UserProductType.fromKey(key);
            // Example: allowMax 0 with no-limit editing open gives false, and allowMax 0 with it
            // closed gives true.
            return type.allowMax() <= 0 && !type.isNoLimitEditOpen();
        }
    };

    /**
     * 通过用户id获取用户信息
     */
    abstract User getUserByUserId(String userId) throws Exception;

    /**
     * 通过用户名获取用户信息
     */
    abstract User getUserByUserName(String userName) throws Exception;

    /**
     * 获取管理员身份信息
     */
    abstract List<String> getAdminUserIdList() throws Exception;

    /**
     * 从请求中获取人员信息
     */
    abstract String getUserNameFromRequest(HttpServletRequest request);

    /**
     * 从请求的cookie中取获取人员信息
     */
    abstract String getUserNameFromRequestCookie(HttpServletRequest request);

    /**
     * Tells PlatformUserInfo whether a product key applies to users without that key, which
     * decides the fallback branches of its BI role checks.
     */
    abstract boolean isNoLimitUserKey(PlatformUserKey key);
}
