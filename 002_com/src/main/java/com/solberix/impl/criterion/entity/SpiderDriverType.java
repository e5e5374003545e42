/*
 * Single-constant driver type whose name is 'spider-data'.
 */
package com.solberix.impl.criterion.entity;

import com.solberix.base.driver.DriverType;

public enum SpiderDriverType implements DriverType {
    TYPE;

    private static final String DRIVER_NAME = "spider-data";

    @Override
    public String getName() {
        return DRIVER_NAME;
    }
}
