/*
 * Exception for an undefined condition; it has a message-only constructor and code 61310048, which
 * several other exceptions here share.
 */
package com.solberix.common.exception.common;

import com.solberix.common.exception.FineEngineException;

public class FineUndefinedException extends FineEngineException{

    public FineUndefinedException(String msg){
        super(msg);
    }

    @Override
    public String errorCode() {
        return "61310048";
    }
}
