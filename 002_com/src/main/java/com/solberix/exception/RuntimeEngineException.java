/*
 * Engine exception whose constructors each reset the code to 62400001, so a subclass that needs
 * another code must call setErrorCode after super.
 */
package com.solberix.exception;

public class RuntimeEngineException extends RealTimeException {
    public RuntimeEngineException(String msg){
        super(msg);
        this.setErrorCode(62400001);
    }
    public RuntimeEngineException(){
        super();
        this.setErrorCode(62400001);
    }
    public RuntimeEngineException(Exception e){
        super(e);
        this.setErrorCode(62400001);
    }

    /**
     * Chosen over the Exception overload when the cause is known only as a Throwable, for example
     * an Error.
     */
    public RuntimeEngineException(Throwable cause) {
        super(cause);
        this.setErrorCode(62400001);
    }

    public RuntimeEngineException(String message, Throwable cause) {
        super(message, cause);
        this.setErrorCode(62400001);
    }

}
