/*
 * Contract for an ETL step: its name and ETLType.
 */
package com.solberix.api.operator;

import com.solberix.api.operator.type.ETLType;

public interface ETLOperator {
    public String getName();

    public ETLType getETLType();
}
