/*
 * Builds the field list and one merged data model for a first upload of one or more Excel items.
 * The first item sets the fields: when the inherited excelFieldList is empty, names and types are
 * inferred from that item's header and rows. Every other item must match those fields exactly, or
 * an exception is thrown. Items are read first, then last, then the middle ones in order, each
 * middle read capped by the rows still left. The last item is capped by what remains once the
 * middle ones are added, and the union model is capped again at rowLimit.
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
import com.solberix.common.exception.conf.table.FineExcelSortOrNameException;
import com.solberix.common.exception.conf.table.FineExcelTypeOrQuantityException;
import com.solberix.impl.datamodel.LimitDataModel;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.List;

public class FirstUploadExcelDataModelExecutor extends AbstractExcelDataModelExecutor {

    public FirstUploadExcelDataModelExecutor(ExcelDataHelper<ExcelData> helper, List<ExcelField> originFields, int rowLimit, ExcelItem... excelItems) {
        super(helper, originFields, rowLimit, excelItems);
    }

    /**
     * Field matching is by name through isFieldNameSame, so the column-to-field offsets built by
     * getOffset depend only on names.
     */
    @Override
    protected boolean isFieldMatch(ExcelField columnName, ExcelField outputField) {
        return ExcelFieldsHelper.isFieldNameSame(columnName, outputField);
    }

    @Override
    public ExcelFieldData getExcelFieldData() throws FineEngineException {
        ExcelItem[] excelItems = getExcelItems();
        int rowLimit = getRowLimit();
        // A null or empty item array gives an empty result, and no item is read.
        if (CollectionUtils.isEmptyArray(excelItems)) {
            return ExcelFieldData.createEmpty();
        } else {
            List<DataModel> itemDataModels = new ArrayList<DataModel>();
            // 初始化excel头部与类型
            ExcelItem firstItem = excelItems[0];
            ExcelData firstData = getHelper().getData(firstItem, rowLimit);

            // Fields the caller passed in take precedence; inference from the first item happens
            // only when none exist, and the result is stored back into the shared excelFieldList.
            if (CollectionUtils.isEmpty(excelFieldList)) {
                excelFieldList = getFirstItemFields(firstData);
            }
            DataModel firstDataModel = new ExcelDataModel(firstData, excelFieldList);
            itemDataModels.add(firstDataModel);
            // 添加一张excel数据
            if (excelItems.length > 1) {
                // The last item is read, with the full rowLimit, and checked before any middle
                // item, so a mismatching last file fails before the middle files are read. Its row
                // count is trimmed later with LimitDataModel.
                ExcelItem lastItem = excelItems[excelItems.length - 1];
                ExcelData lastData = getHelper().getData(lastItem, rowLimit);
                List<ExcelField> lastDataFields = ExcelFieldsHelper.createFields(lastData);
                checkFirstLoadAdditionalAttachFields(lastDataFields, excelFieldList);
                // 为每个item设置列与数据匹配的顺序偏移
                int[] lastOffset = getOffset(excelFieldList, lastDataFields);
                DataModel lastDataModel = new ExcelDataModel(lastData, excelFieldList, lastOffset);
                // 遍历添加中间的所有excel数据
                int rowCount = 0;
                rowCount += firstDataModel.getRowSize();
                // Index 0 and the last index are skipped here. For example, with rowLimit 100 and
                // 60 rows in the first item, the second item is read with whatever
                // getRemainRowLimit(60) reports, and the loop ends once isOutOfRowLimit is true.
                for (int i = 1; i < excelItems.length - 1 && !isOutOfRowLimit(rowCount); i++) {
                    ExcelData data = getHelper().getData(excelItems[i], getRemainRowLimit(rowCount));
                    // A null read is skipped and does not change rowCount.
                    if (null != data) {
                        List<ExcelField> dataFields = ExcelFieldsHelper.createFields(data);
                        checkFirstLoadAdditionalAttachFields(dataFields, excelFieldList);
                        int[] offset = getOffset(excelFieldList, dataFields);
                        DataModel dataModel = new ExcelDataModel(data, excelFieldList, offset);
                        itemDataModels.add(dataModel);
                        rowCount += dataModel.getRowSize();
                    }
                }
                // The last model goes at the end of the list, so row order follows item order even
                // though it was read earlier.
                itemDataModels.add(LimitDataModel.create(lastDataModel, getRemainRowLimit(rowCount)));
            }
            return new ExcelFieldData(excelFieldList, new ExcelUnionMergeDataModel(itemDataModels, rowLimit));
        }
    }

    // 初次获取的时候，我们帮用户创建字段名与字段类型即可
    private List<ExcelField> getFirstItemFields(ExcelData firstData) {
        // Raw column names are kept, the treated names are derived from them, and the types come
        // from the first item's rows only.
        String[] columnNames = firstData.getColumnNames();
        String[] treatedFieldNames = ExcelFieldsHelper.getTreatedFieldNames(columnNames);
        int[] fieldTypes = ExcelFieldsHelper.initFieldTypes(columnNames, firstData.getRowDataList());
        return ExcelFieldsHelper.createFields(columnNames, treatedFieldNames, fieldTypes);
    }

    /**
     * Sizes are compared first, then each position in turn: order matters, so first [a:int,
     * b:text] against new [b:text, a:int] fails at index 0 with a sort-or-name error. A count or
     * type difference raises the type-or-quantity error instead.
     */
    private static void checkFirstLoadAdditionalAttachFields(List<ExcelField> additionalAttachFields, List<ExcelField> outputFields) throws FineEngineException{
        if (!CompareUtils.isEqual(additionalAttachFields.size(), outputFields.size())) {
            throw new FineExcelTypeOrQuantityException("add excel failed:type or quantity error");
        }
        for (int i = 0; i < outputFields.size(); i++) {
            ExcelField oldField = outputFields.get(i);
            ExcelField newFiled = additionalAttachFields.get(i);
            if (!CompareUtils.isEqual(oldField.getFieldName(), newFiled.getFieldName())) {
                throw new FineExcelSortOrNameException("add excel failed:sort or name error");
            }
            if (!CompareUtils.isEqual(oldField.getFieldType(), newFiled.getFieldType())) {
                throw new FineExcelTypeOrQuantityException("add excel failed:type or quantity error");
            }
        }
    }
}
