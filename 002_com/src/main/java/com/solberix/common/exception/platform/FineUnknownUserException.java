/*
 * Exception reporting error code 61310048 whose message is built by the base class from a fixed
 * pattern. The key is filled in, and the cause text is added when one is given.
 */
package com.solberix.common.exception.platform;

import com.solberix.common.exception.FineEngineException;

public class FineUnknownUserException extends FineEngineException {

    public FineUnknownUserException(String info) {
        super("user unknown, key: {}", info);
    }

    public FineUnknownUserException(String info, String cause) {
        super("user unknown, key: {}, cause: {}", info, cause);
    }

    @Override
    public String errorCode() {
        return "61310048";
    }
}
