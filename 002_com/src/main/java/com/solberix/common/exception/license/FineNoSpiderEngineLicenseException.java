/*
 * License exception that carries a message and reports error code 61100001, extending the engine
 * base directly.
 */
package com.solberix.common.exception.license;

import com.solberix.common.exception.FineEngineException;

/**
 * 没有权限
 */
public class FineNoSpiderEngineLicenseException extends FineEngineException {

    public FineNoSpiderEngineLicenseException(String errorMsg) {
        super(errorMsg);
    }

    @Override
    public String errorCode() {
        return "61100001";
    }
}
