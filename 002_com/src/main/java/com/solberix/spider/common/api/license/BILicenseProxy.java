/*
 * Answers what the current license allows: which engines, which chart features, and how many
 * Spider engine nodes.
 */
package com.solberix.spider.common.api.license;

public interface BILicenseProxy {
    /**
     * 是否支持Spider引擎
     */
    boolean supportSpiderEngine();

    /**
     * 是否支持直连数据库
     */
    boolean supportDirectEngine();

    /**
     * 获取支持的Spider节点数量
     */
    int getSupportedNumberOfSpiderEngineNodes();

    /**
     * 是否支持BI图表
     */
    boolean supportBIChart();

    /**
     * 是否支持地图
     */
    boolean supportChartMap();
}
