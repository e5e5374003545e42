/*
 * Adapts a UserHelper supplier into a UserHelper: the four construct methods are defaults that
 * forward to getHelper().
 */
package com.solberix.common.api.cell.user;

import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.api.cell.user.identification.UserHelper;

import javax.servlet.http.HttpServletRequest;

public interface UserCell extends UserHelper {
    /**
     * The only method an implementor must supply; every construct call goes through the helper it
     * returns.
     */
    UserHelper getHelper();

    @Override
    default User construct(String id) {
        return getHelper().construct(id);
    }

    @Override
    default User construct(HttpServletRequest request) {
        return getHelper().construct(request);
    }

    @Override
    default User constructByUserName(String userName) {
        return getHelper().constructByUserName(userName);
    }

    @Override
    default User constructAdministrator() {
        return getHelper().constructAdministrator();
    }
}
