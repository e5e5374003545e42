/*
 * Three parameter modes; BISystemParam defaults its mode to BOTH.
 */
package com.solberix.config;

public enum BISystemParamMode {
    /**
     * 参数模式
     */
    LOCAL, CLUSTER, BOTH
}
