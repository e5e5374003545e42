/*
 * Base data file monitor provider that reports API level 200, answers false to change and delete
 * notices, and uses the concrete class name as its mark.
 */
package com.solberix.fun.impl;

import com.solberix.fun.DataFileMonitorProvider;
import com.fr.stable.fun.mark.API;

@API(level = 200)
public abstract class AbstractDataFileMonitorProvider implements DataFileMonitorProvider {

    @Override
    public int currentAPILevel() {
        // Same level as the @API annotation on this class.
        return 200;
    }

    @Override
    public boolean onChanged(String tableName, String path) {
        return false;
    }

    @Override
    public boolean onDeleted(String tableName, String path) {
        return false;
    }

    @Override
    public String mark4Provider() {
        // getClass returns the runtime subclass, so each subclass gets its own mark without
        // overriding.
        return getClass().getName();
    }
}
