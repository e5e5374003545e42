package com.solberix.config;

/**
 * 配置信息
 */
public interface ConfigKey {
    /**
     * 获得缺省值
     */
    String getDefaultValue();
}
