/*
 * Base for ranking functions with two-stage dispatch: accept(WindowFunctionVisitor) sends every
 * subclass to the single RankFunction overload, and that visitor can then call
 * accept(RankFunctionVisitor) to reach the concrete subclass.
 */
package com.solberix.impl.criterion.projection.window.function.rank;

import com.solberix.impl.criterion.projection.window.function.WindowFunction;
import com.solberix.impl.criterion.projection.window.function.WindowFunctionVisitor;

public abstract class RankFunction implements WindowFunction {
    @Override
    public <T> T accept(WindowFunctionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public abstract <T> T accept(RankFunctionVisitor<T> visitor);
}
