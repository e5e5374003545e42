/*
 * A ConfigException subtype offering a no-argument constructor and a message constructor.
 */
package com.solberix.spider.conf.exception;

public class LabelConfigAbsentException extends ConfigException {
    public LabelConfigAbsentException() {
    }

    public LabelConfigAbsentException(String message) {
        super(message);
    }
}
