/*
 * Server table failure with a caller message, the code 62400001, and a fixed serialVersionUID for
 * serialization.
 */
package com.solberix.exception;

public class ServerTableEngineException extends RuntimeEngineException {
    private static final long serialVersionUID = 6700406099935458816L;

    public ServerTableEngineException(String msg){
        super(msg);
        this.setErrorCode(62400001);
    }

}
