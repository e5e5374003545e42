/*
 * LastValue mirrors FirstValue, inheriting the same projection, equality and hashing, and differs
 * only in routing accept to the LastValue overload.
 */
package com.solberix.impl.criterion.projection.window.function.fetch;

import com.solberix.api.criterion.projection.Projection;

public class LastValue extends FetchValueFunction {
    public LastValue(Projection projection) {
        super(projection);
    }

    @Override
    public <T> T accept(FetchValueFunctionVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
