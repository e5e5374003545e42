/*
 * persistConfig writes a key and value both to the persisted DistributedOptimizationConfig and to
 * the in-memory ClientConfig. printCurrentConfig logs a property map's size and entries at debug
 * level.
 */
package com.solberix.config;

import com.fr.log.FineLoggerFactory;
import com.fr.log.FineLoggerProvider;

import java.util.Map;

public class ClientConfigUtils {

    /**
     * Fetched once when the class loads, so every update goes to this one instance.
     */
    private static DistributedOptimizationConfig config = DistributedOptimizationConfig.getInstance();

    /**
     * 配置变更注入key-value
     */
    public static void persistConfig(String key, String value) {
        updateConf(key, value);
        ClientConfig.INSTANCE.merge(key, value);
    }


    private static void updateConf(String key, String value) {
        config.updateConfig(key, value);
    }

    /**
     * 参数打印
     */
    public static void printCurrentConfig(Map<String, String> properties) {
        FineLoggerProvider logger = FineLoggerFactory.getLogger();
        logger.debug("current available config: (total: {})", properties.size());
        properties.forEach((key, value) -> logger.debug("key: {}, value: {}", key, value));
    }
}
