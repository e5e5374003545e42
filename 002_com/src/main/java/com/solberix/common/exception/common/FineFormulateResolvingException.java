/*
 * Formula-resolution failure whose message always starts with a fixed prefix; for example, new
 * FineFormulateResolvingException("x") gives "formular resolving fail:x", with code 61310048.
 */
package com.solberix.common.exception.common;

import com.solberix.common.exception.FineEngineException;

public class FineFormulateResolvingException extends FineEngineException{

    private static final String MSG = "formular resolving fail";

    public FineFormulateResolvingException() {
        super(MSG);
    }

    public FineFormulateResolvingException(String msg) {
        super(MSG + ":" + msg);
    }

    /**
     * The prefix is joined to the format before formatting, so formatMsg never sees an empty
     * format here.
     */
    public FineFormulateResolvingException(String format, Object...args) {
        super(formatMsg(MSG + ":" + format, args));
    }

    @Override
    public String errorCode() {
        return "61310048";
    }
}
