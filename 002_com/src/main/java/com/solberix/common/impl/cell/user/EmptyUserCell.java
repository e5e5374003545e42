/*
 * Supplies a placeholder user module in which every construct method ignores its argument and
 * returns a new UserUnknown tied to this cell. The cell serves as its own UserHelper.
 */
package com.solberix.common.impl.cell.user;

import com.solberix.common.api.cell.user.UserCell;
import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.api.cell.user.identification.UserHelper;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.api.cell.user.identification.UserUnknownInfo;
import com.fr.stable.AssistUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * 用户模块的空壳实现
 */
public class EmptyUserCell implements UserCell {


    @Override
    public UserHelper getHelper() {
        return this;
    }

    @Override
    public User construct(String userId) {
        return getUser();
    }

    @Override
    public User construct(HttpServletRequest req) {
        return getUser();
    }

    @Override
    public User constructByUserName(String userName) {
        return getUser();
    }

    @Override
    public User constructAdministrator() {
        return getUser();
    }

    /**
     * Each call creates a new instance, but the results still match because every UserUnknown
     * equals every other.
     */
    private User getUser() {
        return new UserUnknown(this);
    }

    public static class UserUnknown implements com.solberix.common.api.cell.user.identification.User {
        private UserHelper helper;

        /**
         * Leaves the helper null, so getHelper returns null for users made this way.
         */
        public UserUnknown() {
            this(null);
        }

        public UserUnknown(UserHelper helper) {
            this.helper = helper;
        }

        @Override
        public UserInfo getInfo() {
            return UserUnknownInfo.createDefault();
        }

        @Override
        public UserHelper getHelper() {
            return helper;
        }
        @Override
        public boolean equals(Object o) {
            // Any UserUnknown equals any other regardless of helper, and hashCode depends only on
            // the class name, so the two stay consistent and all unknown users collapse to one key
            // in a set or map.
            return o instanceof UserUnknown;
        }
        @Override
        public int hashCode() {
            return AssistUtils.hashCode(UserUnknown.class.getName());
        }
    }

}
