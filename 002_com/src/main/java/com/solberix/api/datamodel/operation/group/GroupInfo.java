/*
 * Describes a grouped result's layout: indexed group key columns, indexed summary columns, and
 * each summary column's operation.
 */
package com.solberix.api.datamodel.operation.group;

import com.solberix.api.datamodel.operation.summary.SummaryOperation;

/**
 * 详细描述分组下来之后产生的存储格式,表结构
 */
public interface GroupInfo {
    int getGroupSize();

    int getGroupCol(int index);

    int getSummarySize();

    int getSummaryCol(int index);

    SummaryOperation getOperation(int index);
}
