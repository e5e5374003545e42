/*
 * Turns any object that can supply a UserAuthorityHelper into a helper itself. Each inherited
 * operation is a default method that forwards to getHelper(), so an implementor writes only that
 * one method.
 */
package com.solberix.common.api.cell.user;

import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.UserAuthorityContext;
import com.solberix.common.api.cell.user.authority.UserAuthorityHelper;
import com.solberix.common.api.cell.user.authority.UserAuthorityOptional;
import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.api.cell.user.identification.UserHelper;

public interface UserAuthorityCell extends UserAuthorityHelper {
    /**
     * Called afresh on every forwarded call. If it returns null, each default method throws
     * NullPointerException.
     */
    UserAuthorityHelper getHelper();

    @Override
    default UserAuthorityOptional<UserAuthority> getUserAuthorityOptional(User user) {
        return getHelper().getUserAuthorityOptional(user);
    }

    @Override
    default UserAuthorityContext getContext() {
        return getHelper().getContext();
    }

    @Override
    default UserAuthority getSuperAuthority() {
        return getHelper().getSuperAuthority();
    }

    @Override
    default UserAuthority getNullAuthority() {
        return getHelper().getNullAuthority();
    }

    @Override
    default UserHelper getUserHelper() {
        return getHelper().getUserHelper();
    }
}
