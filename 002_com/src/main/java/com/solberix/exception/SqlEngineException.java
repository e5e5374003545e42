/*
 * SQL failure exception whose message always starts with the localized prefix and the code
 * 62400001, before the caller's text.
 */
package com.solberix.exception;

public class SqlEngineException extends RuntimeEngineException {
    public SqlEngineException(String msg) {
        super(new StringBuilder().append(getPrefixMsg()).append(SEPARATOR).append(62400001).append(SEPARATOR).append(msg).toString());
        this.setErrorCode(62400001);
    }

    public SqlEngineException(Exception e) {
        // e.getMessage() is read directly, so e must not be null. A cause with no message adds the
        // text "null".
        super(new StringBuilder().append(getPrefixMsg()).append(SEPARATOR).append(62400001).append(SEPARATOR).append(e.getMessage()).toString(), e);
        this.setErrorCode(62400001);
    }

    public SqlEngineException(String msg,Exception e) {

        super(new StringBuilder().append(getPrefixMsg()).append(SEPARATOR).append(62400001).append(SEPARATOR).append(msg).toString(),  e);
        this.setErrorCode(62400001);
    }

}
