/*
 * Engine exception whose error code is chosen by the caller and returned as a decimal string, so
 * 62400006 becomes "62400006".
 */
package com.solberix.common.exception.execute;

import com.solberix.common.exception.FineEngineException;

public class FineUnitOutOfBoundsException extends FineEngineException {
    private int errorCode;

    public FineUnitOutOfBoundsException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode=errorCode;
    }

    @Override
    public String errorCode() {
        return String.valueOf(errorCode);
    }
}
