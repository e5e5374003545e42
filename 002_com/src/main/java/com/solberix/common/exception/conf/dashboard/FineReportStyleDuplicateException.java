/*
 * Exception for a report style that already exists; it takes only a message and reports code
 * 61310062.
 */
package com.solberix.common.exception.conf.dashboard;

import com.solberix.common.exception.FineEngineException;

public class FineReportStyleDuplicateException extends FineEngineException{
    public FineReportStyleDuplicateException(String msg) {
        super(msg);
    }

    @Override
    public String errorCode() {
        return "61310062";
    }
}
