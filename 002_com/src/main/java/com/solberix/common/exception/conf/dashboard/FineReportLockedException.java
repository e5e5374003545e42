/*
 * Exception for a locked report, created only with a message and reporting code 61310045.
 */
package com.solberix.common.exception.conf.dashboard;

import com.solberix.common.exception.FineEngineException;

public class FineReportLockedException extends FineEngineException{
    public FineReportLockedException(String msg) {
        super(msg);
    }

    @Override
    public String errorCode() {
        return "61310045";
    }
}
