/*
 * Holds the shared SystemConfig in a static field, starting as SystemDefaultConfig.INSTANCE;
 * setSystemConfig replaces it for later getSystemConfig calls.
 */
package com.solberix.config;

public class SystemConfigManager {

    private static SystemConfig systemConfig = SystemDefaultConfig.INSTANCE;

    public static SystemConfig getSystemConfig() {
        return systemConfig;
    }

    public static void setSystemConfig(SystemConfig systemConfig) {
        SystemConfigManager.systemConfig = systemConfig;
    }
}
