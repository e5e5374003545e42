/*
 * Exception for a missing report style; it takes only a message and reports code 61310061, one
 * below the duplicate-style code.
 */
package com.solberix.common.exception.conf.dashboard;

import com.solberix.common.exception.FineEngineException;

public class FineReportStyleAbsentException extends FineEngineException{
    public FineReportStyleAbsentException(String msg) {
        super(msg);
    }

    @Override
    public String errorCode() {
        return "61310061";
    }
}
