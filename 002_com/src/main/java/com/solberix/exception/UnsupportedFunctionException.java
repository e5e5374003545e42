/*
 * Runtime engine exception taking no arguments; its message is localized text read once at class
 * initialization, and its error code is 62400001.
 */
package com.solberix.exception;

import com.fr.locale.InterProviderFactory;

public class UnsupportedFunctionException extends RuntimeEngineException{

    private static final String errorMsg = InterProviderFactory.getProvider().getLocText("BI-Spider_Exception_No_Such_Entryinfo");

    public UnsupportedFunctionException() {
        super(errorMsg);
        setErrorCode(62400001);
    }
}
