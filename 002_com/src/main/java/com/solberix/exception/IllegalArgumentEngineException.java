/*
 * Bad-argument engine exception whose message is the localized text, looked up once, followed
 * directly by the caller's message. Code 62400001 is set again after super.
 */
package com.solberix.exception;

import com.fr.locale.InterProviderFactory;

public class IllegalArgumentEngineException extends RuntimeEngineException {
    private static final String errorMsg = InterProviderFactory.getProvider().getLocText("BI-Spider_Exception_Illegal_Argument");

    public IllegalArgumentEngineException(String msg) {
        super(errorMsg + msg);
        this.setErrorCode(62400001);
    }

    public IllegalArgumentEngineException() {
        super(errorMsg);
        this.setErrorCode(62400001);
    }

}
