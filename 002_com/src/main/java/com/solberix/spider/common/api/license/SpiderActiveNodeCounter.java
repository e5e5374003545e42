/*
 * Reports the number of active Spider engine nodes.
 */
package com.solberix.spider.common.api.license;

public interface SpiderActiveNodeCounter {

    int getActiveNodeCount();

}
