/*
 * Contract for two-way translation between table ids and table names, conversion of field ids
 * between the fine and direct formats, and single or bulk edits of the mapping behind them.
 */
package com.solberix.spider.conf.id;

import java.util.Map;

/**
 * 在不同的情境下进行转换（包括但不限于Key与表的配置，物理表与中间表命名之间的转化）
 *
 */
public interface IdNameTranslator {

    String getTableName(String id);

    String getTableId(String tableName);

    Map<String, String> getIdNameMap();

    Map<String, String> getNameIdMap();

    String getRealFieldId(String fineFieldId);

    String getFineFieldId(String directFieldId);

    boolean containName(String name);

    boolean containId(String id);

    void put(String id, String name);

    /**
     * 将一批数据直接写入表对应信息中
     *
     * @param newIdNameMap id 到表名的映射
     */
    void putMap(Map<String, String> newIdNameMap);

    void clear();

    void remove(String tableId);
}
