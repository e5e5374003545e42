/*
 * Exception with only a no-argument constructor, so it carries no message; errorCode returns
 * 61100006.
 */
package com.solberix.common.exception.common;

import com.solberix.common.exception.FineEngineException;

public class FineNoShowMobileReportLicenseException extends FineEngineException{
    @Override
    public String errorCode() {
        return "61100006";
    }
}
