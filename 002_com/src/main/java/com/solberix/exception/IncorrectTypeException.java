/*
 * Type error exception whose message is the localized text from its static field followed directly
 * by msg, or that text alone. Its code stays 62400001.
 */
package com.solberix.exception;

import com.fr.locale.InterProviderFactory;

public class IncorrectTypeException extends RuntimeEngineException {
    private static final String errorMsg = InterProviderFactory.getProvider().getLocText("BI-Spider_Exception_No_Such_Entryinfo");

    public IncorrectTypeException(String msg) {
        super(errorMsg + msg);
        this.setErrorCode(62400001);

    }

    public IncorrectTypeException() {
        super(errorMsg);
        this.setErrorCode(62400001);
    }

}
