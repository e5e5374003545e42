// Stand-in for the report platform's com.fr.plugin.injectable.PluginModule: the modules plug-ins inject into, each
// with the manager (agent) that keeps its injections.
package com.fr.plugin.injectable;

import com.fr.plugin.AbstractExtraClassManager;
import com.fr.plugin.ExtraClassManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginModule {

    public static final String ExtraCore = "ExtraCore";
    public static final String ExtraAnalyse = "ExtraAnalyse";

    private static final Map<String, AbstractExtraClassManager> AGENTS = new ConcurrentHashMap<>();

    static {
        AGENTS.put(ExtraCore, ExtraClassManager.getInstance());
    }

    private PluginModule() {
    }

    public static void registerAgent(String module, AbstractExtraClassManager agent) {
        AGENTS.put(module, agent);
    }

    /** The agent of the module, or null. */
    public static AbstractExtraClassManager getAgent(String module) {
        return AGENTS.get(module);
    }
}
