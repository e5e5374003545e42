/*
 * Builds a default property map from the three key enums and lets persisted values override it.
 */
package com.solberix.config;

import java.util.HashMap;
import java.util.Map;

public class DistributedConfigManager {

    /**
     * Keys are each constant's toString and constants with a null default are skipped. For
     * example, spark_master_port maps to 7077, while spark_master_host is absent.
     */
    static Map<String, String> scanProperties() {
        Map<String, String> propertiesMap = new HashMap<String, String>();
        for (ClientPropertyKey property : ClientPropertyKey.values()) {
            if (property.getDefaultValue() != null) {
                propertiesMap.put(property.toString(), property.getDefaultValue());
            }
        }
        for (SparkKey property : SparkKey.values()) {
            if (property.getDefaultValue() != null) {
                propertiesMap.put(property.toString(), property.getDefaultValue());
            }
        }

        for (SpiderEnvPropertyKey property : SpiderEnvPropertyKey.values()) {
            if (property.getDefaultValue() != null) {
                propertiesMap.put(property.toString(), property.getDefaultValue());
            }
        }
        return propertiesMap;
    }

    /**
     * Changes defaultConfig in place: persisted entries overwrite defaults with the same key and
     * add new keys.
     */
    public static void merge(Map<String, String> defaultConfig, Map<String, String> persistConfig){
        persistConfig.forEach(defaultConfig::put);
    }

}
