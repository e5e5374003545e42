package com.solberix.impl.criterion.projection.window.function.fetch;

import com.solberix.api.criterion.projection.Projection;
import com.solberix.impl.criterion.projection.window.function.WindowFunction;
import com.solberix.impl.criterion.projection.window.function.WindowFunctionVisitor;
import com.fr.stable.AssistUtils;

/**
 * Two-level dispatch: accept(WindowFunctionVisitor) reports only the family, and
 * accept(FetchValueFunctionVisitor) picks FirstValue or LastValue.
 */
public abstract class FetchValueFunction implements WindowFunction {
    /**
     * 取值函数（firstValue/lastValue）作用的字段
     */
    private Projection projection;

    public FetchValueFunction(Projection projection) {
        this.projection = projection;
    }

    public Projection getProjection() {
        return projection;
    }

    @Override
    public <T> T accept(WindowFunctionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Each subclass must override this to call its own visit overload.
     */
    public abstract <T> T accept(FetchValueFunctionVisitor<T> visitor);

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(projection);
    }

    /**
     * A FetchValueFunction of the same class on an equal projection matches, so a FirstValue and a
     * LastValue on the same field are not equal, though they hash alike.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && getClass() == o.getClass() &&
                AssistUtils.equals(getProjection(), ((FetchValueFunction) o).getProjection());
    }
}
