/*
 * Engine exception whose int-taking constructors put the localized prefix and the code into the
 * message text. They do not store the code, so getErrorCode still returns 62400001 unless the
 * subclass calls setErrorCode.
 */
package com.solberix.exception;

public class StandardSpiderException extends RuntimeEngineException {

    public StandardSpiderException(String msg) {
        super(msg);
    }

    public StandardSpiderException(String msg, Throwable throwable) {
        super(msg, throwable);
    }


    public StandardSpiderException(Throwable throwable) {
        super(throwable);
    }

    public StandardSpiderException(int errorCode, String msg, Throwable throwable) {
        // The message order is prefix, separator, code, separator, msg. For example, code 61300418
        // with msg "m" yields the prefix, then "61300418", then "m".
        super(getPrefixMsg() + SEPARATOR + errorCode + SEPARATOR + msg, throwable);
    }

    public StandardSpiderException(int errorCode, Throwable throwable) {
        super(getPrefixMsg() + SEPARATOR + errorCode, throwable);
    }

    public StandardSpiderException(int errorCode, String msg) {
        super(getPrefixMsg() + SEPARATOR + errorCode + SEPARATOR + msg);
    }
}
