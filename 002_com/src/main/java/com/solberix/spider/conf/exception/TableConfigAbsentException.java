/*
 * A ConfigException subtype offering a no-argument constructor and a message constructor.
 */
package com.solberix.spider.conf.exception;

public class TableConfigAbsentException extends ConfigException {
    public TableConfigAbsentException() {
    }

    public TableConfigAbsentException(String message) {
        super(message);
    }
}
