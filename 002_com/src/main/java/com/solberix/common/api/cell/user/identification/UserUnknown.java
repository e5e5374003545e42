/*
 * A User whose getInfo builds a fresh UserUnknownInfo for the server locale on every call and
 * never throws, so its getOptional result is always present; the helper is only kept to be
 * returned by getHelper.
 */
package com.solberix.common.api.cell.user.identification;

import com.solberix.common.exception.platform.FineUnknownUserException;
import com.solberix.common.exception.platform.FineUserExecuteException;

/**
 * describe:
 * <p>
 * 表示未知用户
 */
public class UserUnknown implements User {

    private final UserHelper helper;

    public UserUnknown(final UserHelper helper) {
        this.helper = helper;
    }

    @Override
    public UserInfo getInfo() throws FineUnknownUserException, FineUserExecuteException {
        return UserUnknownInfo.createDefault();
    }

    @Override
    public UserHelper getHelper() {
        return this.helper;
    }
}
