/*
 * A ConfigException subtype offering both a no-argument constructor and a message constructor.
 */
package com.solberix.spider.conf.exception;

public class PackageConfigDuplicateException extends ConfigException {
    public PackageConfigDuplicateException() {
    }

    public PackageConfigDuplicateException(String msg) {
        super(msg);
    }
}
