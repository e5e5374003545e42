/*
 * Standard spider exception built from a caller's error code and message; the code is also passed
 * to setErrorCode after the super call.
 */
package com.solberix.exception;

public class UpdateFastComputeOutOfLimitException extends StandardSpiderException {

    public UpdateFastComputeOutOfLimitException(int errorCode,String message) {
        super(errorCode,message);
        setErrorCode(errorCode);
    }


}
