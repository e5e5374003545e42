/*
 * A ConfigException subtype offering a no-argument constructor and a message constructor.
 */
package com.solberix.spider.conf.exception;

public class UnSupportOperateException extends ConfigException {
    public UnSupportOperateException() {
    }

    public UnSupportOperateException(String message) {
        super(message);
    }
}
