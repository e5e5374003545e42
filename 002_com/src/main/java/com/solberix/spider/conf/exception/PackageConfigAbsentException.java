/*
 * A ConfigException subtype offering a no-argument constructor and a message constructor.
 */
package com.solberix.spider.conf.exception;

public class PackageConfigAbsentException extends ConfigException {
    public PackageConfigAbsentException() {
    }

    public PackageConfigAbsentException(String msg) {
        super(msg);
    }
}
