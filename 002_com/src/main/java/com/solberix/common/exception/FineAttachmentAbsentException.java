/*
 * Engine exception for a missing attachment, reporting code 61310048, the same code that the
 * unsupported, undefined and formula-resolving exceptions return.
 */
package com.solberix.common.exception;

public class FineAttachmentAbsentException extends FineEngineException{
    public FineAttachmentAbsentException() {
    }

    public FineAttachmentAbsentException(String errorMsg) {
        super( errorMsg);
    }

    public FineAttachmentAbsentException(String format, Object...args) {
        super(formatMsg(format, args));
    }

    @Override
    public String errorCode() {
        return "61310048";
    }

}
