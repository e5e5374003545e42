/*
 * Formula error built on EngineException, with either a fixed message or a wrapped cause, and code
 * 62400001.
 */
package com.solberix.exception;

public class InvalideFormulaException extends EngineException {
    public InvalideFormulaException(){
        super("formula is wrong ! ");
    }
    public InvalideFormulaException(Exception e){
        super(e);
    }
}
