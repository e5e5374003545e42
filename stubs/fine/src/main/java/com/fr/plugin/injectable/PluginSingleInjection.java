// Stand-in for the report platform's com.fr.plugin.injectable.PluginSingleInjection: one object a plug-in hands the
// host under an extension point's name.
package com.fr.plugin.injectable;

public class PluginSingleInjection {

    private final String name;
    private final Object object;

    public PluginSingleInjection(String name, Object object) {
        this.name = name;
        this.object = object;
    }

    public String getName() {
        return name;
    }

    public Object getObject() {
        return object;
    }
}
