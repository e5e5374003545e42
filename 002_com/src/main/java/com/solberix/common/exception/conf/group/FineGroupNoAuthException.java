/*
 * Signals that a folder may not be accessed, as a FineNoAuthException with code 61310009.
 */
package com.solberix.common.exception.conf.group;

import com.solberix.common.exception.conf.FineNoAuthException;

/**
 * @description: 文件夹无访问权限
 */
public class FineGroupNoAuthException extends FineNoAuthException {
    public FineGroupNoAuthException(String msg) {
        super(msg);
    }

    public FineGroupNoAuthException() {
        super();
    }

    /**
     * Passes format and args unchanged to the parent's (String, Object...) constructor, with no
     * formatMsg call here.
     */
    public FineGroupNoAuthException(String format, Object... args) {
        super(format, args);
    }

    public String errorCode() {
        return "61310009";
    }
}
