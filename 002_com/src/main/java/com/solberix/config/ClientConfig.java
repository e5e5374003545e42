/*
 * Enum singleton holding string properties in a ConcurrentHashMap. Construction fills the map with
 * scanned defaults, and merge/set calls or persisted values then add to it. The typed getters read
 * a key, trim its value and parse it. reset first restores the persisted configuration, then
 * re-runs init, which clears the map and reloads the defaults.
 */
package com.solberix.config;

import com.solberix.utils.ByteUtils;
import com.solberix.utils.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum ClientConfig {
    INSTANCE;

    /**
     * Field initializers run before this body, so PROPERTIES already exists when init fills it.
     */
    ClientConfig() {
        init();
    }

    private final ConcurrentHashMap<String, String> PROPERTIES = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, String> getPROPERTIES() {
        return PROPERTIES;
    }

    private void init() {
        PROPERTIES.clear();
        mergeDefaultProperties();
    }

    /**
     * Keys and values go through toString(), so a null key or value throws NullPointerException.
     */
    public void merge(Map<?, ?> properties) {
        if (properties != null) {
            for (Map.Entry<?, ?> entry : properties.entrySet()) {
                String key = entry.getKey().toString();
                String value = entry.getValue().toString();
                PROPERTIES.put(key, value);
            }
        }
    }

    public void mergeDefaultProperties() {
        Map<String, String> defaultConfig = DistributedConfigManager.scanProperties();
        defaultConfig.forEach(PROPERTIES::put);
    }

    public void mergePersistProperties() {
        DistributedOptimizationConfig config = DistributedOptimizationConfig.getInstance();
        Map<String, String> propertiesMap = config.getPropertiesMap();
        // Passes the live map and the persisted map to DistributedConfigManager.merge, then logs
        // every property.
        DistributedConfigManager.merge(PROPERTIES, propertiesMap);
        ClientConfigUtils.printCurrentConfig(PROPERTIES);
    }

    public void merge(String key, String value) {
        PROPERTIES.put(key, value);
    }


    /**
     * 配置项还原
     */
    public void reset() {
        // 先还原配置文件中的属性值
        DistributedOptimizationConfig.getInstance().reset();
        // 再重新初始化内存中的属性值
        init();
    }

    public void set(ConfigKey key, Object value) {
        PROPERTIES.put(key.toString(), value.toString());
    }

    public void set(String key, String value) {
        PROPERTIES.put(key, value);
    }

    public void unset(ConfigKey key) {
        PROPERTIES.remove(key.toString());
    }

    public String get(ConfigKey key) {
        String value = PROPERTIES.get(key.toString());
        // A value StringUtils.isEmpty accepts is returned as is; others are trimmed, so " 8 "
        // reads as "8".
        return StringUtils.isEmpty(value) ? value : value.trim();
    }

    public int getInt(ConfigKey key) {
        // Integer.parseInt throws NumberFormatException for a missing or non-numeric value.
        return Integer.parseInt(get(key));
    }

    public double getDouble(ConfigKey key) {
        return Double.parseDouble(get(key));
    }

    public boolean getBoolean(ConfigKey key) {
        // A missing key gives false, since parseBoolean treats null as false.
        return Boolean.parseBoolean(get(key));
    }

    public long getLong(ConfigKey key) {
        return Long.parseLong(get(key));
    }

    public long getSizeInBytes(ConfigKey key) {
        return ByteUtils.parseStringToBytesSize(get(key));
    }

}
