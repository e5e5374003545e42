// Stand-in for the report platform's com.fr.plugin.ExtraClassManager: the host's manager of plug-in injections.
package com.fr.plugin;

import com.fr.plugin.injectable.PluginSingleInjection;

public class ExtraClassManager extends AbstractExtraClassManager {

    private static final ExtraClassManager INSTANCE = new ExtraClassManager();

    public static ExtraClassManager getInstance() {
        return INSTANCE;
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
