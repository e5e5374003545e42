/*
 * Reports the master node as the client master id from the system config, read on each call.
 */
package com.solberix.config;

public class DefaultMasterPointStrategy implements MasterPointStrategy {
    @Override
    public String getMasterNode() {
        return SystemConfigManager.getSystemConfig().getClientMasterId();
    }
}
