/*
 * Duplicate-report exception with code 61310032 whose detail payload is a map keyed by strings.
 */
package com.solberix.common.exception.conf.dashboard;

import com.solberix.common.exception.AbstractDetailErrorMsgException;

import java.util.Map;

public class FineReportDuplicateException extends AbstractDetailErrorMsgException{

    /**
     * Null until set; the setter keeps the caller's map reference, so later changes to that map
     * show through getDetailErrorMsg.
     */
    private Map<String, Object> detailErrorMsg;

    public FineReportDuplicateException(String msg) {
        super(msg);
    }

    public FineReportDuplicateException() {
    }
    @Override
    public Map<String, Object> getDetailErrorMsg() {
        return detailErrorMsg;
    }

    public void setDetailErrorMsg(Map<String, Object> detailErrorMsg) {
        this.detailErrorMsg = detailErrorMsg;
    }

    @Override
    public String errorCode() {
        return "61310032";
    }
}
