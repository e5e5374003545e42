/*
 * A ConfigException subtype offering a no-argument constructor and a message constructor.
 */
package com.solberix.spider.conf.exception;

public class OneToOneRelationAbsentException extends ConfigException{
    public OneToOneRelationAbsentException() {
    }

    public OneToOneRelationAbsentException(String msg) {
        super(msg);
    }
}
