/*
 * Supplies summary builders from two pluggable creators, one for the general builder and one for
 * the object builder. Each getter asks its creator again rather than caching, so callers get
 * whatever the creator produces per call. Two instances are equal only when both creator pairs
 * match, and hashCode is built from the same two fields.
 */
package com.solberix.impl.datamodel.operation.summary;

import com.solberix.api.datamodel.operation.summary.SummaryOperation;
import com.solberix.api.datamodel.operation.summary.builder.SummaryBuilder;
import com.fr.stable.AssistUtils;

/**
 * @Description: Datamodel类的相同值的累计和相关计算操作实现
 */
public class SummaryOperationImpl implements SummaryOperation {

    private SummaryBuilderCreator creator;

    private SummaryBuilderCreator objectSummaryCreator;

    public SummaryOperationImpl(SummaryBuilderCreator creator, SummaryBuilderCreator objectSummaryCreator) {
        this.creator = creator;
        this.objectSummaryCreator = objectSummaryCreator;
    }

    @Override
    public SummaryBuilder getSummaryBuilder() {
        return creator.createSummaryBuilder();
    }

    @Override
    public SummaryBuilder getObjectSummaryBuilder() {
        return objectSummaryCreator.createSummaryBuilder();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SummaryOperationImpl &&
                AssistUtils.equals(creator, ((SummaryOperationImpl) o).creator) &&
                AssistUtils.equals(objectSummaryCreator, ((SummaryOperationImpl) o).objectSummaryCreator);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(creator, objectSummaryCreator);
    }

    /**
     * Has a single abstract method, so a lambda or constructor reference can supply it.
     */
    public interface SummaryBuilderCreator {

        SummaryBuilder createSummaryBuilder();
    }
}
