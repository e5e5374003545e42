/*
 * Works out the DriverType used for a business table or entry. getDriverType first maps the
 * table's numeric type to a base driver, asking a caller-supplied function for codes outside 1 to
 * 6. It then lets the last operator in the table's operator list override that result with an
 * analysis driver. getCalculateDriverType refines an entry that is already a configured-analysis
 * entry by looking at its last operator wrapper.
 */
package com.solberix.common.api.datasource;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.common.api.datasource.exception.WrongTypeException;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.ConfAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.utils.CollectionUtils;

import java.util.List;
import java.util.function.Function;

public class TableTypeTranslator {
    public static DriverType getDriverType(FineBusinessTable fineBusinessTable, Function<FineBusinessTable, DriverType> getTableDriverTypeFunction) {
        // A null table throws WrongTypeException inside getBaseDriverType, so getRealDriver only
        // receives a non-null table.
        return getRealDriver(fineBusinessTable, getBaseDriverType(fineBusinessTable, getTableDriverTypeFunction));
    }

    public static DriverType getBaseDriverType(FineBusinessTable fineBusinessTable, Function<FineBusinessTable, DriverType> getTableDriverTypeFunction) {
        if (null != fineBusinessTable) {
            int type = fineBusinessTable.getType();
            //表类型编号到DriverType的映射，其他类型交给外部函数
            switch (type) {
                case 2:
                    return DefaultDriverTypes.SQL;
                case 1:
                    return DefaultDriverTypes.DATABASE;
                case 4:
                    return DefaultDriverTypes.ANALYSIS;
                case 5:
                    return DefaultDriverTypes.SERVER;
                case 6:
                    return DefaultDriverTypes.OLD_ETL;
                case 3:
                    return DefaultDriverTypes.EXCEL;
                default:
                    if (null != getTableDriverTypeFunction) {
                        DriverType driverTypeExtra = getTableDriverTypeFunction.apply(fineBusinessTable);
                        if (null != driverTypeExtra) {
                            return driverTypeExtra;
                        }
                    }
                    break;
            }
        }
        // Reached for a null table, or for an unknown code when the function is null or returns
        // null.
        throw new WrongTypeException();
    }

    /**
     * 判断是否分析表
     */
    private static DriverType getRealDriver(FineBusinessTable table, DriverType driverName) {
        //首先判断是否分析表
        OperatorBean topOperatorBean = getTopOperatorBean(table);
        // A table without operators keeps its base type; with any operator the result becomes an
        // analysis driver. For example, a type 1 table whose last operator has type 11 yields
        // CONF_ANALYSIS instead of DATABASE, and one whose last operator has type 3 yields
        // ANALYSIS.
        if (null == topOperatorBean) {
            return driverName;
        }
        //以下顶层算子类型按配置分析表处理
        switch (topOperatorBean.getType()) {
            case 10:
            case 11:
            case 12:
            case 17:
                return DefaultDriverTypes.CONF_ANALYSIS;
            default:
                return DefaultDriverTypes.ANALYSIS;
        }
    }

    private static OperatorBean getTopOperatorBean(FineBusinessTable table) {
        List<OperatorBean> operatorBeans = table.getOperatorBeans();
        if (CollectionUtils.isNotEmpty(operatorBeans)) {
            return operatorBeans.get(operatorBeans.size() - 1);
        }
        return null;
    }

    public static DriverType getCalculateDriverType(EntryInfo entryInfo) {
        DriverType type = entryInfo.getType();
        if (type == DefaultDriverTypes.CONF_ANALYSIS) {
            // The cast assumes every CONF_ANALYSIS entry is a ConfAnalysisEntryInfo; any other
            // class throws ClassCastException here.
            List<OperatorBeanWrapper> operatorBeanWrappers = ((ConfAnalysisEntryInfo) entryInfo).getOperatorBeanWrappers();
            if (CollectionUtils.isNotEmpty(operatorBeanWrappers)) {
                OperatorBeanWrapper wrapper = operatorBeanWrappers.get(operatorBeanWrappers.size() - 1);
                //顶层算子类型为10时按循环计算
                if (null != wrapper &&
                        null != wrapper.getBean() &&
                        wrapper.getBean().getType() == 10) {
                    return DefaultDriverTypes.CIRCLE;
                }
            }
            // Also returned when the wrapper list is empty, or when the last wrapper or its bean
            // is null.
            return DefaultDriverTypes.CONF_ANALYSIS;
        }
        return type;
    }
}
