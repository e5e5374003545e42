/*
 * Lineage node for a grouping step over child bunches; FieldBunches.createGroup builds it with
 * zero or one child. Equality requires both the inherited end-node list and the child list to
 * match.
 */
package com.solberix.spider.common.api.datasource.consanguinity.bunch;

import com.fr.stable.AssistUtils;

import java.util.List;

/**
 * 分组子表的字段血缘封装
 */
public class OriginFieldGroupBunch extends AbstractOriginFieldBunch {
    //分组子表
    private List<OriginFieldBunch> childBunches;

    /**
     * Keeps the given list itself, not a copy.
     */
    OriginFieldGroupBunch(List<OriginFieldBunch> childBunches) {
        this.childBunches = childBunches;
    }

    public List<OriginFieldBunch> getChildrenBunches() {
        return childBunches;
    }

    @Override
    public <T> T accept(OriginFieldBunchVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OriginFieldGroupBunch &&
                super.equals(o) &&
                AssistUtils.equals(childBunches, ((OriginFieldGroupBunch) o).childBunches);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(super.hashCode(), childBunches);
    }
}
