/*
 * Looks up table data by name, then builds data models from it with a parameter map, optionally
 * capped at a row count, and lists its parameters.
 */
package com.solberix.common.api.provider;

import com.fr.base.TableData;
import com.fr.general.data.DataModel;
import com.fr.stable.ParameterProvider;

import java.util.Map;

/**
 * 用于取得FR中的tableData数据
 *
 */
public interface ServerTableDataProvider {
    TableData getTableData(String name);
    DataModel getDataModel(TableData tableData, Map<String, Object> parameterMap);
    DataModel getRowLimitDataModel(TableData tableData, int rowNum, Map<String, Object> parameterMap);
    ParameterProvider[] getParameters(TableData tableData);
}
