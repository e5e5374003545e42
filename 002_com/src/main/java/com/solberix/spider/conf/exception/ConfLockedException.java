/*
 * A ConfigException subtype with a no-argument constructor and a message constructor.
 */
package com.solberix.spider.conf.exception;

public class ConfLockedException extends ConfigException {
    public ConfLockedException() {
    }

    public ConfLockedException(String message) {
        super(message);
    }
}
