/*
 * A ConfigException subtype offering both a no-argument constructor and a message constructor.
 */
package com.solberix.spider.conf.exception;

public class LabelConfigDuplicateException extends ConfigException {
    public LabelConfigDuplicateException() {
    }

    public LabelConfigDuplicateException(String message) {
        super(message);
    }
}
