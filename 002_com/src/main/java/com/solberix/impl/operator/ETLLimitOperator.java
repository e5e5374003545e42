/*
 * Carries a named Limit as an ETL step of type LIMIT. Equality and hashing depend on both the name
 * and the limit.
 */
package com.solberix.impl.operator;

import com.solberix.api.criterion.limit.Limit;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.type.DefaultETLType;
import com.solberix.api.operator.type.ETLType;
import com.fr.stable.AssistUtils;

public class ETLLimitOperator implements ETLOperator {
    private String name;
    private Limit limit;

    public ETLLimitOperator(String name, Limit limit) {
        this.name = name;
        this.limit = limit;
    }

    public Limit getLimit() {
        return limit;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ETLType getETLType() {
        return DefaultETLType.LIMIT;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ETLLimitOperator
                && AssistUtils.equals(name, ((ETLLimitOperator) o).name)
                && AssistUtils.equals(limit, ((ETLLimitOperator) o).limit);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, limit);
    }
}
