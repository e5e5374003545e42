/*
 * Database failure exception with code 61200401. Its localized text is looked up once, when the
 * class loads.
 */
package com.solberix.exception;

import com.fr.locale.InterProviderFactory;

public class DatabaseException extends RuntimeEngineException {
    private static final String errorMsg = InterProviderFactory.getProvider().getLocText("BI-Spider_Database_Exception");

    public DatabaseException(String msg, Throwable cause) {
        // The format "%s%s" joins the text and msg with nothing between them, so msg "x" reads as
        // the localized text followed directly by "x".
        super(String.format("%s%s", errorMsg, msg), cause);
        this.setErrorCode(61200401);
    }

    public DatabaseException(Throwable cause) {
        super(errorMsg, cause);
        this.setErrorCode(61200401);
    }
}
