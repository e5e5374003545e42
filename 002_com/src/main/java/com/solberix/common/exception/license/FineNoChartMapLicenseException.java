/*
 * License exception that carries a message and reports error code 61100005, extending the engine
 * base directly.
 */
package com.solberix.common.exception.license;

import com.solberix.common.exception.FineEngineException;

/**
 * 没有地图组件权限
 */
public class FineNoChartMapLicenseException extends FineEngineException {
    public FineNoChartMapLicenseException(String errorMsg) {
        super(errorMsg);
    }

    @Override
    public String errorCode() {
        return "61100005";
    }
}
