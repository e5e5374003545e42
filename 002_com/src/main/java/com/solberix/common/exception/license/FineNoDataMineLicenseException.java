/*
 * Deprecated license exception that carries a message and reports error code 61100003, extending
 * the engine base directly.
 */
package com.solberix.common.exception.license;

import com.solberix.common.exception.FineEngineException;

/**
 * 没有获得数据挖掘权限
 */
@Deprecated
public class FineNoDataMineLicenseException extends FineEngineException {
    public FineNoDataMineLicenseException(String errorMsg) {
        super(errorMsg);
    }

    @Override
    public String errorCode() {
        return "61100003";
    }
}
