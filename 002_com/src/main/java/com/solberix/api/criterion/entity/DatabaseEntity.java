/*
 * Entity whose interface constant, implicitly static and final, fixes the driver type to DATABASE.
 */
package com.solberix.api.criterion.entity;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;

public interface DatabaseEntity extends Entity {
    DriverType driverType = DefaultDriverTypes.DATABASE;
}
