/*
 * Hands out the default SpiderConfigProvider, building a new SpiderConfigProviderImpl on each
 * call.
 */
package com.solberix.provider.impl.config;

import com.solberix.provider.api.conf.SpiderConfigProvider;

public class SpiderConfigProviderFactory {
    public static SpiderConfigProvider getDefaultProvider(){
        return new SpiderConfigProviderImpl();
    }
}
