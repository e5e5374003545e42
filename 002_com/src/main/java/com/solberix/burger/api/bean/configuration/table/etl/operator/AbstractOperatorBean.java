/*
 * Provides the state and equality shared by the analysis-step beans. Subclasses add a value field
 * and chain their equals and hashCode to the versions here.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator;

import java.util.Map;
import java.util.Objects;

/**
 * Properties every operator carries: the name the user gave the step, a comment, and the map from
 * source field names to the names they get in the step's result.
 */
public abstract class AbstractOperatorBean implements OperatorBean {

    private String customName;
    private String comment;
    /**
     * Compared with Map.equals, so two maps with the same entries are equal whatever their kind or
     * iteration order.
     */
    private Map<String, String> sourceToResultFieldNameMap;

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Map<String, String> getSourceToResultFieldNameMap() {
        return sourceToResultFieldNameMap;
    }

    public void setSourceToResultFieldNameMap(Map<String, String> sourceToResultFieldNameMap) {
        this.sourceToResultFieldNameMap = sourceToResultFieldNameMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass makes operators of different kinds unequal even with the same name,
        // comment and map. It is also what lets a subclass cast its argument without a check after
        // calling super.equals.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AbstractOperatorBean that = (AbstractOperatorBean) o;
        return Objects.equals(customName, that.customName)
                && Objects.equals(comment, that.comment)
                && Objects.equals(sourceToResultFieldNameMap, that.sourceToResultFieldNameMap);
    }

    @Override
    public int hashCode() {
        return Objects.hash(customName, comment, sourceToResultFieldNameMap);
    }
}
