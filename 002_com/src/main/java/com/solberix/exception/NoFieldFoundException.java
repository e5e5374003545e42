/*
 * Missing-field exception that keeps the field name for callers and puts it in brackets in the
 * message.
 */
package com.solberix.exception;

import com.fr.locale.InterProviderFactory;

public class NoFieldFoundException extends RuntimeEngineException {
    private static final String errorMsg = InterProviderFactory.getProvider().getLocText("BI-Spider_Exception_No_Field_Found");
    private String fieldName;

    public NoFieldFoundException(String msg) {
        // For example, field "age" yields the localized text followed by "[age]".
        super(errorMsg + "[" + msg + "]");
        this.setErrorCode(62400001);
        this.fieldName=msg;
    }

    public String getFieldName() {
        return fieldName;
    }
}
