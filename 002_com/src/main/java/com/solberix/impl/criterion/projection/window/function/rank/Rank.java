/*
 * Stateless ranking function: accept routes to the Rank overload, and because there are no fields,
 * equality is by type and the hash comes from the simple class name.
 */
package com.solberix.impl.criterion.projection.window.function.rank;

import com.fr.stable.AssistUtils;

/**
 * rank按照当前的order by值大小进行rank
 */
public class Rank extends RankFunction {
    @Override
    public <T> T accept(RankFunctionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(getClass().getSimpleName());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Rank;
    }
}
