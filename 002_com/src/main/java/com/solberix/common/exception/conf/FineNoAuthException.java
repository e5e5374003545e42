/*
 * Authorization failure exception with code 61310013 that can carry a NoAuthDetailErrorMsgBean
 * describing the denial; FinePubLinkValidateException and FineWidgetNoAuthException extend it and
 * override the code.
 */
package com.solberix.common.exception.conf;

import com.solberix.burger.api.bean.exception.NoAuthDetailErrorMsgBean;
import com.solberix.common.exception.AbstractDetailErrorMsgException;

public class FineNoAuthException extends AbstractDetailErrorMsgException{

    /**
     * Null until setDetailErrorMsg is called, since no constructor sets it, so a thrower must set
     * it before throwing if callers read the detail.
     */
    private NoAuthDetailErrorMsgBean detailErrorMsg;

    public FineNoAuthException() {
    }

    public FineNoAuthException(String msg) {
        super(msg);
    }

    public FineNoAuthException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public FineNoAuthException(String format, Object...args) {
        super(formatMsg(format, args));
    }
    public FineNoAuthException(Throwable throwable, String format, Object...args) {
        super(formatMsg(format, args), throwable);
    }

    @Override
    public NoAuthDetailErrorMsgBean getDetailErrorMsg() {
        return detailErrorMsg;
    }

    public void setDetailErrorMsg(NoAuthDetailErrorMsgBean detailErrorMsg) {
        this.detailErrorMsg = detailErrorMsg;
    }

    @Override
    public String errorCode() {
        return "61310013";
    }

}
