/*
 * Stateless ranking function: every DenseRank instance equals every other and hashes on the
 * class's simple name, so duplicates collapse to one entry in sets and map keys.
 */
package com.solberix.impl.criterion.projection.window.function.rank;

import com.fr.stable.AssistUtils;

public class DenseRank extends RankFunction {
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
        return o instanceof DenseRank;
    }
}
