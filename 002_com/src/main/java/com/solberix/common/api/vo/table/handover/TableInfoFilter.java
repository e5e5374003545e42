package com.solberix.common.api.vo.table.handover;

/**
 * Decides which hand-over entries an operation applies to.
 */
public interface TableInfoFilter {

    /**
     * 是否匹配此转移项
     * @param info  {@link HandOverTableInfoVO} 当前的转移项
     * @return 是否匹配
     */
    boolean match(HandOverTableInfoVO info);

}
