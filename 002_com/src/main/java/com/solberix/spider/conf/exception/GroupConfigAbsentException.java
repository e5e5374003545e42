/*
 * A ConfigException subtype offering a no-argument constructor and a message constructor.
 */
package com.solberix.spider.conf.exception;

public class GroupConfigAbsentException extends ConfigException {
    public GroupConfigAbsentException() {
    }

    public GroupConfigAbsentException(String message) {
        super(message);
    }
}
