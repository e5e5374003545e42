/*
 * Hands out authority objects: a user's authority, either as an optional or throwing, plus the
 * shared context, a super authority, a null authority and the user helper. getNullAuthority builds
 * a new EmbedNullUserAuthority bound to this helper on each call.
 */
package com.solberix.common.api.cell.user.authority;

import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.api.cell.user.identification.UserHelper;
import com.solberix.common.exception.platform.FineAuthorityExecuteException;

/**
 * 这里是权限工具
 */
public interface UserAuthorityHelper {

    UserAuthorityOptional<UserAuthority> getUserAuthorityOptional(User user);

    default UserAuthority getUserAuthority(User user) throws FineAuthorityExecuteException {
        return getUserAuthorityOptional(user).get();
    }

    UserAuthorityContext getContext();

    UserAuthority getSuperAuthority();

    default UserAuthority getNullAuthority(){
        return new EmbedNullUserAuthority(this);
    }

    /**
     * @return 获取userHelper
     */
    UserHelper getUserHelper();

}
