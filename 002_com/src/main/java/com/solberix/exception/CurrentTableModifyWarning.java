/*
 * Warning object, not a throwable, that joins the shared warning prefix, the fixed code 62400403
 * and the caller's text.
 */
package com.solberix.exception;

public class CurrentTableModifyWarning extends RealTimeWarning  {
    private String msg;

    public CurrentTableModifyWarning(String msg) {
        this.msg = msg;
    }

    @Override
    public String getMsg() {
        // With msg "x" this yields the prefix, then "62400403", then "x", with nothing in between.
        return prefixMsg + 62400403 + msg;
    }

    @Override
    public int getErrorCode() {
        return 62400403;
    }
}
