package com.solberix.api.criterion;

/**
 * desc: 条件匹配模式
 */
public enum MatchMode {
    /**
     * 任意匹配
     */
    ANYWHERE,
    /**
     * 匹配首部
     */
    START,
    /**
     * 匹配尾部
     */
    END,
    /**
     * 精准匹配
     */
    EXACT;

}
