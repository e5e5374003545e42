// Stand-in for the report platform's com.fr.plugin.AbstractExtraClassManager: keeps the objects plug-ins inject,
// by extension point name.
package com.fr.plugin;

import com.fr.plugin.injectable.PluginSingleInjection;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractExtraClassManager {

    private final Map<String, Set<Object>> injected = new ConcurrentHashMap<>();

    /** Adds the injection; a manager that handles the point itself says so by returning true. */
    public boolean mount(PluginSingleInjection injection) {
        if (mountSpecific(injection)) {
            return true;
        }
        synchronized (injected) {
            injected.computeIfAbsent(injection.getName(), n -> new LinkedHashSet<>()).add(injection.getObject());
        }
        return true;
    }

    public boolean demount(PluginSingleInjection injection) {
        if (demountSpecific(injection)) {
            return true;
        }
        synchronized (injected) {
            Set<Object> set = injected.get(injection.getName());
            return set != null && set.remove(injection.getObject());
        }
    }

    protected abstract boolean mountSpecific(PluginSingleInjection injection);

    protected abstract boolean demountSpecific(PluginSingleInjection injection);

    /** Everything injected under the name; empty when nothing is. */
    @SuppressWarnings("unchecked")
    public <T> Set<T> getArray(String name) {
        synchronized (injected) {
            Set<Object> set = injected.get(name);
            return set == null ? new LinkedHashSet<>() : (Set<T>) new LinkedHashSet<>(set);
        }
    }

    /** The object injected last under the name, or null. */
    @SuppressWarnings("unchecked")
    public <T> T getSingle(String name) {
        Object last = null;
        for (Object o : getArray(name)) {
            last = o;
        }
        return (T) last;
    }
}
