/*
 * Signals a relation that already exists, with code 61310020; the constructors take a message or
 * nothing.
 */
package com.solberix.common.exception.conf.relation;

import com.solberix.common.exception.FineEngineException;

public class FineRelationDuplicateException extends FineEngineException {
    public FineRelationDuplicateException(String msg) {
        super(msg);
    }

    public FineRelationDuplicateException() {
    }

    @Override
    public String errorCode() {
        return "61310020";
    }
}
