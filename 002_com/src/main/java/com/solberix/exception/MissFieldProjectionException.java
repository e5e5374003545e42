/*
 * Engine exception for a missing field projection. When a name such as "a" is given, the message
 * is "FieldProjection a is missing !".
 */
package com.solberix.exception;

public class MissFieldProjectionException extends EngineException {
    public MissFieldProjectionException(){
        super("FieldProjection is missing !");
    }
    public MissFieldProjectionException(String fieldName){
        super("FieldProjection "+fieldName+" is missing !");
    }

    public MissFieldProjectionException(Exception e){
        super(e);
    }
}
