/*
 * Holds the name of a table-selection step and the criteria that describe it, and reports its type
 * as SELECT_TABLE. The criteria object is stored as passed, so equality and hash code, built from
 * the name and the criteria, follow any later change to it.
 */
package com.solberix.impl.operator;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.type.DefaultETLType;
import com.solberix.api.operator.type.ETLType;
import com.fr.stable.AssistUtils;

/**
 * ETL step that selects rows and columns of the table through a criteria.
 */
public class ETLSelectTableOperator implements ETLOperator {
    private String name;
    private BaseCriteria criteria;

    public ETLSelectTableOperator(String name, BaseCriteria criteria) {
        this.name = name;
        this.criteria = criteria;
    }

    public BaseCriteria getCriteria() {
        return criteria;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The type is fixed per class, so every instance reports SELECT_TABLE whatever its criteria.
     */
    @Override
    public ETLType getETLType() {
        return DefaultETLType.SELECT_TABLE;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ETLSelectTableOperator
                && AssistUtils.equals(name, ((ETLSelectTableOperator) o).name)
                && AssistUtils.equals(criteria, ((ETLSelectTableOperator) o).criteria);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, criteria);
    }
}
