/*
 * Reads each Excel item completely in turn until the row limit is reached, passing the remaining
 * limit to the helper. It wraps each result in an offset-mapped ExcelDataModel and stacks them
 * with ExcelUnionMergeDataModel, capped again at the row limit. Fields are matched by
 * ExcelFieldsHelper.isFieldNameEmptyMatch.
 */
package com.solberix.common.excel.impl.executor;

import com.solberix.api.model.DataModel;
import com.solberix.common.excel.api.datamodel.ExcelField;
import com.solberix.common.excel.api.datamodel.ExcelFieldData;
import com.solberix.common.excel.impl.data.ExcelData;
import com.solberix.common.excel.impl.data.ExcelDataHelper;
import com.solberix.common.excel.impl.datamodel.ExcelDataModel;
import com.solberix.common.excel.impl.datamodel.ExcelUnionMergeDataModel;
import com.solberix.common.excel.impl.utils.ExcelFieldsHelper;
import com.solberix.common.exception.FineEngineException;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;

import java.util.ArrayList;
import java.util.List;

public class FieldConstantExcelDataModelExecutor extends AbstractExcelDataModelExecutor {

    public FieldConstantExcelDataModelExecutor(ExcelDataHelper<ExcelData> helper, List<ExcelField> outputFields, int rowLimit, ExcelItem... excelItems) {
        super(helper, outputFields, rowLimit, excelItems);
    }

    @Override
    protected boolean isFieldMatch(ExcelField treatedField, ExcelField outputField) {
        return ExcelFieldsHelper.isFieldNameEmptyMatch(treatedField, outputField);
    }

    @Override
    public ExcelFieldData getExcelFieldData() throws FineEngineException {
        ExcelItem[] excelItems = getExcelItems();
        if (null != excelItems && 0 != excelItems.length) {
            List<DataModel> itemDataModels = new ArrayList<>();
            int rowCount = 0;
            for (ExcelItem excelItem : excelItems) {
                // The check runs before each item; with limit 10, if the first item returns 10
                // rows, no further item is read.
                if (isOutOfRowLimit(rowCount)) {
                    break;
                }
                // Only the remaining allowance is requested; a null result is skipped and adds no
                // rows.
                ExcelData data = getHelper().getData(excelItem, getRemainRowLimit(rowCount));

                if (null != data) {
                    DataModel dataModel = getOffsetDataModel(excelFieldList, data);
                    itemDataModels.add(dataModel);
                    rowCount += dataModel.getRowSize();
                }

            }
            // The union is also capped at the row limit, so the reported size never exceeds a
            // positive limit even if the helper returns more rows.
            return new ExcelFieldData(excelFieldList, new ExcelUnionMergeDataModel(itemDataModels, getRowLimit()));
        } else {
            // With no items, a model with no data still exposes every output field as a column,
            // with zero rows.
            return new ExcelFieldData(excelFieldList, new ExcelDataModel(null, excelFieldList));
        }
    }


}
