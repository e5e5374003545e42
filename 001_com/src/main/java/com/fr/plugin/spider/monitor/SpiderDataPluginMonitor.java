/*
 * Loads the plugin's two caches once the plugin has started, the data-model cache first and then
 * the auth cache; stopping the plugin runs nothing.
 */
package com.fr.plugin.spider.monitor;

import com.fr.plugin.context.PluginContext;
import com.fr.plugin.observer.inner.AbstractPluginLifecycleMonitor;
import com.fr.plugin.spider.cache.SpiderAuthCache;
import com.fr.plugin.spider.cache.SpiderDataModelCache;

public class SpiderDataPluginMonitor extends AbstractPluginLifecycleMonitor {

    @Override
    public void afterRun(PluginContext context) {
        SpiderDataModelCache.load();
        SpiderAuthCache.load();
    }

    @Override
    public void beforeStop(PluginContext context) {
    }
}
