/*
 * Base for executors that load a whole Excel item as ExcelData before reading it. It keeps the
 * data helper and the output fields. It builds an ExcelDataModel whose offsets come from matching
 * each output field against the fields created from the loaded data, using the subclass's
 * isFieldMatch.
 */
package com.solberix.common.excel.impl.executor;

import com.solberix.api.model.DataModel;
import com.solberix.common.excel.api.datamodel.ExcelDataModelExecutor;
import com.solberix.common.excel.api.datamodel.ExcelField;
import com.solberix.common.excel.impl.data.ExcelData;
import com.solberix.common.excel.impl.data.ExcelDataHelper;
import com.solberix.common.excel.impl.datamodel.ExcelDataModel;
import com.solberix.common.excel.impl.utils.ExcelFieldsHelper;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;

import java.util.List;

public abstract class AbstractExcelDataModelExecutor extends AbstractExcelExecutor implements ExcelDataModelExecutor {

    private final ExcelDataHelper<ExcelData> helper;
    /**
     * 输出字段
     */
    protected List<ExcelField> excelFieldList;

    AbstractExcelDataModelExecutor(ExcelDataHelper<ExcelData> helper, List<ExcelField> outputFields, int rowLimit, ExcelItem... excelItems) {
        super(rowLimit, excelItems);
        this.helper = helper;
        this.excelFieldList = outputFields;
    }

    protected ExcelDataHelper<ExcelData> getHelper() {
        return helper;
    }


    /**
     * 根据data行数据得到dataModel
     * @param fields
     * @param data
     */
    protected DataModel getOffsetDataModel(List<ExcelField> fields, ExcelData data) {
        // Offsets are positions in the list from createFields(data), with -1 for unmatched output
        // fields; ExcelDataModel then reads those positions as data column indexes.
        int[] offset = getOffset(fields, ExcelFieldsHelper.createFields(data));
        return new ExcelDataModel(data, fields, offset);
    }


}
