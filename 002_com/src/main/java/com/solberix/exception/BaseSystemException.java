/*
 * Exception for base system failures that wraps a cause. Its localized text is looked up once,
 * when the class loads.
 */
package com.solberix.exception;

import com.fr.locale.InterProviderFactory;

public class BaseSystemException extends RuntimeEngineException {
    private static final String errorMsg = InterProviderFactory.getProvider().getLocText("BI-Spider_BaseSystem_Exception");

    public BaseSystemException(Throwable cause) {
        super(errorMsg, cause);
    }

    public BaseSystemException(String message, Throwable cause) {
        // With message "x", the text reads as the localized text followed by "(x)".
        super(String.format("%s(%s)", errorMsg, message), cause);
    }
}
