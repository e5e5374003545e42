/*
 * Warning object, not a throwable, that joins the shared warning prefix, the fixed code 62400404
 * and the caller's text.
 */
package com.solberix.exception;

public class AncestorTableModifyWarning extends RealTimeWarning {
    private String msg;

    public AncestorTableModifyWarning(String msg) {
        this.msg = msg;
    }

    @Override
    public String getMsg() {
        // With msg "x" this yields the prefix, then "62400404", then "x", with nothing in between.
        return prefixMsg + 62400404 + msg;
    }

    @Override
    public int getErrorCode() {
        return 62400404;
    }
}
