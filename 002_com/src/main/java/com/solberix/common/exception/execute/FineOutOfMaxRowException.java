/*
 * Engine exception that carries a message and reports error code 62400006 from the engine base.
 */
package com.solberix.common.exception.execute;

import com.solberix.common.exception.FineEngineException;

public class FineOutOfMaxRowException extends FineEngineException {
    public FineOutOfMaxRowException(String errorMsg) {
        super(errorMsg);
    }

    @Override
    public String errorCode() {
        return "62400006";
    }
}
