/*
 * Integer codes for PerformRecord's type: 0 for dashboards, 1 for ETL flows.
 */
package com.solberix.api.perform;

public class PerformConstants {
    public class Type {
        public static final int DASHBOARD = 0;
        public static final int ETL = 1;
    }
}
