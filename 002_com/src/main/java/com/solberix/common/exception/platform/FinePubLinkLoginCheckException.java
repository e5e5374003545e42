/*
 * Exception reporting error code 61310054 that carries an optional message. It declares a fixed
 * serialVersionUID so that its serialized form keeps a stable identity.
 */
package com.solberix.common.exception.platform;

import com.solberix.common.exception.FineEngineException;

/**
 * 有权限但是登陆校验不通过
 */
public class FinePubLinkLoginCheckException extends FineEngineException {

    /**
     * 声明序列化UID
     */
    private static final long serialVersionUID = 5615842498310913859L;

    public FinePubLinkLoginCheckException() {
        super();
    }

    public FinePubLinkLoginCheckException(String errorMsg) {
        super(errorMsg);
    }

    @Override
    public String errorCode() {
        return "61310054";
    }
}
