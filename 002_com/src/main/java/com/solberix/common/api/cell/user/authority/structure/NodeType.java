package com.solberix.common.api.cell.user.authority.structure;

/**
 * describe:
 * 标志节点类型和对应含义
 */
public enum NodeType {

    //标志分组
    GROUP,
    //标志这个package
    PACKAGE,
    //标志单个表
    TABLE,
    //标志字段
    FIELD
}
