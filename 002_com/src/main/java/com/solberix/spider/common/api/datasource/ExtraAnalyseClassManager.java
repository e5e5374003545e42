/*
 * Lazily created singleton that is registered as the plugin agent for the ExtraAnalyse module when
 * the class loads. Its mount and demount hooks return false for every injection.
 */
package com.solberix.spider.common.api.datasource;

import com.fr.plugin.AbstractExtraClassManager;
import com.fr.plugin.injectable.PluginModule;
import com.fr.plugin.injectable.PluginSingleInjection;

public class ExtraAnalyseClassManager extends AbstractExtraClassManager {


    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile ExtraAnalyseClassManager analyseManager = null;

    static {
        // The static initializer calls getInstance, so the singleton exists as soon as the class
        // is initialized.
        PluginModule.registerAgent(PluginModule.ExtraAnalyse, ExtraAnalyseClassManager.getInstance());
    }

    private ExtraAnalyseClassManager() {

    }

    public static ExtraAnalyseClassManager getInstance() {
        if (analyseManager == null) {
            synchronized (ExtraAnalyseClassManager.class) {
                if (analyseManager == null) {
                    analyseManager = new ExtraAnalyseClassManager();
                }
            }
        }

        return analyseManager;
    }

    @Override
    protected boolean mountSpecific(PluginSingleInjection injection) {
        return false;
    }

    @Override
    protected boolean demountSpecific(PluginSingleInjection injection) {
        return false;
    }

}
