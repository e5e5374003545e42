/*
 * Engine exception with fixed text for a missing base target, or with a wrapped cause instead.
 */
package com.solberix.exception;

public class MissBaseTargetException extends EngineException {
    public MissBaseTargetException(){
        super("baseTarget is missing !");
    }

    public MissBaseTargetException(Exception e){
        super(e);
    }
}
