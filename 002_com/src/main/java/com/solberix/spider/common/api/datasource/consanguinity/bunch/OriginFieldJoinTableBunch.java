/*
 * Lineage node for a join of several child bunches. Unlike the group bunch, its equals and
 * hashCode look only at the child list and not at the inherited end-node list. Two join bunches
 * with equal children are therefore equal whatever their columns.
 */
package com.solberix.spider.common.api.datasource.consanguinity.bunch;

import com.solberix.utils.CompareUtils;
import com.fr.stable.AssistUtils;

import java.util.List;

/**
 * 关联子表的字段血缘封装
 */
public class OriginFieldJoinTableBunch extends AbstractOriginFieldBunch {
    //关联子表
    private List<OriginFieldBunch> childBunches;

    OriginFieldJoinTableBunch(List<OriginFieldBunch> childBunches) {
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
    public int hashCode() {
        return AssistUtils.hashCode(childBunches);
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is not a join bunch, null included, gives false.
        if (obj instanceof OriginFieldJoinTableBunch) {
            OriginFieldJoinTableBunch that = (OriginFieldJoinTableBunch) obj;
            return CompareUtils.isEqual(childBunches, that.childBunches);
        }
        return false;
    }
}
