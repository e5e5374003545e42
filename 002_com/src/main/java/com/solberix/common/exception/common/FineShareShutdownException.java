/*
 * Exception for a shut-down share, created only with a message and reporting code 61310052.
 */
package com.solberix.common.exception.common;

import com.solberix.common.exception.FineEngineException;

public class FineShareShutdownException extends FineEngineException {

    public FineShareShutdownException(String msg) {
        super(msg);
    }

    @Override
    public String errorCode() {
        return "61310052";
    }
}
