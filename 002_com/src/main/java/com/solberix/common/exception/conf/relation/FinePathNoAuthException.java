/*
 * Signals that a relation path may not be accessed; it has only a no-argument constructor and is a
 * FineNoAuthException with code 61310028.
 */
package com.solberix.common.exception.conf.relation;

import com.solberix.common.exception.conf.FineNoAuthException;

public class FinePathNoAuthException extends FineNoAuthException {
    @Override
    public String errorCode() {
        return "61310028";
    }
}
