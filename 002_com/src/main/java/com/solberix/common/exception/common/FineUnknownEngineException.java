/*
 * Message-only subtype of RuntimeEngineException; unlike the other classes here, it declares no
 * errorCode override.
 */
package com.solberix.common.exception.common;

import com.solberix.exception.RuntimeEngineException;

public class FineUnknownEngineException extends RuntimeEngineException {


    public FineUnknownEngineException(String message) {
        super( message);
    }
}
