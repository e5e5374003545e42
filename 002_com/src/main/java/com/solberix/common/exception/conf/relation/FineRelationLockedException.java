/*
 * Signals that a relation is locked, with code 61310019; the constructors take a message or
 * nothing.
 */
package com.solberix.common.exception.conf.relation;

import com.solberix.common.exception.FineEngineException;

public class FineRelationLockedException extends FineEngineException {
    public FineRelationLockedException(String msg) {
        super(msg);
    }

    public FineRelationLockedException() {
    }

    public String errorCode() {
        return "61310019";
    }
}
