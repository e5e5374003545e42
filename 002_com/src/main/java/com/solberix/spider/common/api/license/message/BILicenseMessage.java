package com.solberix.spider.common.api.license.message;

/**
 * Outcome of a license check: an access flag, a readable message and an error code.
 */
public interface BILicenseMessage {
    /**
     * has access to the function that listener on
     *
     * @return true if has access
     */
    boolean hasLicenseAccess();

    String getMsg();

    /**
     * Null when access is granted; the denying types return a fixed code.
     */
    String getErrorCode();
}
