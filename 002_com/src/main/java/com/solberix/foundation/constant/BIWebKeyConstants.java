package com.solberix.foundation.constant;

/**
 * Keys and default names shared with the web client.
 */
public class BIWebKeyConstants {
    /**
     * Name of the record-count field appended to every table's fields.
     */
    public static final String COUNT_DEFAULT_NAME = "Record Count";
    /**
     * Name of the target-name field appended to every table's fields.
     */
    public static final String TARGET_NAME_DEFAULT_NAME = "Measure Name";
}
