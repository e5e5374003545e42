/*
 * Exception for a dashboard name already in use, taking only a message and reporting code
 * 61310025.
 */
package com.solberix.common.exception.conf.dashboard;

import com.solberix.common.exception.FineEngineException;

public class FineDashboardDuplicateNameException extends FineEngineException {

    public FineDashboardDuplicateNameException(String msg) {
        super(msg);
    }

    @Override
    public String errorCode() {
        return "61310025";
    }
}
