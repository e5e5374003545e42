/*
 * Static checks that read the proxy registered in BILicenseProxyFactory. When the requested engine
 * is not allowed, they log an error and throw NoSpiderEngineLicenseException; otherwise they
 * return normally. The two interceptors call them before running the intercepted method.
 */
package com.solberix.spider.common.api.license;

import com.solberix.exception.NoSpiderEngineLicenseException;
import com.fr.log.FineLoggerFactory;

public class SpiderLicenseCheckHelper {

    /**
     * Check if has spider engine license
     */
    public static void checkSpiderEngineLicense() {
        // A proxy must already be registered, because the method is called on the returned value
        // with no null check.
        BILicenseProxy proxy = BILicenseProxyFactory.INSTANCE.getBiLicenseProxy();
        if (!proxy.supportSpiderEngine()) {
            final String errMsg = "current license has no access to spider engine!";
            FineLoggerFactory.getLogger().error(errMsg);
            throw new NoSpiderEngineLicenseException(errMsg);
        }
    }

    /**
     * Throws the same exception type as the Spider check, and only the message names the direct
     * engine, so callers cannot tell the two apart by type.
     */
    public static void checkDirectEngineLicense() {
        BILicenseProxy proxy = BILicenseProxyFactory.INSTANCE.getBiLicenseProxy();
        if (!proxy.supportDirectEngine()) {
            final String errMsg = "current license has no access to direct engine!";
            FineLoggerFactory.getLogger().error(errMsg);
            throw new NoSpiderEngineLicenseException(errMsg);
        }
    }

}
