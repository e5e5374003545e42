/*
 * A ConfigException subtype offering both a no-argument constructor and a message constructor.
 */
package com.solberix.spider.conf.exception;

public class GroupConfigDuplicateException extends ConfigException {
    public GroupConfigDuplicateException() {
    }

    public GroupConfigDuplicateException(String message) {
        super(message);
    }
}
