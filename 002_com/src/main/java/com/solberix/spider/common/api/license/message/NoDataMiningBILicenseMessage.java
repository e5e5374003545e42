/*
 * Reports a denial for the DataMining function: access is always false, with a fixed message and a
 * fixed error code. Equality and hash rest only on the message, which no member changes, so all
 * instances are equal.
 */
package com.solberix.spider.common.api.license.message;

import com.fr.stable.AssistUtils;

public class NoDataMiningBILicenseMessage implements BILicenseMessage {
    private String msg = "has no access to DataMining function!";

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
        return "61100003";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NoDataMiningBILicenseMessage)) return false;
        NoDataMiningBILicenseMessage that = (NoDataMiningBILicenseMessage) o;
        return AssistUtils.equals(msg, that.msg);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(msg);
    }
}
