// Stand-in for the report platform's com.fr.plugin.observer.inner.AbstractPluginLifecycleMonitor: the host calls
// afterRun when it has started the plug-in and beforeStop before it stops it.
package com.fr.plugin.observer.inner;

import com.fr.plugin.context.PluginContext;

public abstract class AbstractPluginLifecycleMonitor {

    public static final String XML_TAG = "lifecycle-monitor";

    public abstract void afterRun(PluginContext context);

    public abstract void beforeStop(PluginContext context);
}
