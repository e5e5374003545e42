// Stand-in for the report platform's com.fr.plugin.context.PluginContext: what the host tells a plug-in's monitor
// about the plug-in it runs.
package com.fr.plugin.context;

public class PluginContext {

    private final String id;
    private final String name;

    public PluginContext() {
        this("", "");
    }

    public PluginContext(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }
}
