/*
 * Mutable holder for a ConfigBundle. The no-argument constructor leaves it null until
 * setConfigBundle is called, and getConfigBundle returns whatever was set last.
 */
package com.solberix.spider.conf.internalimp.bo.bundle;

import com.solberix.spider.conf.structure.bo.ConfigBundle;

public class ConfigBundleFacade {


    private ConfigBundle configBundle;

    public ConfigBundleFacade() {
    }

    public ConfigBundleFacade(ConfigBundle configBundle) {
        this.configBundle = configBundle;
    }

    public ConfigBundle getConfigBundle() {
        return configBundle;
    }

    public void setConfigBundle(ConfigBundle configBundle) {
        this.configBundle = configBundle;
    }
}
