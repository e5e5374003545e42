/*
 * Runtime engine exception whose two constructors, with or without a message, both set error code
 * 62400001.
 */
package com.solberix.exception;

public class UnsupportedEngineException extends RuntimeEngineException{

    public UnsupportedEngineException(String msg){
        super(msg);
        setErrorCode(62400001);
    }
    public UnsupportedEngineException() {
        setErrorCode(62400001);
    }
}
