/*
 * Reports a denial of spider engine access: hasLicenseAccess is always false, and both the message
 * and the error code are fixed. Equality and hash use only the message, which never changes, so
 * every instance equals every other.
 */
package com.solberix.spider.common.api.license.message;

import com.fr.stable.AssistUtils;

public class NoSpiderEngineBILicenseMessage implements BILicenseMessage {
    private String msg = "have no access to spider engine!";

    @Override
    public boolean hasLicenseAccess() {
        return false;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public String getErrorCode() {
        return "61100001";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NoSpiderEngineBILicenseMessage)) return false;
        NoSpiderEngineBILicenseMessage that = (NoSpiderEngineBILicenseMessage) o;
        return AssistUtils.equals(msg, that.msg);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(msg);
    }
}
