/*
 * Entity built from several tables and their combinations, resolving a field name to its owning
 * table, original name or output name.
 */
package com.solberix.api.criterion.entity;

import com.solberix.api.criterion.Table;

import java.util.List;

/**
 * @description 各个table混杂的状态，多种数据源等
 */
public interface MultipleEntity extends Entity {

    List<Table> getTables();

    List<Combination> getCombinations();

    Table getTableByFieldName(String fieldName);

    String getOriginFieldName(String fieldName);

    String getOutputFieldName(String alias, Table table);


}
