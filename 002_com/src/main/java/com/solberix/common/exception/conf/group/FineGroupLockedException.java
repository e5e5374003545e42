/*
 * Signals a locked folder with code 61310007; both constructors pass straight through to
 * FineEngineException.
 */
package com.solberix.common.exception.conf.group;

import com.solberix.common.exception.FineEngineException;

/**
 * @description: 文件夹锁定
 */
public class FineGroupLockedException extends FineEngineException {

    public FineGroupLockedException(String msg) {
        super(msg);
    }

    public FineGroupLockedException() {
        super();
    }

    public String errorCode() {
        return "61310007";
    }
}
