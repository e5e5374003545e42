/*
 * Signals an illegal relation with code 61310026; it is built from a message or from nothing.
 */
package com.solberix.common.exception.conf.relation;

import com.solberix.common.exception.FineEngineException;

public class FineRelationIllegalException extends FineEngineException {
    public FineRelationIllegalException(String msg) {
        super(msg);
    }

    public FineRelationIllegalException() {
    }

    public String errorCode() {
        return "61310026";
    }
}
