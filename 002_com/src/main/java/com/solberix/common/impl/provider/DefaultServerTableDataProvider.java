/*
 * Loads server table data by id and builds data models from it with a Calculator carrying
 * caller-supplied parameters. Parameters enter the calculator as a single parameter-map namespace,
 * with Formula values skipped. Stored procedures are special-cased so that only their first data
 * model is returned, or null when they produce none. getRowLimitDataModel passes a fetch size
 * through unless it is negative. The deprecated helper instead sets parameters one at a time and
 * repeats the two username keys under a "$"-prefixed name.
 */
package com.solberix.common.impl.provider;

import com.solberix.common.api.provider.ServerTableDataProvider;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.base.Formula;
import com.fr.base.ParameterMapNameSpace;
import com.fr.base.TableData;
import com.fr.data.api.TableDataAssist;
import com.fr.data.impl.storeproc.ProcedureDataModel;
import com.fr.data.impl.storeproc.StoreProcedure;
import com.fr.general.data.DataModel;
import com.fr.script.Calculator;
import com.fr.stable.ParameterProvider;

import java.util.HashMap;
import java.util.Map;

public class DefaultServerTableDataProvider implements ServerTableDataProvider {


    @Override
    public TableData getTableData(String dataId) {
        // The lookup uses a fresh calculator with no parameters pushed.
        return TableDataAssist.getTableData(Calculator.createCalculator(), dataId);
    }

    /**
     * 用参数构建calculator后创建数据模型，存储过程取第一个数据模型
     *
     * @param tableData 数据集
     * @param parameterMap 参数
     * @return 数据模型
     */
    @Override
    public DataModel getDataModel(TableData tableData, Map<String, Object> parameterMap) {
        Calculator calculator = createCalculatorWithPushParameterMapNameSpace(parameterMap);
        // A stored procedure produces an array of models rather than one, so it is handled before
        // the generic path.
        if (isStoreProcedure(tableData)) {
            return this.getFirstProcedureDataModel(tableData, calculator);
        }
        return tableData.createDataModel(calculator);
    }

    private boolean isStoreProcedure(TableData tableData) {
        return tableData instanceof StoreProcedure;
    }

    @Override
    public DataModel getRowLimitDataModel(TableData tableData, int fetchSize, Map<String, Object> parameterMap) {
        Calculator calculator = createCalculatorWithPushParameterMapNameSpace(parameterMap);
        if (isStoreProcedure(tableData)) {
            return this.getFirstProcedureDataModel(tableData, calculator);
        }
        // A negative fetch size such as -1 builds the full model; 100 calls the fetch-size
        // overload with 100, and 0 is passed through unchanged. Stored procedures ignore the fetch
        // size.
        return fetchSize < 0 ? tableData.createDataModel(calculator) : tableData.createDataModel(calculator, fetchSize);
    }

    @Override
    public ParameterProvider[] getParameters(TableData tableData) {
        // Parameters are read with an empty calculator, so no caller values affect them.
        return tableData.getParameters(Calculator.createCalculator());
    }

    /**
     * 以参数命名空间的方式把参数push进calculator，值为Formula的参数跳过
     *
     * @return calculator
     */
    static Calculator createCalculatorWithPushParameterMapNameSpace(Map<String, Object> parameterMap) {
        Calculator calculator = Calculator.createCalculator();
        // A null or empty map leaves the calculator without any pushed namespace.
        if (CollectionUtils.isNotEmptyMap(parameterMap)) {
            Map<String, Object> calculatorParamValueMap = new HashMap<>();
            for (Map.Entry<String, Object> map : parameterMap.entrySet()) {
                Object value = map.getValue();
                String key = map.getKey();
                // For example, {a: 1, b: some Formula} pushes a namespace holding only a = 1; b is
                // neither evaluated nor present.
                if (value instanceof Formula) {
                    continue;
                }
                calculatorParamValueMap.put(key, value);
            }
            calculator.pushNameSpace(ParameterMapNameSpace.create(calculatorParamValueMap));
        }
        return calculator;
    }

    @Deprecated
    static Calculator createCalculatorWithSetParameter(Map<String, Object> parameterMap) {
        Calculator calculator = Calculator.createCalculator();
        if (CollectionUtils.isNotEmptyMap(parameterMap)) {
            for (Map.Entry<String, Object> map : parameterMap.entrySet()) {
                Object value = map.getValue();
                String key = map.getKey();
                if (value instanceof Formula) {
                    continue;
                }
                // For example, key fine_username with value u sets both $fine_username and
                // fine_username to u; other keys are set only once.
                addSpecificValue(calculator, value, key, "fine_username");
                addSpecificValue(calculator, value, key, "fr_username");
                calculator.set(key, value);
            }
        }
        return calculator;
    }

    /**
     * 参数名与指定名字相同时，再以"$"加名字设置一次
     */
    private static void addSpecificValue(Calculator calculator, Object value, String key, String keyName) {
        if (CompareUtils.isEqual(key, keyName)) {
            calculator.set("$" + keyName, value);
        }
    }

    /**
     * 获取存储过程的第一个数据模型，没有时返回null
     */
    private ProcedureDataModel getFirstProcedureDataModel(TableData tableData, Calculator calculator) {
        // The array comes from the procedure's own creatDataModel; a null or empty array makes
        // this method return null.
        ProcedureDataModel[] procedureDataModels = ((StoreProcedure) tableData).creatDataModel(calculator);
        if (procedureDataModels != null && procedureDataModels.length > 0) {
            return procedureDataModels[0];
        }
        return null;
    }
}
