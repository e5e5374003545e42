package com.solberix.spider.common.api.datasource.entity.distribute;

import java.util.List;

/**
 * Expands a list of origin tables into a list of expanded tables.
 */
public interface TableExpandStrategy {
    /**
     * 获取扩展表列表
     *
     * @return 扩展表列表
     */
    List<String> expand();

    /**
     * 设置原始表列表
     *
     * @param origin 原始表列表
     */
    void setOriginTables(List<String> origin);
}
