/*
 * Entry-related exception that carries only a message and the code 62400001.
 */
package com.solberix.exception;

public class EntryException extends RealTimeException{

    public EntryException(String msg){
        super(msg);
        this.setErrorCode(62400001);
    }

}
