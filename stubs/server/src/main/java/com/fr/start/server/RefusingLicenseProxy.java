// Stand-in for the report platform's BI licence proxy, which the host hands to the engine: there is no
// licence here, so it supports nothing and refuses every engine, node count and chart kind.
package com.fr.start.server;

import com.solberix.spider.common.api.license.BILicenseProxy;

public class RefusingLicenseProxy implements BILicenseProxy {

    @Override
    public boolean supportSpiderEngine() {
        return false;
    }

    @Override
    public boolean supportDirectEngine() {
        return false;
    }

    @Override
    public int getSupportedNumberOfSpiderEngineNodes() {
        return 0;
    }

    @Override
    public boolean supportBIChart() {
        return false;
    }

    @Override
    public boolean supportChartMap() {
        return false;
    }
}
