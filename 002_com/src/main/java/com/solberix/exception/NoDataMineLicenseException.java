/*
 * License exception that sets no code of its own, so getErrorCode returns the inherited 62400001.
 */
package com.solberix.exception;

public class NoDataMineLicenseException extends RuntimeEngineException {
    public NoDataMineLicenseException(String msg){
        super(msg);
    }
    public NoDataMineLicenseException(){
        super();
    }

    public NoDataMineLicenseException(Exception e){
        super(e);
    }
}
