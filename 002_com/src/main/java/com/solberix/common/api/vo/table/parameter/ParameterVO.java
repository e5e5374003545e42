/*
 * Common view of a data source parameter value: its name, a numeric type code that each subclass
 * fixes, and visitor dispatch.
 */
package com.solberix.common.api.vo.table.parameter;

import com.solberix.common.api.vo.VO;

/**
 * 数据源参数值vo
 */
public interface ParameterVO extends VO {

    String getName();

    int getType();

    <T> T accept(ParameterVOVisitor<T> visitor);
}
