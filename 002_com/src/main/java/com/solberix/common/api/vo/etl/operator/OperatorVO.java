/*
 * Common contract for ETL operator value objects: a numeric type code plus visitor dispatch.
 */
package com.solberix.common.api.vo.etl.operator;

import com.solberix.common.api.vo.VO;
import com.solberix.common.api.vo.etl.OperatorVOVisitor;

public interface OperatorVO extends VO {
    int getType();

    <T> T accept(OperatorVOVisitor<T> visitor);
}
