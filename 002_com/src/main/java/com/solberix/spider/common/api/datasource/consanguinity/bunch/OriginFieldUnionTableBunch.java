/*
 * Lineage node for a union of child bunches. It also holds a tag field id and a list of numeric
 * table tags, and tagSize requires one tag per child. Equality and hashing cover the children, the
 * tag field and the tags, but not the inherited end-node list.
 */
package com.solberix.spider.common.api.datasource.consanguinity.bunch;

import com.solberix.exception.RuntimeEngineException;
import com.solberix.utils.CollectionUtils;
import com.fr.stable.AssistUtils;

import java.util.List;

/**
 * 合并子表的字段血缘封装
 */
public class OriginFieldUnionTableBunch extends AbstractOriginFieldBunch {
    private List<OriginFieldBunch> childBunches;
    private String tableTagField;
    /**
     * tagSize checks only that this list's size matches the child count.
     */
    private List<Double> tableTags;


    OriginFieldUnionTableBunch(List<OriginFieldBunch> childBunches, String tagField, List<Double> tableTags) {
        this.childBunches = childBunches;
        this.tableTagField = tagField;
        this.tableTags = tableTags;
    }

    public String getTableTagField() {
        return tableTagField;
    }

    public List<OriginFieldBunch> getChildrenBunches() {
        return childBunches;
    }

    public List<Double> getTableTags() {
        return tableTags;
    }

    /**
     * Counts tags only when the two lists agree. Both empty gives 0, and both non-empty with equal
     * sizes gives that size, e.g. 3 children and 3 tags give 3. Any other mix, such as 2 children
     * with 3 tags or children with no tags, throws RuntimeEngineException.
     */
    public int tagSize() {
        if (CollectionUtils.isEmpty(childBunches) && CollectionUtils.isEmpty(tableTags)) {
            return 0;
        } else if (CollectionUtils.isNotEmpty(childBunches) && CollectionUtils.isNotEmpty(tableTags) &&
                childBunches.size() == tableTags.size()) {
            return tableTags.size();
        } else {
            throw new RuntimeEngineException("tags size incorrect");
        }

    }

    @Override
    public <T> T accept(OriginFieldBunchVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OriginFieldUnionTableBunch &&
                AssistUtils.equals(childBunches, ((OriginFieldUnionTableBunch) o).childBunches) &&
                AssistUtils.equals(tableTagField, ((OriginFieldUnionTableBunch) o).tableTagField) &&
                AssistUtils.equals(tableTags, ((OriginFieldUnionTableBunch) o).tableTags);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(childBunches, tableTagField, tableTags);
    }
}
