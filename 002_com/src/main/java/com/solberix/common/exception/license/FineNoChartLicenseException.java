/*
 * License exception that carries a message and reports error code 61100004, extending the engine
 * base directly.
 */
package com.solberix.common.exception.license;

import com.solberix.common.exception.FineEngineException;

/**
 * 没有高级组件的权限
 */
public class FineNoChartLicenseException extends FineEngineException {
    public FineNoChartLicenseException(String errorMsg) {
        super(errorMsg);
    }

    @Override
    public String errorCode() {
        return "61100004";
    }
}
