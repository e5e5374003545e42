package com.solberix.fun;

import com.fr.stable.fun.mark.Mutable;

/**
 * Extension point told when the data file of a table changes or is deleted; returns whether it
 * handled the event.
 */
public interface DataFileMonitorProvider extends Mutable {
    String XML_TAG = "DataFileMonitorProvider";
    int CURRENT_LEVEL = 200;

    /**
     * Both methods get the table name and its data file path; true reports the event handled.
     */
    boolean onChanged(String tableName, String path);

    boolean onDeleted(String tableName, String path);
}
