/*
 * Enum singleton holding one license proxy; getBiLicenseProxy returns null until registerProxy
 * runs, and a later call replaces it.
 */
package com.solberix.spider.common.api.license;

public enum BILicenseProxyFactory {
    INSTANCE;

    private BILicenseProxy biLicenseProxy;

    BILicenseProxyFactory() {
    }

    public BILicenseProxy getBiLicenseProxy() {
        return biLicenseProxy;
    }

    public void registerProxy(BILicenseProxy biLicenseProxy) {
        this.biLicenseProxy = biLicenseProxy;
    }

}
