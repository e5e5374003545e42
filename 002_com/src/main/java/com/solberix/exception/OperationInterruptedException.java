/*
 * Engine exception for an interrupted operation, in four message and cause forms. It keeps the
 * code 62400001 from RuntimeEngineException.
 */
package com.solberix.exception;

public class OperationInterruptedException extends RuntimeEngineException {
    public OperationInterruptedException(String msg) {
        super(msg);
    }

    public OperationInterruptedException(String msg, Exception e){
        super(msg, e);
    }

    public OperationInterruptedException() {
        super();
    }

    public OperationInterruptedException(Exception e) {
        super(e);
    }
}
