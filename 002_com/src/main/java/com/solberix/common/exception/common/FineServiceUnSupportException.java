/*
 * Service-unsupported exception reporting code 61310023, which it shares with the deprecated
 * FineEngineNotFoundExecption, so callers must tell the two apart by type.
 */
package com.solberix.common.exception.common;

import com.solberix.common.exception.FineEngineException;

public class FineServiceUnSupportException extends FineEngineException{
    public FineServiceUnSupportException() {
    }

    public FineServiceUnSupportException(String msg) {
        super(msg);
    }

    @Override
    public String errorCode() {
        return "61310023";
    }
}
