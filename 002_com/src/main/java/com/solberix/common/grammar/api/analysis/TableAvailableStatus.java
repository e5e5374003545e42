package com.solberix.common.grammar.api.analysis;

/**
 * Ordered from worst to best availability.
 */
public enum TableAvailableStatus {
    // 不可用 存在异常
    MISS,
    // 存在可用不可用的字段
    RED_MARK,
    // 正常
    NORMAL
}
