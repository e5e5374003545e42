/*
 * Signals that a relation may not be accessed, as a FineNoAuthException with code 61310021.
 */
package com.solberix.common.exception.conf.relation;

import com.solberix.common.exception.conf.FineNoAuthException;

public class FineRelationNoAuthException extends FineNoAuthException {
    public FineRelationNoAuthException(String msg) {
        super(msg);
    }

    public FineRelationNoAuthException() {
    }

    /**
     * Hands format and args unchanged to the parent's varargs constructor, with no formatMsg call
     * here.
     */
    public FineRelationNoAuthException(String format, Object... args) {
        super(format, args);
    }

    @Override
    public String errorCode() {
        return "61310021";
    }
}
