/*
 * A ConfigException subtype offering a no-argument constructor and a message constructor.
 */
package com.solberix.spider.conf.exception;

public class FieldConfigAbsentException extends ConfigException {
    public FieldConfigAbsentException() {
    }

    public FieldConfigAbsentException(String message) {
        super(message);
    }
}
