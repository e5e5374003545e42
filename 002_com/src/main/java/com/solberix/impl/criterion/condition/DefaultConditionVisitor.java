/*
 * Replaces every field condition's projection with one fixed projection, ignoring the old one.
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.projection.Projection;

public class DefaultConditionVisitor extends AbstractConditionReplaceProjectionVisitor{

    private Projection newProjection;

    public DefaultConditionVisitor(Projection newProjection) {
        this.newProjection = newProjection;
    }

    /**
     * The old projection is not consulted; each leaf gets the same instance.
     */
    @Override
    protected Projection getReplaceProjection(Projection oldProjection) {
        return newProjection;
    }
}
