/*
 * Abstract root of the engine's exceptions, built on IntelligenceException; each constructor
 * passes a message, either given directly or built from a format and arguments, and an optional
 * cause to the parent.
 */
package com.solberix.common.exception;

import com.solberix.utils.StringUtils;
import com.fr.general.log.MessageFormatter;
import com.fr.intelligence.IntelligenceException;

public abstract class FineEngineException extends IntelligenceException{
    public FineEngineException() {
        super();
    }

    public FineEngineException(String errorMsg) {
        super( errorMsg);
    }
    public FineEngineException(String msg, Throwable throwable) {
        super( msg, throwable);
    }
    public FineEngineException(String format, Object...args) {
        super( formatMsg(format, args));
    }

    public FineEngineException(Throwable throwable, String format, Object...args) {
        super(formatMsg(format, args), throwable);
    }

    /**
     * Returns an empty string for a format that StringUtils.isEmpty rejects, without calling the
     * formatter; otherwise arrayFormat merges args into format.
     */
    protected static String formatMsg(String format, Object...args) {
        if(StringUtils.isEmpty(format)) {
            return "";
        }
        return MessageFormatter.arrayFormat(format, args).getMessage();
    }

}
