/*
 * Report exception named for a hangout state, reporting code 61310046; it can be built with a
 * message or with none.
 */
package com.solberix.common.exception.conf.dashboard;

import com.solberix.common.exception.FineEngineException;

public class FineReportHangoutException extends FineEngineException{
    public FineReportHangoutException(String msg) {
        super(msg);
    }
    public FineReportHangoutException() {
    }

    @Override
    public String errorCode() {
        return "61310046";
    }
}
