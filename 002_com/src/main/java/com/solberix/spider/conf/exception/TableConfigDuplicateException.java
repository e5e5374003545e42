/*
 * A ConfigException subtype offering both a no-argument constructor and a message constructor.
 */
package com.solberix.spider.conf.exception;

public class TableConfigDuplicateException extends ConfigException{
    public TableConfigDuplicateException() {
    }

    public TableConfigDuplicateException(String message) {
        super(message);
    }
}
