/*
 * Reports a granted license: hasLicenseAccess always returns true, the message is fixed, and
 * getErrorCode returns null because no error applies. Equality and hash rest only on that message,
 * which nothing changes, so all instances are equal.
 */
package com.solberix.spider.common.api.license.message;

import com.fr.stable.AssistUtils;

public class AccessBILicenseMessage implements BILicenseMessage {
    private String msg = "bi license access successfully";

    @Override
    public boolean hasLicenseAccess() {
        return true;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public String getErrorCode() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccessBILicenseMessage)) return false;
        AccessBILicenseMessage that = (AccessBILicenseMessage) o;
        return AssistUtils.equals(msg, that.msg);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(msg);
    }
}
