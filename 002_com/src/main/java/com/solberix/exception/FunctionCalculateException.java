/*
 * Function calculation failure that keeps the inherited code 62400001 set by
 * RuntimeEngineException.
 */
package com.solberix.exception;

public class FunctionCalculateException extends RuntimeEngineException {
    public FunctionCalculateException(String msg){
        super(msg);
    }
    public FunctionCalculateException(){
        super();
    }
}
