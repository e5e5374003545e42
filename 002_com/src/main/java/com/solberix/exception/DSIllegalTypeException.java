package com.solberix.exception;

import com.solberix.constant.Type;

/**
 * @api This type of unchecked exception can be thrown when a type unmatched error occurs
 */
public class DSIllegalTypeException extends DSException {
    public DSIllegalTypeException(String s) {
        super(s);
    }

    /**
     * The message is type.toString(), so type must not be null.
     */
    public DSIllegalTypeException(Type type) {
        super(type.toString());
    }
}
