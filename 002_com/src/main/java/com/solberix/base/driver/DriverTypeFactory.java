/*
 * Builds anonymous DriverType instances that return the given name and print it as a one-field
 * JSON-style object string.
 */
package com.solberix.base.driver;

public class DriverTypeFactory {
    public static DriverType create(final String typeName) {
        return new DriverType() {
            @Override
            public String getName() {
                return typeName;
            }

            @Override
            public String toString() {
                return "{\"name\":\"" + typeName + "\"}";
            }
        };
    }


}
