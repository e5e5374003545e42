/*
 * Holds the name of a type-conversion step with two lists of column types, the types the columns
 * have and the types they are to get, and reports its type as FIELD_TRANS_TYPE. Equality and hash
 * code use the name and both lists.
 */
package com.solberix.impl.operator;

import com.solberix.constant.Type;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.type.DefaultETLType;
import com.solberix.api.operator.type.ETLType;
import com.fr.stable.AssistUtils;

import java.util.List;

/**
 * ETL step that converts each column from its origin type to the type set for it, by position.
 */
public class ETLFieldTransTypeOperator implements ETLOperator {
    private String name;
    private List<Type> originTypes;
    private List<Type> setTypes;

    public ETLFieldTransTypeOperator(String name, List<Type> originTypes, List<Type> setTypes) {
        this.name = name;
        // Both lists are kept as passed, not copied, and their lengths are not checked against
        // each other here; a later change to either list changes equals and hashCode.
        this.originTypes = originTypes;
        this.setTypes = setTypes;
    }

    public List<Type> getOriginTypes() {
        return originTypes;
    }

    public List<Type> getSetTypes() {
        return setTypes;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ETLType getETLType() {
        return DefaultETLType.FIELD_TRANS_TYPE;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ETLFieldTransTypeOperator
                && AssistUtils.equals(name, ((ETLFieldTransTypeOperator) o).name)
                && AssistUtils.equals(originTypes, ((ETLFieldTransTypeOperator) o).originTypes)
                && AssistUtils.equals(setTypes, ((ETLFieldTransTypeOperator) o).setTypes);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, originTypes, setTypes);
    }
}
