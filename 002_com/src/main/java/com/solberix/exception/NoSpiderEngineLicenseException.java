/*
 * License exception without a code of its own, so getErrorCode returns the inherited 62400001.
 */
package com.solberix.exception;

public class NoSpiderEngineLicenseException extends RuntimeEngineException {
    public NoSpiderEngineLicenseException(String msg){
        super(msg);
    }
    public NoSpiderEngineLicenseException(){
        super();
    }

}
