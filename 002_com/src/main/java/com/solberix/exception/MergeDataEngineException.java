/*
 * Data merge failure with a caller message and the code 62400001.
 */
package com.solberix.exception;

public class MergeDataEngineException extends RuntimeEngineException {
    public MergeDataEngineException(String msg) {
        super(msg);
        this.setErrorCode(62400001);
    }

}
