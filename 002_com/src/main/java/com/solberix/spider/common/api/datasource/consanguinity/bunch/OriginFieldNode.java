package com.solberix.spider.common.api.datasource.consanguinity.bunch;

import com.solberix.utils.CompareUtils;

import java.util.Objects;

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
     * equals and hashCode are both based on the origin field id, so equal nodes land in the same hash bucket.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OriginFieldNode) {
            OriginFieldNode that = (OriginFieldNode) obj;
            return CompareUtils.isEqual(this.originFieldId, that.originFieldId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(originFieldId);
    }
}
