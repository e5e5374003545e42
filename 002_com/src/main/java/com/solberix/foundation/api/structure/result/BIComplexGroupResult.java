package com.solberix.foundation.api.structure.result;

import java.util.Map;

/**
 * This also carries an error map, so a partly failed multi-metric result can still report where it
 * went wrong.
 */
public interface BIComplexGroupResult extends BIResult,DMChartErrorResult {
    /**
     * 多指标分组节点个数
     * @return 整数
     */
    int size();

    /**
     * 根据cube的块id拿到对应的分组节点
     * @param id 块id
     * @return 分组节点
     */
    BIGroupNode getNode(String id);

    /**
     * 拿到所有的组节点
     * @return 块id到分组节点的映射
     */
    Map<String, BIGroupNode> getNodes();
}
