/*
 * Gives every UserInfo subclass value equality on user id, user name and the admin flag; locale
 * and the BI role flags are ignored, and any UserInfo implementation with matching values compares
 * equal.
 */
package com.solberix.common.api.cell.user.identification;

import com.fr.stable.AssistUtils;

public abstract class BaseUserInfo implements UserInfo {

    @Override
    public boolean equals(Object o) {
        return o instanceof UserInfo
                && AssistUtils.equals(this.getUserId(), ((UserInfo) o).getUserId())
                && AssistUtils.equals(this.getUserName(), ((UserInfo) o).getUserName())
                && AssistUtils.equals(this.isAdmin(), ((UserInfo) o).isAdmin());
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.getUserId(), this.getUserName(), this.isAdmin());
    }
}
