/*
 * Serializable contract for a driver type, identified only by its name.
 */
package com.solberix.base.driver;

import java.io.Serializable;

public interface DriverType extends Serializable {
    String getName();


}
