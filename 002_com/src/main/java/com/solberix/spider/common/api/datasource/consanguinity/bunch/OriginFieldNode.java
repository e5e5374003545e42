package com.solberix.spider.common.api.datasource.consanguinity.bunch;

import com.solberix.utils.CompareUtils;

/**
 * 原始字段封装节点
 */
public class OriginFieldNode {
    /**
     * This is the sole identity of the node.
     */
    private String originFieldId;

    private OriginFieldNode(String originFieldId) {
        this.originFieldId = originFieldId;
    }

    public static OriginFieldNode create(String originFieldId) {
        return new OriginFieldNode(originFieldId);
    }

    public String getOriginFieldId() {
        return originFieldId;
    }

    /**
     * equals is overridden without hashCode, so equal nodes can land in different hash buckets.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OriginFieldNode) {
            OriginFieldNode that = (OriginFieldNode) obj;
            return CompareUtils.isEqual(this.originFieldId, that.originFieldId);
        }
        return false;
    }
}
