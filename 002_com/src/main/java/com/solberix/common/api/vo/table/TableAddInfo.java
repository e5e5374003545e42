package com.solberix.common.api.vo.table;

import com.solberix.common.api.vo.VO;

/**
 * Contract for table-addition value objects: a type code, a typed clone and dispatch to a
 * TableAddInfoVisitor.
 */
public interface TableAddInfo extends VO {

    int getType();

    TableAddInfo clone();

    <T> T accept(TableAddInfoVisitor<T> visitor);
}
