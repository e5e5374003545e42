/*
 * Engine exception that carries only a message and reports error code 61300418, extending the
 * engine base directly.
 */
package com.solberix.common.exception.execute;

import com.solberix.common.exception.FineEngineException;

public class FineMedianDistinctMemoryException extends FineEngineException {
    public FineMedianDistinctMemoryException(String errorMsg) {
        super(errorMsg);
    }

    @Override
    public String errorCode() {
        return "61300418";
    }
}
