// Stand-in for the report platform's com.fr.config.ConfigContext: one instance of each configuration class.
package com.fr.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigContext {

    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private ConfigContext() {
    }

    /** The configuration of the class, created with its no-argument constructor on first use. */
    @SuppressWarnings("unchecked")
    public static <T extends Configuration> T getConfigInstance(Class<T> type) {
        return (T) INSTANCES.computeIfAbsent(type, c -> {
            try {
                java.lang.reflect.Constructor<?> constructor = c.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create configuration " + c.getName(), e);
            }
        });
    }
}
